package com.google.android.exoplayer2.drm;

/** Stand-in for the video player library's type of this name: only what the project uses. */
public class FrameworkMediaCrypto {
}
