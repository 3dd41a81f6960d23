/*
 * Sizes a view to the status bar height, read from the platform dimen resource.
 */
package com.brareto.architecture.extens

import android.annotation.SuppressLint
import android.view.View

/**
 * 把 View 的高度设为状态栏高度。
 */
@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun View.useStatusBarHeight() {
    val res = resources
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    // Falls back to 0 when the resource is not found.
    val height = if (id > 0) res.getDimensionPixelSize(id) else 0
    val params = layoutParams
    if (params != null) {
        params.height = height
        layoutParams = params
    } else {
        // If the view has no layout params yet, it gets a minimum height instead.
        minimumHeight = height
    }
}
