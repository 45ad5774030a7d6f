/*
 * The getters read the constructor's map directly, so a missing key gives null, and a missing type
 * prints as null in each status line.
 */
package com.norneVio;

import com.libVigame.VigameLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game framework's ad request: its values, a distinct id from 1, and every status
 * the agent gives it, kept in order and printed.
 */
public class ADParam {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private final HashMap<String, String> values;
    private final int id = nextId.getAndIncrement();
    public final List<String> statuses = new ArrayList<>();

    public ADParam(HashMap<String, String> values) {
        this.values = values;
    }

    public String getType() {
        return values.get("type");
    }

    public String getCode() {
        return values.get("code");
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public int getId() {
        return id;
    }

    private void status(String status) {
        statuses.add(status);
        VigameLog.i("ADParam", getType() + " #" + id + " " + status);
    }

    public void setStatusLoadSuccess() {
        status("loadSuccess");
    }

    public void setStatusLoadFail() {
        status("loadFail");
    }

    public void setStatusOpened() {
        status("opened");
    }

    public void setStatusClosed() {
        status("closed");
    }

    public void openSuccess() {
        status("openSuccess");
    }

    public void openFail() {
        status("openFail");
    }

    public void onClicked() {
        status("clicked");
    }
}
