// Stand-in for the NoHttp library's set-up call; not the real library: it needs no set-up here.
package com.yanzhenjie.nohttp;

import android.content.Context;

public class NoHttp {
    public static void initialize(Context ctx) {
    }
}
