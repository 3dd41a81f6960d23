/*
 * Splits a video timeline element into clips for the storyboard screen, then reports the clip
 * ranges through callbacks. spilteMode cuts into fixed-length pieces here, or passes group-based
 * splitting to spilteModeGroup. splitVideo runs an ffmpeg scene-detection command through
 * executeCmd and parses pts_time values from the output lines. It then turns the cut points into
 * ranges that join end to end and merges ranges shorter than five seconds. loadingEvent is set at
 * the start of splitVideo and cleared on the failure and no-cut-point paths shown here.
 */
package com.brareto.de_duplicate.vm

import androidx.lifecycle.viewModelScope

import com.brareto.architecture.base.LibViewModel
import com.brareto.architecture.base.VMEvent
import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.model.GroupVideo
import com.brareto.de_duplicate.model.SpilteMode
import com.brareto.de_duplicate.model.SplitResult
import com.brareto.de_duplicate.model.VideoSplit
import com.brareto.de_duplicate.util.CacheUtils
import com.brareto.de_duplicate.util.ExecuteBinaryResponseHandler
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.Utils

import java.io.File
import java.util.regex.Pattern

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StoryboardVM : LibViewModel() {

    /**
     * 拆分视频时使用
     */
    fun spilteMode(optEle: IVideoElement,param : SpilteMode, callback: (List<SplitResult>) -> Unit) {
        // Unlike spilteMulti, this works on the object returned by copyDepth() rather than on
        // elementData itself.
        val eleData = optEle.elementData.copyDepth() as VideoItemData
        val videoInfo = CacheUtils.getVideoInfo(eleData.filePath)
        // The toast and return happen before any coroutine starts, so callback is never called for
        // a video with no cached info.
        if (null == videoInfo) {
            //视频异常
            ToastUtils.showShort("视频异常")
            return
        }
        val groupVideo = GroupVideo(videoInfo)
        // Mode 0 cuts fixed-length pieces and mode 1 hands off to spilteModeGroup; any other mode
        // does nothing.
        if (param.mode == 0) {//固定时长
            viewModelScope.launch {
                val list = mutableListOf<SplitResult>()
                //存放截取的片段信息
                val videoInfo = CacheUtils.getVideoInfo(eleData.filePath)
                if (null != videoInfo) {
                    // Trimmed length in seconds, e.g. trimInMs 0 and trimOutMs 25000 give 25.0.
                    val timeS = (eleData.axis.let {
                        it.trimOutMs - it.trimInMs
                    } / 1000f)
                    val randomTimeS = param.randomTimeS
                    // Cutting only happens if one full piece plus the minimum tail fits inside the
                    // trimmed length.
                    if (param.randomMinTimeS + randomTimeS < timeS) {
                        var tempEndTime = eleData.axis.trimInMs
                        var s = 0.0
                        while (param.randomMinTimeS + param.randomTimeS + s < timeS) {//走到最后 最后会存在一个时长较短的片段
                            // start is an offset from trimInMs, while the stored range is absolute
                            // within the source file.
                            val start = 1000L * s
                            tempEndTime = eleData.axis.trimInMs + (param.randomTimeS * 1000L + start).toLong()
                            list.add(
                                SplitResult(
                                    videoInfo,
                                    start.toLong() + eleData.axis.trimInMs,
                                    tempEndTime,
                                    eleData
                                )
                            )
                            s += param.randomTimeS
                        }
                        // The tail always starts at the end of the last full piece and runs to
                        // trimOutMs, so it can be shorter than randomTimeS.
                        list.add(
                            SplitResult(
                                videoInfo,
                                tempEndTime,
                                eleData.axis.trimOutMs,
                                eleData
                            )
                        )
                    } else {//最终不够切分下来还是1个  所以也不需要切分了
                        list.add(
                            SplitResult(
                                videoInfo,
                                eleData.axis.trimInMs,
                                eleData.axis.trimOutMs,
                                eleData
                            )
                        )
                    }
                }
                // The callback only gets results with two or more pieces; a single piece or an
                // empty list (no video info) shows a toast instead.
                if (list.size > 1) {
                    if (param.mirrorStep > 0){
                        // With mirrorStep 2, (index+1)%3==0 mirrors indexes 2, 5, 8 and so on;
                        // mirrorStep 0 leaves every mirror flag untouched.
                        list.forEachIndexed { index, splitResult ->
                            splitResult.mirror = ((index+1)%(param.mirrorStep+1)) == 0
                        }
                    }
                    callback(list)
                }else{
                    ToastUtils.showShort("场景判断失败  只有1个场景")
                }
            }
        } else if (param.mode == 1) {
            viewModelScope.launch {
                spilteModeGroup(groupVideo,this@StoryboardVM,eleData,param, callback)
            }
        }
    }

    /**
     * 多画面拆分
     */
    fun spilteMulti(optEle: IVideoElement, callback: (List<Long>) -> Unit) {
        // Passes the element's own data object to spilteMultiGroup, not a copy from copyDepth.
        val eleData = optEle.elementData as VideoItemData
        val videoInfo = CacheUtils.getVideoInfo(eleData.filePath)
        if (null == videoInfo) {
            //视频异常
            ToastUtils.showShort("视频异常")
            return
        }
        val groupVideo = GroupVideo(videoInfo)
        viewModelScope.launch{
            spilteMultiGroup(groupVideo,this@StoryboardVM,eleData,callback)
        }
    }

    /**
     * Wraps splitVideo's callback in a suspend call; it resumes with the list splitVideo delivers,
     * which is empty on command failure or when no cut points are found.
     */
    suspend fun splitVideoSuspend(videoPath: String): List<VideoSplit> {
        return suspendCoroutine { continuation ->
            splitVideo(videoPath) { continuation.resume(it) }
        }
    }

    /**
     * 对视频进行分割
     */
    fun splitVideo(
        videoPath: String,
        callback: (List<VideoSplit>) -> Unit
    ) {
        val cmdPath: String =
            File(Utils.getApp().cacheDir, "compose_${System.currentTimeMillis()}.txt").absolutePath
        loadingEvent.value = VMEvent("正在智能分析场景分割点...")
        // ffmpeg keeps frames whose scene-change score is above 0.4, and showinfo logs a pts_time
        // for each. Output goes to the null muxer, so the lines sent to the callback are the
        // useful result.
        val cmd = arrayOf(
            "-i", videoPath,
            "-filter:v",
            "select='gt(scene,0.4)',showinfo", "-f", "null",
            "-y",
            cmdPath
        )
        val call = object : ExecuteBinaryResponseHandler() {
            override fun onProgress(message: String) {
                super.onProgress(message)
            }

            override fun onSuccess(message: String) {
                super.onSuccess(message)
            }

            // On failure the loading state is cleared and the caller gets an empty list.
            override fun onFailure(message: String) {
                super.onFailure(message)
                loadingEvent.value = VMEvent(false)
                callback(mutableListOf())
            }
        }
        executeCmd(cmd, call) {
            //场景切割点
            val timeList = mutableListOf<Float>()
            //正则
            val pattern = Pattern.compile("pts_time:[0-9.]*")
            it.forEach { item ->
                val matcher = pattern.matcher(
                    item
                )
                while (matcher.find()) { //查看正则在值:后有无匹配数字
                    val res = matcher.group() //获取正则匹配到的字符串
                    // Skips the 9 characters of "pts_time:" to leave only the number.
                    val timeString = res.substring(9)
                    val time = timeString.toFloat()
                    timeList.add(time)
                }
            }
            //获取到场景分割的时间点
            if (timeList.size > 0) {
                // The range building runs on Dispatchers.IO, and each UI-facing call is posted
                // back to Dispatchers.Main.
                viewModelScope.launch(Dispatchers.IO) {
                    val duration = CacheUtils.getVideoInfo(videoPath)!!.mDurationMills
                    var tempMaxD = duration
                    val group = mutableListOf<VideoSplit>()
                    // A 0 is put in front so the first range starts at the beginning of the video,
                    // e.g. [3.2, 4.0, 12.5] becomes [0, 3.2, 4.0, 12.5].
                    if (timeList[0] > 0) {
                        timeList.add(0, 0f)
                    }
                    // Walks backwards so each range ends where the later one begins; tempMaxD
                    // starts at the full duration. With 20000 ms this gives [0,3200], [3200,4000],
                    // [4000,12500], [12500,20000].
                    for (index in timeList.size - 1 downTo 0) {
                        val split = VideoSplit(videoPath, (timeList[index] * 1000).toLong(), tempMaxD)
                        group.add(0, split)
                        tempMaxD = split.trimInTimeMs
                        //合并到主线程执行
                        launch(Dispatchers.Main) {
                            // splitVideoStep is posted once per index, with indexes counting down.
                            splitVideoStep(this@StoryboardVM, timeList, index)
                        }
                    }
                    //对切分后的视频进行整合
                    val minDuration = 5 * 1000
                    var tempStart = -1L
                    val resultGroup = mutableListOf<VideoSplit>()
                    // Short ranges are carried forward until the span from tempStart reaches 5000
                    // ms. In the example, [0,3200] opens the span, [3200,4000] is too short, and
                    // [4000,12500] closes it as [0,12500]. Then [12500,20000] is kept as it is.
                    group.forEach { item ->
                        if (tempStart == -1L) {//未找到开始点
                            if (item.trimOutTimeMs - item.trimInTimeMs < minDuration) {//存储尾巴  记住下次收尾
                                tempStart = item.trimInTimeMs
                            } else {//符合时长
                                resultGroup.add(item)
                            }
                        } else {
                            if (item.trimOutTimeMs - tempStart >= minDuration) {//符合时长
                                resultGroup.add(
                                    VideoSplit(
                                        item.videoPath,
                                        tempStart,
                                        item.trimOutTimeMs
                                    )
                                )
                                tempStart = -1
                            }
                        }
                    }
                    launch(Dispatchers.Main) {
                        deliverSplits(callback, resultGroup)
                    }
                }
            } else {
                // No pts_time matches means no scene cuts, so an empty list is sent and loading is
                // cleared.
                callback(mutableListOf())
                loadingEvent.value = VMEvent(false)
            }
        }
    }

    private fun executeCmd(
        command: Array<String>,
        //命令执行过程中返回的数据
        responseHandler: ExecuteBinaryResponseHandler,
        loginInfoCallback: (list: List<String>) -> Unit
    ) {
        // Each call makes a new output list and a counter starting at 0. It passes them to
        // executeCmdTask along with this view model, then executes the command.
        val infoList = mutableListOf<String>()
        var count = 0
        executeCmdTask(
            responseHandler,
            infoList,
            count,
            this,
            loginInfoCallback
        ).execute(command)
    }

}
