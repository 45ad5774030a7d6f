/*
 * Holds each call's arguments in public static fields shared across the process, for reading back
 * afterwards.
 */
package com.libPH;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push service: keeps the callbacks, tags, alias and badge number it is given.
 */
public class PHManagetNative {
    public interface CustomerCallback {
    }

    public static CustomerCallback actionCallback;
    public static CustomerCallback extraCallback;
    public static final Map<String, String> tags = new HashMap<>();
    public static String alias;
    public static int aliasTime;
    public static int notificationNumber;

    public static void setCustomerActionCallback(CustomerCallback callback) {
        actionCallback = callback;
    }

    public static void setCustomerExtraCallback(CustomerCallback callback) {
        extraCallback = callback;
    }

    public static void addTag(HashMap<String, String> added) {
        tags.putAll(added);
    }

    public static void removeTag(HashMap<String, String> removed) {
        tags.keySet().removeAll(removed.keySet());
    }

    public static void resetTag() {
        tags.clear();
    }

    public static void addAlias(String name, int time) {
        alias = name;
        aliasTime = time;
    }

    public static void setDisplayNotificationNumber(int number) {
        notificationNumber = number;
    }
}
