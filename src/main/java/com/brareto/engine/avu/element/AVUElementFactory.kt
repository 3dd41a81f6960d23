/*
 * Builds engine elements from draft material records: createByMaterialBean picks an element class
 * by the integer type code, joins the material's relative paths onto draftPath and copies fields
 * from the IOSMaterial into the new element. Each referenced file is checked for existence first,
 * and a missing file leaves that path unset instead of failing, while settings that need no file,
 * such as text style or audio looping, are still copied. Two private helpers convert shape
 * parameters into a flat float array and pen points into PointData with optional control handles.
 */
package com.brareto.engine.avu.element

import com.brareto.engine.avu.bean.PointData
import com.brareto.engine.avu.draft.bean.IOSMaterial
import com.brareto.engine.avu.draft.bean.IOSPenPoint
import com.brareto.engine.avu.draft.bean.IOSShapeParams
import com.brareto.engine.avu.element.adjust.AVUAdjustLayerElement
import com.brareto.engine.avu.element.apng.AVUAPNGElement
import com.brareto.engine.avu.element.audio.AVUAudioElement
import com.brareto.engine.avu.element.awebp.AVUAWebPElement
import com.brareto.engine.avu.element.gif.AVUGifElement
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.element.group.AVUQRCodeGroupElement
import com.brareto.engine.avu.element.paint.AVUPaintElement
import com.brareto.engine.avu.element.paintpen.AVUPaintPenElement
import com.brareto.engine.avu.element.pen.AVUPenElement
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.element.shape.AVUShapeElement
import com.brareto.engine.avu.element.shape.ShapeType
import com.brareto.engine.avu.element.txtimg.AVUTxtImgElement
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.utils.ColorUtil
import com.brareto.engine.utils.VideoUtils
import com.brareto.utils_standard.util.FileUtils
import java.io.File

object AVUElementFactory {

    /**
     * 通过素材集合创建一个元素body
     */
    fun createByMaterialBean(
        draftPath: String,
        type: Int,
        iosMaterial: IOSMaterial
    ): AVUElement<*, *>? {
        // Stays null for any type code not matched below, and for a shape whose file name maps to
        // no ShapeType, so callers must handle a null result.
        var retBody: AVUElement<*, *>? = null
        when (type) {
            1,
            301 -> {
                retBody = AVUVideoElement().apply {
                    // Codes 1 and 301 both build a video element, and only 301 turns looping on.
                    loop = (type == 301)
                    // Paths are joined with the platform separator, so draftPath "/d" and
                    // materialPath "a.mp4" give "/d/a.mp4" on Android.
                    val iPath = draftPath + File.separator + iosMaterial.materialPath
                    if (FileUtils.isFileExists(iPath)) {
                        sourcePath = iPath
                        val videoData =
                            VideoUtils.getVideoInfo(this.elementData.sourcePath)
                        // The thumbnail is set only when its own file exists, independent of
                        // whether the video metadata read succeeds.
                        if (FileUtils.isFileExists(draftPath + File.separator + iosMaterial.thumbPath)) {
                            thumbnail = draftPath + File.separator + iosMaterial.thumbPath
                        }
                        // On a failed metadata read, rotation, size and duration keep the
                        // element's defaults.
                        if (videoData.isSuccess) {
                            rotation = videoData.rotation
                            videoWidth = videoData.width
                            videoHeight = videoData.height
                            // The duration arrives in seconds and is stored in milliseconds,
                            // truncated, so 2.5 s becomes 2500.
                            durationMs =
                                (videoData.durationS * 1000).toLong()
                        }
                    }
                }
            }

            // The adjust layer needs no file and copies nothing from the material.
            8 -> retBody = AVUAdjustLayerElement()

            0 -> {
                retBody = AVUPicElement().apply {
                    val iPath = draftPath + File.separator + iosMaterial.materialPath
                    if (FileUtils.isFileExists(iPath)) {
                        picFilePath = iPath
                    }
                }
            }

            6 -> {
                retBody = AVUGifElement().apply {
                    val iPath = draftPath + File.separator + iosMaterial.materialPath
                    if (FileUtils.isFileExists(iPath)) {
                        // loopCount is copied only when the GIF file exists, and the same holds
                        // for the APNG and WebP cases.
                        gifFilePath = iPath
                        loopCount = iosMaterial.loopCount
                    }
                }
            }

            16 -> {
                retBody = AVUAPNGElement().apply {
                    val iPath = draftPath + File.separator + iosMaterial.materialPath
                    if (FileUtils.isFileExists(iPath)) {
                        // Unlike its neighbours, the APNG element takes its path through a setter
                        // method instead of a property.
                        setAPNGFilePath(iPath)
                        loopCount = iosMaterial.loopCount
                    }
                }
            }

            17 -> {
                retBody = AVUAWebPElement().apply {
                    val iPath = draftPath + File.separator + iosMaterial.materialPath
                    if (FileUtils.isFileExists(iPath)) {
                        webPFilePath = iPath
                        loopCount = iosMaterial.loopCount
                    }
                }
            }

            4 -> {
                retBody = AVUAudioElement().apply {
                    // Looping is copied even when the audio file is missing, but volume only when
                    // the file exists.
                    isLoop = iosMaterial.isLoop
                    val iPath = draftPath + File.separator + iosMaterial.materialPath
                    if (FileUtils.isFileExists(iPath)) {
                        sourcePath = iPath
                        this.volume = iosMaterial.volume
                    }
                }
            }

            7 -> {
                // Pen points are converted in their stored order and appended to any points the
                // new element already holds.
                retBody = AVUPenElement().apply {
                    closePath = iosMaterial.isClosed
                    if (iosMaterial.penPoints.isNotEmpty()) {
                        iosMaterial.penPoints.forEach {
                            elementData.penPoints.add(getPenPoint(it))
                        }
                    }
                }
            }

            3 -> {
                // The element is created only when getByFileName finds a ShapeType for the shape
                // path; its parameters then come from getShapeParam.
                ShapeType.getByFileName(iosMaterial.shapeParams?.shapePath)?.apply {
                    retBody = AVUShapeElement(this).apply {
                        shapeEleData.paramArgs = getShapeParam(iosMaterial.shapeParams!!)
                    }
                }
            }

            2 -> {
                retBody = AVUTxtImgElement().apply {
                    content = iosMaterial.text
                    // The text colour is stored as a hex string built by ColorUtil, whatever
                    // happens with the font file.
                    color = ColorUtil.toHexEncoding(iosMaterial.textColor, true, true)
                    size = iosMaterial.fontSize
                    val iPath = draftPath + File.separator + iosMaterial.fontPath
                    if (FileUtils.isFileExists(iPath)) {
                        typeFaceFilePath = iPath
                    }
                    isBold = iosMaterial.isBold
                    isItalic = iosMaterial.isItalic
                    isUnderLine = iosMaterial.isUnderline
                    isDeleteLine = iosMaterial.isCenterYLine
                }
            }

            15 -> {
                retBody = AVUPaintElement().apply {
                    // Both paint cases read paintMaskPath rather than materialPath and write it
                    // straight into elementData.
                    val iPath = draftPath + File.separator + iosMaterial.paintMaskPath
                    if (FileUtils.isFileExists(iPath)) {
                        elementData.sourcePath = iPath
                    }
                }
            }

            18 -> {
                retBody = AVUPaintPenElement().apply {
                    val iPath = draftPath + File.separator + iosMaterial.paintMaskPath
                    if (FileUtils.isFileExists(iPath)) {
                        elementData.sourcePath = iPath
                    }
                }
            }

            5 -> {
                // The group element takes its node type from the material at construction.
                retBody = AVUGroupElement(iosMaterial.groupNodeType).apply {
                    val iPath = draftPath + File.separator + iosMaterial.materialPath
                    if (FileUtils.isFileExists(iPath)) {
                        elementData.sourcePath = iPath
                    }
                }
            }

            10 -> {
                //正常情况的二维码
                retBody = AVUQRCodeGroupElement().apply {
                    // A QR code group is created with boundIsReal set to false before its source
                    // path is resolved.
                    boundIsReal = false
                    val iPath = draftPath + File.separator + iosMaterial.materialPath
                    if (FileUtils.isFileExists(iPath)) {
                        elementData.sourcePath = iPath
                    }
                }
            }
        }

        return retBody
    }

