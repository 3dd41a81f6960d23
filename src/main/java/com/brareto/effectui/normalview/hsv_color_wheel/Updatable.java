package com.brareto.effectui.normalview.hsv_color_wheel;

import android.view.MotionEvent;

/** 接收（节流后的）触摸事件并据此更新 */
interface Updatable {
    void update(MotionEvent event);
}
