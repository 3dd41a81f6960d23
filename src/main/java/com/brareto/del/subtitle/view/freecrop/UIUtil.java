package com.brareto.del.subtitle.view.freecrop;

import android.content.Context;

public class UIUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
