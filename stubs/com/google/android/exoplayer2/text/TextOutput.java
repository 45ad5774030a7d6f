package com.google.android.exoplayer2.text;

/** Stand-in for the video player library's type of this name: only what the project uses. */
public interface TextOutput {
}
