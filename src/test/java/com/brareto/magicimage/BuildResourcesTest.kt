package com.brareto.magicimage

import android.app.Application
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.brareto.magicimage.databinding.ActivityMainBinding
import com.brareto.magicimage.databinding.ActivityMainBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The aapt-built resources keep the committed ids and bind through the committed binding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildResourcesTest {

    @Test
    fun activityMainInflatesAndBindsThroughCommittedBinding() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(2131558439, R.layout.activity_main)
        assertEquals("MagicImage", context.getString(R.string.app_name))
        val root = LayoutInflater.from(context).inflate(R.layout.activity_main, null, false)
        assertTrue(root is ConstraintLayout)
        assertEquals("layout/activity_main_0", root.tag)
        val binding = ActivityMainBindingImpl(null, root)
        binding.executePendingBindings()
        assertSame(root, binding.root)
        assertNull(root.tag)
        assertSame(binding, DataBindingUtil.getBinding<ActivityMainBinding>(root))
    }
}
