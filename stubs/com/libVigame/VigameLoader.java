package com.libVigame;

import android.app.Activity;

/**
 * Stand-in for the game framework's loader: the host sets the game's Activity here.
 */
public class VigameLoader {
    public static Activity mActivity;
}
