package com.melratra.ucar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melratra.api.bean.auth.Auth;

/**
 * Keeps the login: the Auth the server returned (token, user id, user, current truck), in memory
 * and as JSON in the "auth" preferences, so it survives a restart. Needs MyUtils.context.
 */
public class AuthManager {
    private static final String SP_NAME = "auth";
    private static final String KEY_AUTH = "auth";

    /**
     * Loaded from the preferences on first read. cacheAuth keeps this copy and the stored JSON in
     * step, so reads in this process never go back to disk while it is set.
     */
    private static Auth auth;

    /**
     * The cached Auth, or null when nobody is logged in. The same instance is returned each time,
     * so callers change it and then hand it to cacheAuth to store the change.
     */
    public static Auth geteAuth() {
        // Only a null cache reads the preferences, so after a logout every call reads them again
        // and finds nothing.
        if (auth == null) {
            String json = sp().getString(KEY_AUTH, null);
            if (!TextUtils.isEmpty(json)) {
                auth = JsonUtils.object(json, Auth.class);
            }
        }
        return auth;
    }

    /**
     * Stores the login; null clears it (logout).
     */
    public static void cacheAuth(Auth newAuth) {
        auth = newAuth;
        SharedPreferences.Editor editor = sp().edit();
        if (newAuth == null) {
            editor.remove(KEY_AUTH);
        } else {
            editor.putString(KEY_AUTH, JsonUtils.toJson(newAuth));
        }
        // apply writes in the background, but the memory copy already holds the new value, so
        // later reads in this process see it at once.
        editor.apply();
    }

    /**
     * Null when nobody is logged in.
     */
    public static String getToken() {
        Auth current = geteAuth();
        return current == null ? null : current.getToken();
    }

    /**
     * The user id, null when nobody is logged in.
     */
    public static String getId() {
        Auth current = geteAuth();
        return current == null ? null : current.getId();
    }

    private static SharedPreferences sp() {
        return MyUtils.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
