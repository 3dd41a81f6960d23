/*
 * Returns each point unchanged, for use where an interceptor applies no mapping.
 */
package com.brareto.magicimage.edit

import android.graphics.PointF

private object IdentityPointInterceptor : (PointF) -> PointF {
    override fun invoke(point: PointF): PointF {
        return point
    }
}
