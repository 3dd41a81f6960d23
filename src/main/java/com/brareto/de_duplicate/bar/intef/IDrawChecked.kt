/*
 * Lets a drawing item show a checkbox and read or change its checked state.
 */
package com.brareto.de_duplicate.bar.intef

/**
 * 带勾选框的绘制项（批量编辑时使用）
 */
interface IDrawChecked {
    //显示或隐藏勾选框；隐藏时取消勾选
    fun setCheckStatus(enable: Boolean)

    fun setIsChecked(checked: Boolean)

    fun isChecked(): Boolean
}
