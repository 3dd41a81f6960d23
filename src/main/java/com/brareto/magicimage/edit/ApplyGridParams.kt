/*
 * Fills an effect parameter list for a grid warp: each param is matched by name and given a value,
 * a 2 by 2 grid with fixed flags, plus the initial and result point lists encoded by
 * impl.transformPointsToString using bitmap-size normalisers. Params with any other name keep
 * their existing values.
 */
package com.brareto.magicimage.edit

import android.graphics.Bitmap
import android.graphics.PointF

import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.provider.center.logger.logE

import kotlin.jvm.internal.Ref

private class ApplyGridParams(
    private val impl: ImageEditProviderImpl,
    private val initPoints: List<PointF>,
    private val resultPoints: Ref.ObjectRef<List<PointF>>,
    private val bitmap: Bitmap
) : (ArrayList<AVUEffectParam>) -> Unit {
    override fun invoke(dofDrawParams: ArrayList<AVUEffectParam>) {
        dofDrawParams.forEach { param ->
            when (param.name) {
                "col" -> {
                    param.value = "2"
                }
                "row" -> {
                    param.value = "2"
                }
                "customtri" -> {
                    param.value = "0"
                }
                "initgridlist" -> {
                    // Dividing by the bitmap size maps the point (540, 960) on a 1080 by 1920
                    // bitmap to (0.5, 0.5).
                    param.value = impl.transformPointsToString(initPoints, NormalizePointForInit(bitmap))
                    param.defaultValStr = "0.0"
                }
                "resultgridlist" -> {
                    // resultPoints.element is read here, at invoke time and not at construction,
                    // so the list the Ref holds when invoke runs is the one encoded.
                    param.value = impl.transformPointsToString(
                        resultPoints.element, NormalizePointForResult(
                            bitmap
                        )
                    )
                    param.value.logE()
                    param.defaultValStr = "0.0"
                }
                "islockgrid" -> {//锁定分割模板
                    param.value = "1"
                }
                "model" -> {
                    param.value = "0"
                }
                "isdebug" -> {
                    param.value = "0"
                }
            }
        }
    }
}
