/*
 * Holds persistent settings under the group "PhotoSys", each property reading and writing through
 * a kv delegate with its default value.
 */
package com.brareto.magicimage.common

import com.brareto.provider.center.kv.KVOwner
import com.brareto.provider.center.kv.kvBoolean
import com.brareto.provider.center.kv.kvInt
import com.brareto.provider.center.kv.kvLong
import com.brareto.provider.center.kv.kvString

object CommonKVOwner : KVOwner {
    override val groupName: String
        get() = "PhotoSys"
    var OAID by kvString()
    var AID by kvString("0000")
    var protocol by kvBoolean(false)
    var isFirstLaunch by kvBoolean(true)


    var uninstallVipTitle by kvString("")
    var vipPriceReduceEndTimeMs by kvLong(0)

    var composeMode by kvInt(0)

    /**
     * 获取比特率
     */
    fun getBitrate(): Int {
        // Every composeMode value falls through to else, so the result is always 3,000,000.
        return when (composeMode) {
            else -> {
                // 默认3mbps
                3_000_000
            }
        }
    }

    /**
     * 用于区分是否为从scheme跳转过来的
     */
    var schemeLaunch: Boolean = false
}
