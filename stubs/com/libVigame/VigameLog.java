package com.libVigame;

/**
 * Stand-in for the game framework's log: prints each line.
 */
public class VigameLog {
    public static void i(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
