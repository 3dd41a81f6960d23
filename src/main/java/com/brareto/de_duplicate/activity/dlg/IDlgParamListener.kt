/*
 * onChange is called for every edit, and onFinish is optional and is called once when the dialog
 * closes.
 */
package com.brareto.de_duplicate.activity.dlg

/**
 * 参数弹窗的回调：拖动时 onChange，关闭（完成或点背景）时 onFinish，各只带当前参数。
 */
interface IDlgParamListener<T> {
    fun onChange(data: T)
    fun onFinish(data: T) {}
}
