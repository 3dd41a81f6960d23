/*
 * Checks the app's KV owners against the raw SharedPreferences they are stored in: UserKVOwner
 * reads the group "sys" and CommonKVOwner the group "PhotoSys", each value under its property
 * name. A stored user string that is not JSON must read as null and as not VIP. Writing null to a
 * string property must remove the key, and reading it back then gives "".
 */
package com.brareto.provider.center.kv

import android.content.Context
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.UserKVOwner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's own KV owners: values live under their group and property names; what cannot be read gives the default. */
@RunWith(RobolectricTestRunner::class)
class KVPropertyTest {

    /**
     * Opens the same preferences file the owner uses, so the test can write or inspect raw
     * entries.
     */
    private fun prefs(group: String) = RuntimeEnvironment.getApplication().getSharedPreferences(group, Context.MODE_PRIVATE)

    @Test
    fun unreadableStoredUserReadsAsNoneAndNullGivesBackTheDefault() {
        // commit() writes at once, so the owner reads the bad value on the next line.
        prefs("sys").edit().putString("userInfo", "not json").commit()
        assertNull(UserKVOwner.userInfo)
        assertFalse(UserKVOwner.isVip())

        // VipViewModel clears the title by writing null
        CommonKVOwner.uninstallVipTitle = "限时特惠"
        assertEquals("限时特惠", prefs("PhotoSys").getString("uninstallVipTitle", null))
        CommonKVOwner.uninstallVipTitle = null
        // Writing null removes the key instead of storing an empty value.
        assertFalse(prefs("PhotoSys").contains("uninstallVipTitle"))
        assertEquals("", CommonKVOwner.uninstallVipTitle)
    }
}
