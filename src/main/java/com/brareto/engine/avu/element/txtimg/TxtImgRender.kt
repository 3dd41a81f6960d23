/*
 * Renders a text element by turning its text into an image file and handing that file to the
 * native picture-element calls. On the first draw, onDrawBefore creates the native element inside
 * runBlocking, so the draw thread waits until creation is done. Later draws rebuild the image only
 * when isChanged is set. That happens when onEleDataChange reports a text-style property, or when
 * the parent scale changes. refreshTxtImg is the shared rebuild path, and flashData calls it
 * directly. The software path returns the element's rich bitmap and its extra text scale.
 */
package com.brareto.engine.avu.element.txtimg

import android.graphics.Bitmap
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.element.avuCoreRender
import com.brareto.engine.avu.engine.AVUCoreRender
import com.valtara.time3d.render.GLSDKInterface

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TxtImgRender(element: AVUTxtImgElement) : AVUElementRender<TxtEleData>(element) {
    //标识：元素是否改变
    private var isChanged = true

    override fun onDrawBefore(arg: AVUCoreRender) {
        //创建Element（元素）
        if (!element.isAVUCoreEleCreated() && elementCreateJob?.isActive != true) {
            // runBlocking returns only after the launched child job completes, so jniUid is set
            // before the refresh and super call below run.
            runBlocking {
                elementCreateJob = launch {
                    // Clearing the flag at this point means the image built during creation is not
                    // rebuilt again in the same frame, unless the parent-scale check below sets
                    // it.
                    isChanged = false
                    val textImgElement = element as AVUTxtImgElement
                    textImgElement.refreshLocalTxtImgFile()
                    val imgBmp = textImgElement.richBmp
                    textImgElement.elementData.sourcePath = textImgElement.localTxtImgPath
                    // The id returned by createPicEle is stored on the element, and every later
                    // native call for this element passes it.
                    element.jniUid = arg.avuSDKCore.createPicEle(textImgElement.elementData.sourcePath)
                    arg.avuSDKCore.setExternScale(textImgElement.jniUid, textImgElement.elementData.externTxtRatio)
                    arg.avuSDKCore.setAlpha(textImgElement.jniUid, textImgElement.elementData.alpha)
                    // The texture is uploaded with the flag false. When useMask is set, the same
                    // bitmap and path are uploaded a second time with the flag true.
                    arg.avuSDKCore.updateGLTexture(textImgElement.jniUid, false, imgBmp, textImgElement.elementData.sourcePath)
                    if (textImgElement.useMask) {
                        arg.avuSDKCore.updateGLTexture(
                            textImgElement.jniUid,
                            true,
                            imgBmp,
                            textImgElement.elementData.sourcePath
                        )
                    }
                    // resetPicEle runs after scale, alpha and textures have all been set.
                    arg.avuSDKCore.resetPicEle(textImgElement.jniUid, textImgElement.elementData.sourcePath)
                }
            }
        }

        // 父级缩放变化较大时按新的缩放重新生成文字图片
        if ((element as AVUTxtImgElement).checkScaleChanged()) isChanged = true
        // The flag is cleared after the rebuild, so draws with no new change skip regenerating the
        // image.
        if (isChanged) {
            refreshTxtImg(element as AVUTxtImgElement, arg.avuSDKCore)
            isChanged = false
        }
        super.onDrawBefore(arg)
    }

    /**
     * Changes are flagged only once the native element exists. Before that, creation reads the
     * current data anyway. Any other property name leaves the flag unchanged, and every change
     * still reaches super.
     */
    override fun <V> onEleDataChange(name: String, value: V) {
        if (element.isAVUCoreEleCreated()) {
            when (name) {
                TxtEleData::content.name -> isChanged = true
                TxtEleData::color.name -> isChanged = true
                TxtEleData::size.name -> isChanged = true
                TxtEleData::typeFaceFilePath.name -> isChanged = true
                TxtEleData::isBold.name -> isChanged = true
                TxtEleData::isItalic.name -> isChanged = true
                TxtEleData::isUnderLine.name -> isChanged = true
                TxtEleData::isDeleteLine.name -> isChanged = true
                TxtEleData::fontShadowType.name -> isChanged = true
                TxtEleData::fontShadowColor.name -> isChanged = true
                TxtEleData::fontShadowAlpha.name -> isChanged = true
                TxtEleData::fontShadowDx.name -> isChanged = true
                TxtEleData::fontShadowDy.name -> isChanged = true
                TxtEleData::fontShadowRadius.name -> isChanged = true
                TxtEleData::fontBorderColor.name -> isChanged = true
                TxtEleData::fontBorderWidth.name -> isChanged = true
                TxtEleData::fontBorderShaderImg.name -> isChanged = true
                TxtEleData::fontBorderType.name -> isChanged = true
                TxtEleData::wordStyles.name -> isChanged = true
            }
        }
        super.onEleDataChange(name, value)
    }

    /**
     * The steps run in order: regenerate the image file, point sourcePath at it, reset the native
     * element, then reapply scale and alpha.
     */
    private fun refreshTxtImg(txtEle: AVUTxtImgElement, glSdk: GLSDKInterface) {
        txtEle.refreshLocalTxtImgFile()
        txtEle.elementData.sourcePath = txtEle.localTxtImgPath
        glSdk.resetPicEle(txtEle.jniUid, txtEle.elementData.sourcePath)
        glSdk.setExternScale(txtEle.jniUid, txtEle.elementData.externTxtRatio)
        //update alpha
        glSdk.setAlpha(txtEle.jniUid, element.elementData.alpha)
    }

    override fun softFrame(core: AVUCoreRender, timeMs: Long): Bitmap? = (element as AVUTxtImgElement).richBmp

    override val softExternScale: Float
        get() = element.elementData.externTxtRatio

    /**
     * The image is rebuilt immediately instead of waiting for the flag. If avuCoreRender is null,
     * the rebuild is skipped and only super runs.
     */
    override fun flashData() {
        val el = element as AVUTxtImgElement
        avuCoreRender?.requireSDKCore { _, glsdki ->
            refreshTxtImg(el, glsdki)
        }
        super.flashData()
    }
}
