/*
 * Appends each exposure call to the shared reports list.
 */
package com.vigame.xyx;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game framework's cross-promotion exposure report: keeps each report as
 * "event:item".
 */
public class XYXNative {
    public static final List<String> reports = new ArrayList<>();

    public static void exposure(String event, String item) {
        reports.add(event + ":" + item);
    }
}
