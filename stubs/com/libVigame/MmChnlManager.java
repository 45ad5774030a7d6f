package com.libVigame;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game framework's native channel values: a plain map that the host fills. An
 * unknown key gives null, as the native lookup does.
 */
public class MmChnlManager {
    public static final Map<String, String> values = new HashMap<>();

    public static String nativeGetValue(String key) {
        return values.get(key);
    }
}
