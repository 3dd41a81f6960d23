/*
 * Removes burned-in subtitles from a stream of video frames by OCR-locating text boxes, masking
 * them and repainting those pixels with OpenCV inpainting followed by a Gaussian blur. process
 * buffers incoming frames in cacheTaskList and emits nothing until 15 are held; from then on each
 * call hands back the oldest frame. Before a frame is emitted, its boxes are smoothed against up
 * to three neighbours on each side (processCacheTasks), and boxes are borrowed from other cached
 * frames where OCR missed text (checkHasLossArea). Boxes are filtered against maskAreaList, which
 * starts from the constructor areas and, in smart-detection mode, is rebuilt from how often
 * regions recur in the OCR history. A call with a null bitmap flushes and renders every buffered
 * frame.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.util.Pair
import com.brareto.del.subtitle.compose.interf.BlockArea
import com.brareto.del.subtitle.compose.interf.IOcrDetect
import com.brareto.del.subtitle.compose.interf.IProcessTask
import com.brareto.utils_standard.util.TimeCount
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.photo.Photo

/**
 * area and areaList seed maskAreaList, smartDetectArea lets recurring OCR regions replace those
 * masks, and includeTimeList holds millisecond windows outside which frames pass through
 * untouched.
 */
class DelSubtitlTask  (
    val area: RectF? = null,
    val areaList: List<Rect>? = null,
    val smartDetectArea: Boolean? = false,
    val includeTimeList: List<Pair<Long, Long>>? = null,
) : IProcessTask {
    /**
     * Set by checkHasLossArea when boxes are borrowed from other frames, reset at the start of
     * every process call, and copied into the CacheTask built for the frame.
     */
    private var hasFillEmptyRect= false
    // 是否留下主要字幕区域,如果是的话会将不是主要区域字幕清除掉
    private var isRetainMainSubtitle=false
    /**
     * Index of the frame currently being processed; recognizeText and smartFindMaskArea read it
     * instead of taking a parameter.
     */
    private var frameIndex=-1
    var blurBmp: Bitmap? = null
    /**
     * Window size: process returns nothing until this many frames are cached, so output lags input
     * by 14 frames.
     */
    private var cacheTaskNum = 15
    private var cacheTaskList = arrayListOf<CacheTask>()
    /**
     * History of merged OCR boxes per recognised frame, consumed incrementally by
     * smartFindMaskArea through smartCalDataIndex.
     */
    private var mAllOrginCacheList = arrayListOf<TaskBase>()
    private var mSmartAreaList = arrayListOf<SmartArea>()
    /**
     * Live mask regions: used for cropping before OCR, for matching OCR boxes, and for filtering
     * cached tasks; smartFindMaskArea replaces its contents.
     */
    private val maskAreaList = arrayListOf<Rect>()
    /**
     * One group per input mask, counting how often each OCR region was seen inside it; only filled
     * when isRetainMainSubtitle is set.
     */
    private val maxAreaList = arrayListOf<CountAreaGroup>()
    /**
     * Selects inpaint-plus-blur (true) or blur only in buildBitmapList; nothing in this class
     * changes it.
     */
    private var isOpenInpaint = true

    init {
        // 去字幕用到 OpenCV，先加载本地库（同 OpenCVProviderImpl.init）
        OpenCVLoader.initDebug()
        if(area!=null){
            val rect=Rect()
            // roundOut floors left/top and ceils right/bottom, e.g. (10.4, 20.6, 30.2, 40.5)
            // becomes (10, 20, 31, 41), so the mask never shrinks the requested area.
            area.roundOut(rect)
            maskAreaList.add(rect)
        }
        if(areaList!=null){
            maskAreaList.addAll(areaList)
        }

    }
    fun setRetainMainSubtitle(reamin:Boolean){
        isRetainMainSubtitle=reamin
    }

    /**
     * OCR backend; process(bitmap, frameIndex) returns BlockArea boxes in the coordinates of the
     * bitmap it was given.
     */
    private val processOcr: IOcrDetect = GoogleOrcDetect()

    private fun getMaskList(): List<Rect> {
        return maskAreaList
    }

    private fun getCenter(rect: Rect): Pair<Int, Int> {
        return Pair((rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2)
    }

    /**
     * Squared distances avoid a square root; with threshold 25, centres (100,500) and (115,520)
     * give 225+400=625, which is not above 625, so they count as close.
     */
    private fun isClose(center1: Pair<Int, Int>, center2: Pair<Int, Int>, threshold: Int): Boolean {
        val dx = center1.first - center2.first
        val dy = center1.second - center2.second
        return dx * dx + dy * dy <= threshold * threshold
    }

    /**
     * Stabilises box sizes across frames: a box whose centre lies within threshold of a box in a
     * nearby frame is widened to the largest nearby box with a close centre. Rects are changed in
     * place, and the list object passed in is refilled and returned.
     */
    fun processCacheTasks(cacheTaskList: MutableList<CacheTask>, threshold: Int = 25): MutableList<CacheTask> {
        val modifiedTasks = mutableListOf<CacheTask>()

        for ((i, task) in cacheTaskList.withIndex()) {
            // 获取前3个任务和后3个任务的矩形列表
            val preTaskCenters = mutableListOf<List<Rect>>()
            // The window is clipped at both ends, so the first task sees no previous tasks and the
            // last task sees no following tasks.
            for (j in maxOf(0, i - 3) until i) {
                preTaskCenters.add(cacheTaskList[j].rectlist)
            }

            val postTaskCenters = mutableListOf<List<Rect>>()
            for (j in i + 1 until minOf(cacheTaskList.size, i + 4)) {
                postTaskCenters.add(cacheTaskList[j].rectlist)
            }

            for (rectIndex in task.rectlist.indices) {
                var foundCloseRect = false

                val currentRect = task.rectlist[rectIndex]
                val currentCenter = getCenter(currentRect)

                // 检查前3个任务的所有矩形
                for (previousRects in preTaskCenters) {
                    if (previousRects.any { isClose(currentCenter, getCenter(it), threshold) }) {
                        foundCloseRect = true
                        break
                    }
                }

                // 如果前3个任务没有匹配，检查后3个任务的所有矩形
                if (!foundCloseRect) {
                    for (nextRects in postTaskCenters) {
                        if (nextRects.any { isClose(currentCenter, getCenter(it), threshold) }) {
                            foundCloseRect = true
                            break
                        }
                    }
                }

                // 如果前后有接近的矩形，查找宽高最大的矩形
                if (foundCloseRect) {
                    // maxRect moves as larger boxes are found, so later candidates are compared
                    // against the newest centre, not the original one.
                    var maxRect = currentRect
                    var maxArea = currentRect.width() * currentRect.height()

                    // 将前三个任务及后三个任务的矩形展平
                    val allTasks = preTaskCenters.flatten() + postTaskCenters.flatten()

                    for (rect in allTasks) {
                        if (isClose(getCenter(maxRect), getCenter(rect), threshold)) {
                            val rectArea = rect.width() * rect.height()
                            if (rectArea > maxArea) {
                                maxRect = rect
                                maxArea = rectArea
                            }
                        }
                    }

                    // 更新当前矩形为宽高最大的矩形
                    currentRect.left=maxRect.left
                    currentRect.top=maxRect.top
                    currentRect.right=maxRect.right
                    currentRect.bottom=maxRect.bottom
                }

                task.rectlist[rectIndex] = currentRect
            }

            modifiedTasks.add(task)
        }

        cacheTaskList.clear()
        cacheTaskList.addAll(modifiedTasks)
        return cacheTaskList
    }



    // 缓存的帧任务，包含位图、帧序号和矩形列表
    data class CacheTask(
        var bitmap: Bitmap,
        var frameIndex: Int,
        val rectlist: MutableList<Rect>,
        //某一帧没有获取到对去区域会自动将之前一帧的区域使用
        var hasFillEmptyRect: Boolean = false,
        var isForceUseOriginBitmap:Boolean=false
    )
    data class RectMap(
        var orcRect: Rect,
       //对应传进来的maskAreaList，如果为空记为智能识别结果
        var inputMaskRect: Rect?
    )
    /**
     * Keeps the frame index next to the OCR boxes so smartFindMaskArea can date when each region
     * first appeared.
     */
    data class TaskBase(
        var frameIndex:Int,
        val rectlist: MutableList<RectMap>
    )
    // 智能识别的区域，包含出现次数、区域和起始帧序号
    data class SmartArea(
        var count: Int,
        var area: Rect,
        var beginFrameIndex:Int
    )



    // 识别区域及其出现次数
    data class CountAreaItem(
        var count: Int,
        var ocrRect: Rect)
    /**
     * maskRect is compared with == on Rect, which matches by coordinates, so an equal mask reuses
     * its group.
     */
    data class CountAreaGroup(
        var itemList: MutableList<CountAreaItem>,
        var maskRect: Rect)

    /**
     * -1 means smartFindMaskArea has not run yet; afterwards it is the first mAllOrginCacheList
     * index not yet counted.
     */
    private var smartCalDataIndex=-1
    /**
     * Renders one cached frame. Frames outside the include windows, and frames with no boxes to
     * erase, come back as the same bitmap; otherwise the source bitmap is recycled and a new
     * ARGB_8888 bitmap is returned.
     */
    private fun buildBitmapList(task: CacheTask):Bitmap{
        if(task.isForceUseOriginBitmap){
            return task.bitmap
        }
        val checkList =arrayListOf<Rect>()
        checkList.addAll(task.rectlist)
        // Keeps only boxes whose centre relation holds with the most-seen region of each mask
        // group; a box matching several groups is added once per group.
        if(isRetainMainSubtitle){
            checkList.clear()
            maxAreaList.forEach {
                val max = it.itemList.maxBy { it.count }
                task.rectlist.forEach { rect ->
                    if(checkAreaCenterCross(rect, max.ocrRect)){
                        checkList.add(rect)
                    }
                }
            }
        }
        // createMaskBmp returns null for an empty list, which falls through to returning the
        // untouched bitmap.
        createMaskBmp(task.bitmap, checkList)?.let { maskBmp ->
            val maskRectBmp = if(!isOpenInpaint){
                convertOnlyBlur(
                    srcBmp = task.bitmap,
                    maskBmp = maskBmp, checkList)
            }else{
                convertMask(
                    srcBmp = task.bitmap,
                    maskBmp = maskBmp,
                    checkList)
            }
            // The caller's input bitmap is recycled here, so it must not be used after it has been
            // passed into process.
            task.bitmap.recycle()

            return maskRectBmp
        } ?: kotlin.run {
            return task.bitmap
        }

    }

    /**
     * Each call adds one frame to the window and, once the window is full, returns the oldest
     * frame rendered, so callers get at most one bitmap per frame and a longer list only from the
     * null-bitmap flush.
     */
    override fun process(bmp: Bitmap?, frameindex: Int,isEnd:Boolean): List<Bitmap> {
        // Flush path: smooths whatever is buffered, renders all of it in order and empties the
        // buffer.
        if(bmp==null){
            val list = arrayListOf<Bitmap>()
            processCacheTasks(cacheTaskList)
            cacheTaskList.forEach {
                if(!it.isForceUseOriginBitmap){
                    checkHasLossArea(it.rectlist)
                }

                list.add(buildBitmapList(it))
            }
            cacheTaskList.clear()
            return list
        }
        hasFillEmptyRect=false
        frameIndex=frameindex

        val isForceUseOrginBmp = isForceUseOrginBmp(frameindex)
        // OCR runs on even frames; odd frames reuse the previous task's boxes unless that task
        // found none.
        val calOcrRect = frameIndex%2==0||cacheTaskList.last().rectlist.isEmpty()
        if(!isForceUseOrginBmp){
            if(calOcrRect){
                val rectlist = recognizeText(bmp)
                val task = CacheTask(bmp, frameIndex, rectlist.toMutableList(),hasFillEmptyRect,false)
                cacheTaskList.add(task)
            }else{
                // toMutableList copies the list but keeps the same Rect objects, so later in-place
                // edits hit both frames.
                val task=cacheTaskList.last()
                cacheTaskList.add(
                    CacheTask(
                        bmp, frameIndex, task.rectlist.toMutableList(),task.hasFillEmptyRect,isForceUseOrginBmp
                    )
                )
            }
        }else{
            val task = CacheTask(bmp, frameIndex, arrayListOf<Rect>(),hasFillEmptyRect,isForceUseOrginBmp)
            cacheTaskList.add(task)
        }
        // Still filling the window; nothing is emitted for the first 14 frames.
        if (cacheTaskList.size < cacheTaskNum) {
            return arrayListOf()
        }
        // frameindex>=14 ensures the window has been filled once before masks are recomputed.
        if(smartDetectArea==true&&!isForceUseOrginBmp&&frameindex>=cacheTaskNum-1){
            smartFindMaskArea()
        }
        if(!isForceUseOrginBmp){
            processCacheTasks(cacheTaskList)
        }
        // The oldest frame has now had up to three later frames to smooth its boxes against.
        val task = cacheTaskList.removeFirst()
        if(!task.isForceUseOriginBitmap){
            checkHasLossArea(task.rectlist)
        }
        return mutableListOf(buildBitmapList(task))
    }

    /**
     * Only frees blurBmp; buffered frames still in cacheTaskList are not recycled here.
     */
    override fun release() {
        blurBmp?.let {
            if(!it.isRecycled){
                it.recycle()
            }
        }
        blurBmp=null
    }

    /**
     * Outlines each box of the task in red, two pixels wide, directly on srcBmp.
     */
    private fun drawTestBmp(srcBmp: Bitmap, task: CacheTask) {
        val canvas = Canvas(srcBmp)
        val paint = Paint()
        paint.color = Color.RED // 设置边框颜色为红色
        paint.style = Paint.Style.STROKE // 设置为描边样式
        paint.strokeWidth = 2f // 设置边框宽度

        // 在 task.rectlist 中存储的每个矩形绘制边框
        for(rect in    task.rectlist){
            canvas.drawRect(rect, paint)// 在输出位图上绘制边框矩形
        }
    }

    // 仅对识别区域进行高斯模糊
    private fun convertOnlyBlur(srcBmp: Bitmap, maskBmp: Bitmap,
                             checkAreaList: MutableList<Rect>): Bitmap {

        // bitmapToMat yields four-channel RGBA; alpha is dropped so the blur and the final
        // matToBitmap work on RGB.
        val srcMat = Mat()
        Utils.bitmapToMat(srcBmp, srcMat)
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_RGBA2RGB)

        // 复制转换后的图像到输出Mat
        val outputMat=Mat()
        srcMat.copyTo(outputMat)

        // Each box grows by 5 px per side and is clamped to the bitmap, e.g. (2,300,200,340)
        // becomes (-3,295,205,345) and then (0,295,205,345). A copy is made so the task's Rect is
        // not changed.
        checkAreaList.forEach {
            val blurArea = Rect(it)
            blurArea.apply {
                left -= 5
                top -= 5
                right += 5
                bottom += 5
            }
            if (blurArea.left < 0) blurArea.left = 0
            if (blurArea.top < 0) blurArea.top = 0
            if (blurArea.bottom > srcBmp.height) blurArea.bottom = srcBmp.height
            if (blurArea.right > srcBmp.width) blurArea.right = srcBmp.width


            // The ROI Mat shares memory with srcMat, so the blur also changes srcMat; the result
            // is then copied into outputMat at the same offset.
            val rectOpencv=org.opencv.core.Rect(blurArea.left, blurArea.top, blurArea.width(), blurArea.height())


            // 获取 bounding box 区域
            val boundingBoxRoi = Mat(srcMat, rectOpencv)
            // 对提取的区域进行高斯模糊
            Imgproc.GaussianBlur(boundingBoxRoi,boundingBoxRoi, Size(101.0, 101.0), 50.0)
            // 将模糊后的区域复制回输出图像的对应位置
            boundingBoxRoi.copyTo(outputMat
                .rowRange(blurArea.top, blurArea.top + boundingBoxRoi.rows())
                .colRange(blurArea.left, blurArea.left + boundingBoxRoi.cols()))

        }

        // 将输出Mat转换回Bitmap
        val resultBmp = Bitmap.createBitmap(srcBmp.width, srcBmp.height, Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(outputMat, resultBmp)
        return resultBmp
    }

    // 按mask修复图像，再对识别区域进行高斯模糊
    private fun convertMask(srcBmp: Bitmap, maskBmp: Bitmap,
                            checkAreaList: List<Rect>): Bitmap {
        // Inpaints all white mask pixels, then blurs each box of the inpainted image to soften
        // seams. Unlike convertOnlyBlur, the clamping below edits the box Rects themselves.
        TimeCount.begin()
        // 将srcBmp转换为OpenCV Mat
        val srcMat = Mat()
        Utils.bitmapToMat(srcBmp, srcMat)
        Imgproc.cvtColor(srcMat, srcMat, Imgproc.COLOR_RGBA2RGB)

        // 将maskBmp转换为OpenCV Mat
        val maskMat = Mat()
        Utils.bitmapToMat(maskBmp, maskMat)
        Imgproc.cvtColor(maskMat, maskMat, Imgproc.COLOR_RGBA2GRAY)
        val morphological= Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(5.0, 5.0))

        // Five iterations with a 5x5 kernel anchored at its centre grow the mask by about 2 px per
        // pass, about 10 px per side, so glyph edges and outlines are covered.
        Imgproc.dilate(maskMat, maskMat, morphological, Point(-1.0, -1.0), 5)
        TimeCount.end("Imgproc dilate")
        TimeCount.begin()
        // 初始化修复后的Mat
        val dstMat = Mat()

        // 使用OpenCV的inpaint()方法修复图像
        Photo.inpaint(srcMat, maskMat, dstMat, 3.0, Photo.INPAINT_NS)







        // Blur regions are read from dstMat and written into this copy, so overlapping boxes are
        // each blurred from the unblurred inpaint result.
        val dstMatFinal = Mat()
        dstMat.copyTo(dstMatFinal)

        // Clamping writes to the shared Rect objects, which may also belong to other cached
        // frames.
        checkAreaList.forEach {
            if (it.left < 0) it.left = 0
            if (it.top < 0) it.top = 0
            if (it.bottom > srcBmp.height) it.bottom = srcBmp.height
            if (it.right > srcBmp.width) it.right = srcBmp.width


            val rectOpencv=org.opencv.core.Rect(it.left, it.top, it.width(), it.height())


            // 获取 bounding box 区域
            val boundingBoxRoi = Mat(dstMat, rectOpencv)
            // 对提取的区域进行高斯模糊
            Imgproc.GaussianBlur(boundingBoxRoi,boundingBoxRoi, Size(21.0, 21.0), 50.0)
            // 将模糊后的区域复制回输出图像的对应位置
            boundingBoxRoi.copyTo(dstMatFinal
                .rowRange(it.top, it.top + boundingBoxRoi.rows())
                .colRange(it.left, it.left + boundingBoxRoi.cols()))
            boundingBoxRoi.release()

        }

        // 将修复后的Mat转换回Bitmap
        val resultBmp = Bitmap.createBitmap(srcBmp.width, srcBmp.height, Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(dstMatFinal, resultBmp)
        srcMat.release()
        maskMat.release()
        morphological.release()
        dstMat.release()
        dstMatFinal.release()
// This timing span covers inpainting, blurring and conversion back to a bitmap.
TimeCount.end("inpaint")
        return resultBmp
    }


    /**
     * Builds the inpaint mask: black background with the boxes filled white, the same size as the
     * frame; returns null when there are no boxes.
     */
    private fun createMaskBmp(bitmap: Bitmap, checkAreaList: MutableList<Rect>):Bitmap?{
        if(checkAreaList.isEmpty()) return null
        // 创建一个与输入位图相同大小的位图
        val outputBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        // 创建一个Paint对象，用于绘制填充矩形
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE

        // 创建一个Canvas对象，用于在输出位图上绘制
        val canvas = android.graphics.Canvas(outputBitmap)

        // 将输出位图设置为黑色
        canvas.drawColor(Color.BLACK)

        // 绘制矩阵列表中的矩形

        for (rect in checkAreaList) {
            canvas.drawRect(rect, paint)
        }

        return outputBitmap
    }
    /**
     * Repeatedly folds each box into every later box for which the centre test and
     * AreaHelp.checkAreaCanUnion both hold, until a full pass merges nothing. It works on the
     * given list in place and returns it; when isRetainMainSubtitle is set, nothing is merged.
     */
    private fun mergeIntersectingRectangles(rectangles: MutableList<Rect>):MutableList<Rect> {
        if (isRetainMainSubtitle) return rectangles

        var hasIntersections: Boolean
        // Another pass is needed because a box that grew can now reach boxes already moved to
        // newRectangles.
        do {
            hasIntersections = false
            val newRectangles = mutableListOf<Rect>()

            while (rectangles.isNotEmpty()) {
                val currentRect = rectangles.removeAt(0)
                var i = 0

                while (i < rectangles.size) {
                    val otherRect = rectangles[i]
                    // 检查两个矩形是否相交
                    if (checkAreaCenterCross(currentRect, otherRect) &&
                        AreaHelp.checkAreaCanUnion(currentRect, otherRect)) {
                        // 合并相交的矩形
                        currentRect.union(otherRect)
                        rectangles.removeAt(i)
                        hasIntersections = true
                    } else {
                        i++
                    }
                }

                // 将合并后的矩形添加到新的列表
                newRectangles.add(currentRect)
            }

            // 将新的列表赋值给原始列表
            rectangles.addAll(newRectangles)

            // 如果有相交的矩形被合并，则继续循环
        } while (hasIntersections)

        // 返回合并后的矩形列表
        return rectangles
    }
//计算所有区域的外接矩形
    private fun mergeAreas(rectList: List<Rect>): Rect {
        // With an empty list the sentinels come back unchanged: Rect(Int.MAX_VALUE, Int.MAX_VALUE,
        // Int.MIN_VALUE, Int.MIN_VALUE).
        var left = Int.MAX_VALUE
        var top = Int.MAX_VALUE
        var right = Int.MIN_VALUE
        var bottom = Int.MIN_VALUE

        for (rect in rectList) {
            if (left>rect.left){
                left=rect.left
            }
            if (top>rect.top){
                top=rect.top
            }
            if (right<rect.right){
                right=rect.right
            }
            if (bottom<rect.bottom){
                bottom=rect.bottom
            }
        }
        return Rect(left, top, right, bottom)
    }
    /**
     * Shifts crop-relative boxes back to frame coordinates, e.g. a box (10,20,110,60) from a crop
     * whose top-left is (0,600) becomes (10,620,110,660).
     */
    fun transformCoordinates(cutAreaList: List<BlockArea>, bigRect: Rect): List<BlockArea> {
        return cutAreaList.map { area ->
            BlockArea(Rect(
                area.area.left + bigRect.left,
                area.area.top + bigRect.top,
                area.area.right + bigRect.left,
                area.area.bottom + bigRect.top
            ),
                area.text,
                area.frameIndex
            )
        }
    }

    /**
     * Runs OCR on the frame, keeps boxes tied to a mask (or all of them in smart mode), records
     * the counting and history data, merges overlaps and adds borrowed boxes from cached frames.
     */
    private fun recognizeText(bmp: Bitmap): List<Rect> {
        TimeCount.begin()

        val checkArea = mergeAreas(maskAreaList)


        val cutAreaList: List<BlockArea>
        // OCR only the bounding box of all masks when it has a positive size and its right and
        // bottom edges fit inside the frame; otherwise the whole frame is scanned.
        if(checkArea.width()>0
            &&checkArea.height()>0
            &&checkArea.right<=bmp.width
            &&checkArea.bottom<=bmp.height){
            val crop = Bitmap.createBitmap(bmp, checkArea.left, checkArea.top, checkArea.width(), checkArea.height())

            cutAreaList = transformCoordinates(processOcr.process(crop, frameIndex), checkArea)
        }else{
            cutAreaList = processOcr.process(bmp, frameIndex)
        }

        TimeCount.end("recognizeText-new")
        val rectlist = arrayListOf<Rect>()
        // Even with no text found, boxes are borrowed from cached frames so the subtitle area does
        // not flicker back for one frame.
        if (cutAreaList.isEmpty()){
            checkHasLossArea(rectlist)
            return rectlist
        }
        val ocrInputMaskMap = hashMapOf<Rect,Rect>()


        cutAreaList.forEach {
            val rectOcr = it.area?:return@forEach
            // 检查相交
            val inputMask: Rect? = if(smartDetectArea!=true&&maskAreaList.size>0){
                maskAreaList.firstOrNull { maskArea ->
                    checkAreaCenterCross(maskArea, rectOcr)
                }
            }else{
                null
            }
            //如果smartDetectArea为true表示是智能识别文字区域
            if(inputMask==null&&smartDetectArea!=true){
                // Outside smart mode a box matching no mask is dropped; if maskAreaList is empty,
                // every box is dropped.
                return@forEach
            }

            //识别区域四周扩充padding
            val paddingX=0
            // Both paddings are 0, so the four assignments below leave rectOcr unchanged.
            val paddingY=0
            rectOcr.left=rectOcr.left-paddingX
            rectOcr.top=rectOcr.top-paddingY
            rectOcr.right=rectOcr.right+paddingX
            rectOcr.bottom=rectOcr.bottom+paddingY

            rectlist.add(rectOcr)
            if(inputMask!=null){
                ocrInputMaskMap[rectOcr]=inputMask
            }

            if(isRetainMainSubtitle&&inputMask!=null){

                // The Rect stored in a new CountAreaItem is the same object added to rectlist, so
                // later unions on that item also grow this frame's box.
                val countAreaGroup =
                    maxAreaList.firstOrNull { maxArea ->
                    maxArea.maskRect==inputMask
                }
                val needAdd=countAreaGroup==null
                val maxArea =  countAreaGroup ?:CountAreaGroup(
                    mutableListOf(), inputMask)
                // A box may union into several items, and each of them gets counted.
                var isAdded=false
                maxArea.itemList.forEach { countItem->
                    if(AreaHelp.checkAreaCanUnion(countItem.ocrRect,rectOcr)){
                        countItem.ocrRect.union(rectOcr)
                        countItem.count=countItem.count+1
                        isAdded=true
                    }
                }
                if(!isAdded){
                    maxArea.itemList.add(CountAreaItem(1,rectOcr))
                }
                if(needAdd){
                    maxAreaList.add(maxArea)
                }
            }

        }
        // 合并相交的矩形区域
        val rectMap = mergeIntersectingRectangles(rectlist).map {
            // The map is keyed by Rect coordinates, so a box that grew during merging no longer
            // finds its entry and gets a null inputMaskRect.
            RectMap(orcRect = it, inputMaskRect=ocrInputMaskMap[it])
        }
        // Only merged OCR results go into the history; boxes borrowed below are not part of it.
        mAllOrginCacheList.add(TaskBase(frameIndex,rectMap.toMutableList()))

        checkHasLossArea(rectlist)
        return rectlist
    }

    //如果某一帧的ocr没有或者有漏项，需要使用之前的避免闪烁

    private fun checkHasLossArea(frameRectList: MutableList<Rect>){

        // Fills gaps from the other cached frames: each of their boxes either grows an overlapping
        // box of this frame or, if none matches, is appended to this frame. When several appended
        // candidates share a centre, only the larger is kept. Frames that themselves borrowed
        // boxes are skipped as sources.
        val curFrameRectList = arrayListOf<Rect>()
        curFrameRectList.addAll(frameRectList)
        val emptyRectList= mutableListOf<Rect>()
        for(i in cacheTaskList.indices){
            if(cacheTaskList[i].hasFillEmptyRect){
                continue
            }
            for(rect in cacheTaskList[i].rectlist){
                //在curFrameRectList中查找第一个可合并的区域进行合并
                val unionRect = curFrameRectList.firstOrNull {
                    checkAreaCenterCross(it,rect)&&AreaHelp.checkAreaCanUnion(it,rect)
                }
                if(unionRect!=null){
                    unionRect.union(rect)
                    continue
                }
                //较小的相交区域被移除，存在不小于当前区域的相交区域时不再补充
                var needRemoveRect: Rect? = null
                // A strictly larger candidate replaces the last smaller overlapping one found; an
                // equal or larger existing candidate blocks adding this one.
                var hasBiggerRect = false
                for (emptyRect in emptyRectList) {
                    if (checkAreaCenterCross(rect, emptyRect)) {
                        if (rect.width()*rect.height()>emptyRect.width()*emptyRect.height()) {
                            needRemoveRect = emptyRect
                            continue
                        }
                        hasBiggerRect = true
                    }
                }
                if (needRemoveRect!=null) {
                    emptyRectList.remove(needRemoveRect)
                }
                if(!hasBiggerRect){
                    hasFillEmptyRect=true
                    emptyRectList.add(rect)
                }
            }
        }

        // Appended boxes are the cached frames' own Rect objects, not copies.
        frameRectList.addAll(emptyRectList)
    }

    /**
     * True if either box contains the other's centre, e.g. (0,0,100,50) and (40,10,300,40) match
     * because (50,25) lies in the second, while (0,0,100,50) and (80,10,300,40) do not.
     */
    private fun checkAreaCenterCross(preArea: Rect,curArea:Rect):Boolean{
       return preArea.contains(curArea.centerX(),curArea.centerY())
               ||curArea.contains(preArea.centerX(),preArea.centerY())
    }
    /**
     * Counts how often each region recurs across the OCR history added since the last run, keeps
     * regions that appear often enough for their age, then replaces maskAreaList with them and
     * filters the cached tasks.
     */
    private fun smartFindMaskArea(){
        val list = arrayListOf<TaskBase>()
        // First run counts the whole history; later runs count only new entries and return early
        // when none were added.
        if(smartCalDataIndex==-1){
            list.addAll(mAllOrginCacheList)
            smartCalDataIndex= mAllOrginCacheList.size
        }else{
            if(mAllOrginCacheList.size<=smartCalDataIndex){
                return
            }
            list.addAll( mAllOrginCacheList.subList(smartCalDataIndex,mAllOrginCacheList.size))
            smartCalDataIndex= mAllOrginCacheList.size
        }
        list.forEach { it ->
            it.rectlist.forEach { rect->
                val firstOrNull = mSmartAreaList.firstOrNull { smartArea ->
                    checkAreaCenterCross(smartArea.area, rect.orcRect)
                }
                // New regions start at count 0 and hold the history's own Rect, so later unions
                // grow that box as well.
                if(firstOrNull==null){
                    val cTask =
                        SmartArea(
                            0,
                            rect.orcRect,
                            it.frameIndex
                        )
                    // 添加新的智能识别区域
                    mSmartAreaList.add(cTask)
                }else{

                    // If a region's age minus its hit count exceeds 30, it is treated as newly
                    // reappearing and its age restarts from the current frame, while its count is
                    // kept.
                    if(frameIndex-firstOrNull.beginFrameIndex-firstOrNull.count>cacheTaskNum*2){
                        firstOrNull.beginFrameIndex=frameIndex
                    }
                    if(AreaHelp.checkAreaCanUnion(firstOrNull.area, rect.orcRect)){
                        firstOrNull.area.union(rect.orcRect)
                    }
                    firstOrNull.count =  firstOrNull.count+1

                }
            }
        }
        val calArea = arrayListOf<Rect>()
        mSmartAreaList.forEach {

            // Regions younger than 13 frames are kept. Under 30 frames they need a count of at
            // least age/3, e.g. age 20 needs 6; older ones need age/4, e.g. age 100 needs 25.
            val value = frameIndex-it.beginFrameIndex
            if(value<cacheTaskNum-2){
                calArea.add(it.area)
                return@forEach
            }
            if(value<cacheTaskNum*2){
                if(it.count>=value/3){
                    calArea.add(it.area)
                }
                return@forEach
            }
            if(it.count>= value/4){
                calArea.add(it.area)
            }
        }
        // Only the single most-counted region survives; on a tie the earlier region wins because
        // the comparison is strict.
        if(isRetainMainSubtitle){
            var  maxAreItem: SmartArea? = null
            mSmartAreaList.forEach {
                if(maxAreItem==null||maxAreItem!!.count<it.count){
                    maxAreItem=it
                }
            }
            calArea.clear()
            maxAreItem?.let { calArea.add(it.area) }
        }
        // User-supplied masks are replaced here, so later OCR crops and matching use the detected
        // regions.
        maskAreaList.clear()
        maskAreaList.addAll(calArea)
        filterMaskArea()
    }

    /**
     * Returns true when the frame should pass through untouched, which is only when windows are
     * given and none contains it; a null or empty list processes every frame.
     */
    private fun isForceUseOrginBmp(frameIndex:Int):Boolean{
        val list = includeTimeList
        if(list==null){
            return false
        }


        if(list.isEmpty()){
            return false
        }
        //current of ms
        val curMs=frameIndex* 1_000L/30
        // The time assumes 30 fps, e.g. frame 45 is 1500 ms; both window ends are inclusive.
        list.forEach {
            if(curMs>=it.first&&curMs<=it.second){
                return false
            }
        }
        return true
    }
    /**
     * Drops from every cached task any box whose centre relation fails with all current masks,
     * editing each task's list in place.
     */
    private fun filterMaskArea(){

        cacheTaskList.forEach {
            val rectlist = arrayListOf<Rect>()
            it.rectlist.forEach { rect->
                maskAreaList.firstOrNull { checkAreaCenterCross(it, rect) }?.let {
                    rectlist.add(rect)
                }
            }
            it.rectlist.clear()
            it.rectlist.addAll(rectlist)
        }

    }

}
