package com.google.android.exoplayer2;

/** Stand-in for the video player library's type of this name: only what the project uses. */
public interface Renderer {
    int getTrackType();
}
