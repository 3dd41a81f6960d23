/*
 * Calls restorePreview on the activity for every emitted value, whether it is true or false.
 */
package com.brareto.magicimage.edit.ui.aty

import kotlinx.coroutines.flow.FlowCollector

class RestorePreviewCollector(
    private val activity: BaseEditActivity<*>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.restorePreview()
    }
}
