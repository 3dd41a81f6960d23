package com.brareto.de_duplicate.activity.func

/**
 * 底部功能栏的一个按钮；isSelected 为开关类按钮（应用全部）的当前状态。
 */
class FuncBean(val type: FuncType, var isSelected: Boolean = false)
