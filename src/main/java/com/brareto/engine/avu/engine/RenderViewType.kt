/*
 * Names the Android view class that can host the preview.
 */
package com.brareto.engine.avu.engine

/**
 * 预览控件的类型。
 */
enum class RenderViewType {
    SurfaceView,
    TextureView,
}
