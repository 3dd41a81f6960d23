// Stand-in for an obfuscated Umeng internal (the device id lookup); not the real SDK: returns an id generated and kept locally.
package com.umeng.analytics.pro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ab {
    private static final String PREFS = "umeng_standin";
    private static final String KEY_ID = "local_id";

    /** A random id made on first use and kept in the app's preferences, so later calls give the same one. */
    public static synchronized String a(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_ID, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_ID, id).commit();
        }
        return id;
    }
}
