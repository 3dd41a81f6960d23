/*
 * Fills in an effect's parameter list for a grid correction. Each param whose name matches a known
 * key gets a fixed value, and the two grid-list params get point lists serialized through
 * viewModel.transformPointsToString. Params with any other name are left unchanged. resultPoints
 * is read through its Ref each time invoke runs, so the current list is used rather than the one
 * present at construction.
 */
package com.brareto.magicimage.edit.vm

import android.graphics.PointF

import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.provider.center.logger.logE

import kotlin.jvm.internal.Ref

internal class CorrectionParamUpdater(private val viewModel: BaseEditViewModel, private val initPoints: List<PointF>, private val resultPoints: Ref.ObjectRef<List<PointF>>, private val size: Float) : (ArrayList<AVUEffectParam>) -> Unit {
    override fun invoke(params: ArrayList<AVUEffectParam>) {
        params.forEach { param ->
            when (param.name) {
                "col" -> {
                    param.value = "2"
                }
                "row" -> {
                    param.value = "2"
                }
                "model" -> {
                    param.value = "0"
                }
                "islockgrid" -> {
                    param.value = "1"
                }
                "customtri" -> {
                    param.value = "0"
                }
                "initgridlist" -> {
                    param.value = viewModel.transformPointsToString(initPoints) {
                        // Each coordinate is divided by size, so with size 800 the point (400,
                        // 200) becomes (0.5, 0.25).
                        PointF(it.x/size, it.y/size)
                    }
                    param.defaultValStr = "0.0"
                }
                "resultgridlist" -> {
                    param.value = viewModel.transformPointsToString(resultPoints.element) {
                        PointF(it.x/size, it.y/size)
                    }.apply {
                        // The string is logged, and apply returns that same string, so param.value
                        // is not altered.
                        logE()
                    }
                    param.defaultValStr = "0.0"
                }
                "isdebug" -> {
                    param.value = "0"
                }
            }

        }
    }
}
