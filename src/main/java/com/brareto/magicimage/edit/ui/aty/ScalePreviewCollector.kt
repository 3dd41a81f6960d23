/*
 * Passes each emitted integer unchanged to the activity's scalePreview, once per emission.
 */
package com.brareto.magicimage.edit.ui.aty

import kotlinx.coroutines.flow.FlowCollector

class ScalePreviewCollector(
    private val activity: BaseEditActivity<*>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.scalePreview(value)
    }
}
