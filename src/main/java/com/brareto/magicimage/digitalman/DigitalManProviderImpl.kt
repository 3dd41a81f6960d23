/*
 * Opens DigitalNvsEditActivity from whichever activity ActivityStack reports on top, passing the
 * caller's bundle through unchanged, while init only defers to the interface default.
 */
package com.brareto.magicimage.digitalman

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.providers.digitalman.DigitalManProvider
import kotlinx.coroutines.launch

class DigitalManProviderImpl : DigitalManProvider {
    override fun init(context: Context) {
        super.init(context)
    }

    override fun toEditPage(ext: Bundle?) {
        // With no activity on the stack the request is dropped without any error.
        val activity = ActivityStack.topActivity ?: return
        activity.lifecycleScope.launch {
            activity.toActivity(DigitalNvsEditActivity::class.java, ext, null, null)
        }
    }

}
