/*
 * Keeps the user profile as a stored bean under the group "sys" and derives VIP status and the
 * balance from it.
 */
package com.brareto.magicimage.common

import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.provider.center.kv.KVBeanProperty
import com.brareto.provider.center.kv.KVOwner

object UserKVOwner : KVOwner {
    override val groupName: String
        get() = "sys"

    var userInfo by KVBeanProperty(UserInfo::class.java)

    /**
     * True only when userInfo and vip are both present and status is 1.
     */
    fun isVip(): Boolean {
        return userInfo.let {
            val vip = it?.vip
            if (vip != null) {
                if (vip.status == 1) {
                    return@let true
                }
            }
            return@let false
        }
    }

    /**
     * Adds temp and perpetual points, treating null or unparsable values as 0, then divides by
     * 100; for example "250" and "50" give 3.0.
     */
    fun getAgentBalance():Float{
        return userInfo?.let { user ->
            val temp = user.points?.temp?.toFloatOrNull() ?: 0f
            val pers = user.points?.perpetual?.toFloatOrNull() ?: 0f
            (temp + pers) / 100
        } ?: 0f
    }
}