    /**
     * Flattens shape parameters into the order each shape type expects; for shapeType 2 with
     * sideNum 5, sideSize 40 and sideAngle 0 the result is [5.0, 40.0, 0.0].
     */
    private fun getShapeParam(params: IOSShapeParams): FloatArray {
        when (params.shapeType) {
            1 -> {
                return floatArrayOf(params.width, params.height, params.corner)
            }

            2 -> {
                return floatArrayOf(params.sideNum.toFloat(), params.sideSize, params.sideAngle)
            }

            5 -> {
                return floatArrayOf(params.width, params.height, params.rectThickness)
            }

            3 -> {
                return floatArrayOf(params.width, params.height)
            }

            6 -> {
                return floatArrayOf(
                    params.pieStartAngle,
                    params.pieEndAngle,
                    params.pieDiameter,
                    params.ringThickness
                )
            }

            4 -> {
                // Type 4 carries four values, with the inner size before the outer size.
                return floatArrayOf(params.sideNum.toFloat(), params.sideInternalSize, params.sideOutsideSize, params.sideAngle)
            }

            else -> {
                // Any unlisted shape type falls back to width and height, the same layout as type
                // 3.
                return floatArrayOf(params.width, params.height)
            }
        }
    }

    /**
     * 贝塞尔坐标转换
     */
    private fun getPenPoint(iosPenPoint: IOSPenPoint): PointData {
        // The anchor is written both through the constructor and into the gl fields, so both sets
        // hold the same raw coordinates.
        val ret = PointData(iosPenPoint.pointX, iosPenPoint.pointY)
        ret.glX = iosPenPoint.pointX
        ret.glY = iosPenPoint.pointY
        // A handle is taken only when both of its coordinates are below 10000; for A = (12, 30)
        // leftCorner becomes true and glCtlLeft is [12, 30], while A = (10000, 30) leaves the left
        // handle unset.
        if (iosPenPoint.controlPointAX < 10000f && iosPenPoint.controlPointAY < 10000f) {
            ret.leftCorner = true
            ret.glCtlLeft = floatArrayOf(iosPenPoint.controlPointAX, iosPenPoint.controlPointAY)
        }
        if (iosPenPoint.controlPointBX < 10000f && iosPenPoint.controlPointBY < 10000f) {
            ret.rightCorner = true
            ret.glCtlRight = floatArrayOf(iosPenPoint.controlPointBX, iosPenPoint.controlPointBY)
        }
        return ret
    }
}
