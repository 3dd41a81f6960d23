/*
 * Every field defaults to null, so a descJson with missing keys still parses; readers must
 * null-check the dialog flags, the button text, detail and each of its four timeline entries.
 */
package com.brareto.magicimage.common.bean

/**
 * 商品的 descJson：续费规则弹窗的开关与时间轴。
 */
data class VipDescBean(
    val renewal: Boolean? = null,//是否显示续费规则弹窗
    val remind: Boolean? = null,//是否显示自动续费规则弹窗
    val button: String? = null,
    val detail: Detail? = null
)

data class Detail(
    val time1: Time? = null,
    val time2: Time? = null,
    val time3: Time? = null,
    val time4: Time? = null
)

data class Time(
    val date: String? = null,//距今天数
    val describe: String? = null
)
