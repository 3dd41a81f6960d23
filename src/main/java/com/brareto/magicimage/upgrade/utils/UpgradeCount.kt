/*
 * Persists two values in the upgrade key-value group: the prompt counter, which defaults to 1, and
 * the last shown time in milliseconds, which defaults to 0. getTime is true only for a time saved
 * today, and setTime records the current time.
 */
package com.brareto.magicimage.upgrade.utils

import com.blankj.utilcode.util.TimeUtils
import com.brareto.provider.center.kv.KVOwner
import com.brareto.provider.center.kv.kvInt
import com.brareto.provider.center.kv.kvLong

/**
 * 非强制升级弹窗的次数与上次弹出时间：首次（count 为 1）必弹，之后每天最多弹一次。
 */
object UpgradeCount : KVOwner {
    override val groupName: String
        get() = "upgrade"

    private var upgradeCount by kvInt(1)
    private var upgradeShowTime by kvLong(0)

    fun getCount(): Int = upgradeCount

    fun setCount(count: Int) {
        upgradeCount = count
    }

    /**
     * 今天是否已弹过
     */
    fun getTime(): Boolean = upgradeShowTime > 0 && TimeUtils.isToday(upgradeShowTime)

    fun setTime() {
        upgradeShowTime = System.currentTimeMillis()
    }
}
