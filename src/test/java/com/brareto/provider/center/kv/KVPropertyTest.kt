package com.brareto.provider.center.kv

import android.content.Context
import com.brareto.architecture.base.LibApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class KVPropertyTest {

    data class Profile(val name: String?, val level: Int)

    object TestKV : KVOwner {
        override val groupName: String
            get() = "TestGroup"
        var oaid by kvString()
        var aid by kvString("0000")
        var protocol by kvBoolean(false)
        var isFirstLaunch by kvBoolean(true)
        var composeMode by kvInt(0)
        var endTimeMs by kvLong(0)
        var profile by KVBeanProperty(Profile::class.java)
    }

    private val prefs
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("TestGroup", Context.MODE_PRIVATE)

    @Test
    fun readsDefaultsUntilWrittenAndStoresUnderGroupAndPropertyName() {
        assertNull(TestKV.oaid)
        assertEquals("0000", TestKV.aid)
        assertFalse(TestKV.protocol)
        assertTrue(TestKV.isFirstLaunch)
        assertEquals(0, TestKV.composeMode)
        assertEquals(0L, TestKV.endTimeMs)

        TestKV.aid = "a1"
        TestKV.protocol = true
        TestKV.isFirstLaunch = false
        TestKV.composeMode = 2
        TestKV.endTimeMs = 1_700_000_000_123L
        assertEquals("a1", TestKV.aid)
        assertTrue(TestKV.protocol)
        assertFalse(TestKV.isFirstLaunch)
        assertEquals(2, TestKV.composeMode)
        assertEquals(1_700_000_000_123L, TestKV.endTimeMs)
        assertEquals("a1", prefs.getString("aid", null))
        assertEquals(1_700_000_000_123L, prefs.getLong("endTimeMs", 0))

        // 写入 null 即删除，之后读回默认值
        TestKV.aid = null
        assertFalse(prefs.contains("aid"))
        assertEquals("0000", TestKV.aid)
    }

    @Test
    fun beanIsStoredAsJsonAndUnreadableJsonReadsAsNull() {
        assertNull(TestKV.profile)
        TestKV.profile = Profile("小明", 3)
        assertEquals(Profile("小明", 3), TestKV.profile)
        assertTrue(prefs.getString("profile", null)!!.startsWith("{"))

        TestKV.profile = null
        assertNull(TestKV.profile)
        assertFalse(prefs.contains("profile"))

        prefs.edit().putString("profile", "not json").commit()
        assertNull(TestKV.profile)
    }
}
