package com.google.android.exoplayer2;

/** Stand-in for the video player library's type of this name: only what the project uses. */
public final class C {
    public static final int TRACK_TYPE_AUDIO = 1;
}
