package com.libSocial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the social service's native calls: keeps each call as a line.
 */
public class SocialManagerNative {
    public static final List<String> calls = new ArrayList<>();

    public static void launchMiniProgram(int type, String path, String userName) {
        calls.add("launchMiniProgram " + type + " " + path + " " + userName);
    }

    public static void launchPage(int type, String id, String url) {
        calls.add("launchPage " + type + " " + id + " " + url);
    }

    public static void share(HashMap<String, String> params) {
        calls.add("share " + params);
    }
}
