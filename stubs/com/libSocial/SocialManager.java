package com.libSocial;

import java.util.HashMap;
import java.util.Map;

import unnamed.SocialResult;
import unnamed.SocialResultListener;

/**
 * Stand-in for the social sign-in service. accounts holds the signed-in user's fields for each
 * agent type it supports (null fields: signed in, but no user info to give). Login and user info
 * answer for those types and fail (retCode 0) for the others.
 */
public class SocialManager {
    private static final SocialManager instance = new SocialManager();
    public static final Map<Integer, HashMap<String, String>> accounts = new HashMap<>();

    public static SocialManager getInstance() {
        return instance;
    }

    public boolean isSupportSocialAgent(int type) {
        return accounts.containsKey(type);
    }

    public void login(int type, SocialResultListener listener) {
        listener.onResult(new SocialResult(isSupportSocialAgent(type) ? 1 : 0, new HashMap<String, String>()));
    }

    public void updateUserInfo(int type, SocialResultListener listener) {
        if (!isSupportSocialAgent(type)) {
            listener.onResult(new SocialResult(0, new HashMap<String, String>()));
        } else {
            HashMap<String, String> fields = accounts.get(type);
            listener.onResult(fields == null ? null : new SocialResult(1, fields));
        }
    }
}
