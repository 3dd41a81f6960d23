// Stand-in for the NoHttp library's set-up call; not the real library: keeps the context it is given.
package com.yanzhenjie.nohttp;

import android.content.Context;

public class NoHttp {
    /** The application context it was given, kept for a test to read. */
    public static volatile Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
