/*
 * Point mapper that returns the very PointF instance it receives.
 */
package com.brareto.magicimage.edit.vm

import android.graphics.PointF

internal object TransformPointsIdentity : (PointF) -> PointF {
    override fun invoke(it: PointF): PointF {
        return it
    }
}
