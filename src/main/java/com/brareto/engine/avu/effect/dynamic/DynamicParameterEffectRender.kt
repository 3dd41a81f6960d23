/*
 * Manages the native colour filter behind a DynamicParameterEffect. onDrawBefore creates the
 * filter once, filling params from the shader's defaults when they are null, and then pushes the
 * current params while the element is shown. onDetachElementRender removes the filter, and
 * onEffectVisibleChanged forwards visibility. All three share effectJniId: the id of the created
 * filter, -2 when the shader lookup returns null, and -1 after removal.
 */
package com.brareto.engine.avu.effect.dynamic

import android.os.Looper
import com.brareto.engine.avu.bean.PaintStyleParam
import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.engine.avu.effect.AVUEffectRender
import com.brareto.engine.avu.effect.buildGLSDKShaderFilterParamArray
import com.brareto.engine.avu.effect.getAvuCoreRender
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.element.getAvuCoreRender
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.utils.ClientUtil
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.valtara.time3d.render.GLSDKInterface
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

open class DynamicParameterEffectRender(val dpEffect: DynamicParameterEffect) :
    AVUEffectRender(dpEffect) {

    override fun onDrawBefore(arg: AVUCoreRender) {
        super.onDrawBefore(arg)

        val element = elementRender?.element ?: return

        // addColorFilter needs the element's jniUid, so nothing is created before the native
        // element exists.
        if (!element.isAVUCoreEleCreated()) {
            return
        }

        // A hidden effect is neither created nor updated here.
        if (!dpEffect.visible) {
            return
        }
        if (isAVUCoreEffectCreated().not()) {
            // effect creation is still running
            if (effectCreateJob?.isActive == true) {
                return
            }
            // runBlocking waits for the launched job to finish, so creation completes before the
            // update step below in this same call.
            runBlocking {
                effectCreateJob = launch {
                    // Null params means first creation; once set, even to an empty list, the
                    // shader defaults are not fetched again.
                    if (dpEffect.params == null) {
                        val glParams = GLSDKInterface.getShaderEffect(dpEffect.effectType)
                        if (glParams == null) {
                            // access fail, can't create effect
                            effectJniId = -2L
                            LogUtils.w("Effect ${dpEffect.effectType} create Fail, glParams is null")
                            return@launch
                        }

                        // The label is replaced only when it is empty or exactly "default". A
                        // Chinese locale takes effectname, any other takes effectname_en.
                        if (dpEffect.effectLabel.isEmpty() || "default" == dpEffect.effectLabel) {
                            dpEffect.effectLabel = if (ClientUtil.isChinese()) {
                                glParams.effectname
                            } else {
                                glParams.effectname_en
                            }
                        }

                        val params = arrayListOf<AVUEffectParam>()
                        // A null shaderParamList leaves params as an empty, non-null list.
                        glParams.shaderParamList?.forEach {
                            params.add(AVUEffectParam.createByGLParam(it))
                        }

                        dpEffect.params = params
                    }

                    val paramArray = dpEffect.buildGLSDKShaderFilterParamArray()
                    // 2、执行效果创建
                    val rid =
                        arg.avuSDKCore.addColorFilter(element.jniUid, dpEffect.effectType, paramArray)

                    // 判断效果是否创建成功
                    if (rid > 0L) {
                        effectJniId = rid
                        LogUtils.w("effect is created jniId = $rid")

                        // The mask is applied only when a file exists at paintMaskPath. The
                        // add/erase mode is set first, then a brush whose bgImg is that path.
                        if (FileUtils.isFileExists(dpEffect.paintMaskPath)) {
                            GLSDKInterface.paintMaskByAdd(
                                element.jniUid, effectJniId.toInt(), dpEffect.paintMaskByAdd
                            )

                            GLSDKInterface.setPaintBrush(
                                element.jniUid,
                                effectJniId.toInt(),
                                1,
                                PaintStyleParam().apply { this.bgImg = dpEffect.paintMaskPath.toString() }
                                    .toString()
                            )
                        }
                    }
                }
            }
        }

        // This also runs right after a successful creation, so new params reach the filter in the
        // same frame, but only while the element is really shown.
        if (isAVUCoreEffectCreated() && element.elementRender?.isRealShow() == true) {
            arg.avuSDKCore.updateColorFilterArgs(
                element.jniUid, effectJniId, dpEffect.buildGLSDKShaderFilterParamArray()
            )
        }
    }

    override fun onDetachElementRender(elementRender: AVUElementRender<*>) {
        super.onDetachElementRender(elementRender)
        val arg = elementRender.getAvuCoreRender() ?: return

        if (isAVUCoreEffectCreated()) {
            // On the render looper the filter is removed at once; on any other thread the removal
            // is queued through requireSDKCore.
            if (Looper.myLooper() == arg.getLooper()) {
                val result = arg.avuSDKCore.removeColorFilter(
                    elementRender.element.jniUid, effectJniId
                )
                // set jniID to invalided
                effectJniId = -1L
                LogUtils.w("effect is removed result = $result")
            } else {
                // remove on the render thread
                arg.requireSDKCore { sdkCore ->
                    val result = sdkCore.removeColorFilter(
                        elementRender.element.jniUid, effectJniId
                    )
                    // The id is reset inside the queued block, so it stays valid until the removal
                    // actually runs.
                    effectJniId = -1L
                    LogUtils.w("effect is removed result = $result")
                }
            }
        }
    }

    override fun onEffectVisibleChanged(isVisible: Boolean) {
        val arg = getAvuCoreRender() ?: return
        val eId = elementRender?.element?.jniUid ?: return

        if (isAVUCoreEffectCreated()) {
            // The id is captured now, so the queued call targets the filter that existed when
            // visibility changed, even if effectJniId changes before it runs.
            val jniId = effectJniId
            arg.requireSDKCore { sdkCore ->
                sdkCore.setColorFilterVisible(eId, jniId, isVisible)
            }
        }
    }

}
