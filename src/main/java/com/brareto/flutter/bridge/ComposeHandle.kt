/*
 * Routes Flutter method-channel calls named "compose" to native image and video providers,
 * choosing the work by the call's "type" argument. Each branch launches a coroutine in the top
 * activity's lifecycle scope. It turns the raw call arguments into a typed bean by a Gson round
 * trip, fetches a provider from ProviderManager and answers the MethodChannel.Result with the
 * provider's value or an error. The most recently launched job is kept in composeJob, so a later
 * "stop" call can cancel it and wait for it before replying. Most branches also hand this instance
 * to a progress handler object built from it.
 */
package com.brareto.flutter.bridge

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.flutter.bean.VideoDuplicateComposeBean
import com.brareto.flutter.bean.VideoDuplicateComposeV2Bean
import com.brareto.flutter.bean.VideoDuplicateComposeV3Bean
import com.brareto.flutter.bean.VideoRemixComposeBean
import com.brareto.flutter.bean.VideoRemoveSubtitlesComposeBean
import com.brareto.flutter.tools.getArgMap
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.providers.flutter.ImageDuplicateData
import com.brareto.magicimage.providers.flutter.ImageSimilarityComputeData
import com.brareto.magicimage.providers.flutter.SimilarityComputeData
import com.brareto.magicimage.providers.flutter.SmartEditingComposeConfig
import com.brareto.magicimage.providers.imagesplice.ImageEditProvider
import com.brareto.magicimage.providers.imagesplice.VideoComposeDataBean
import com.brareto.magicimage.providers.opencv.OpenCVProvider
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the job of the latest compose request and a shared Gson instance between calls. One
 * instance is meant to receive a sequence of doCompose calls, so that a "stop" call can reach a
 * job started by an earlier call.
 */
class ComposeHandle {

    /**
     * Only the most recently launched compose job is kept here. Each compose branch overwrites it,
     * so a job started earlier keeps running and can no longer be reached by "stop". It becomes
     * null when "stop" finishes, or when a launch is skipped because no top activity exists.
     */
    private var composeJob: Job? = null
    private val gson = Gson()

    /**
     * Read again on every access, so each launch binds to whatever activity is on top of
     * ActivityStack at that moment. A LifecycleCoroutineScope is cancelled when its lifecycle is
     * destroyed, so a job also ends if that activity goes away. It runs on the main dispatcher,
     * which is the thread Flutter expects replies on.
     */
    internal val lifecycleScope: LifecycleCoroutineScope?
        get() {
            return ActivityStack.topActivity?.lifecycleScope
        }


    /**
     * Like lifecycleScope, this is resolved from ActivityStack on each read and is null when no
     * activity is on top.
     */
    private val activity: LibActivity<*>?
        get() {
            return ActivityStack.topActivity
        }

    /**
     * The result is answered asynchronously from inside the launched coroutine, not before this
     * method returns. When the scope is null, no coroutine starts and nothing replies to the
     * result.
     */
    fun doCompose(call: MethodCall, result: MethodChannel.Result) {
        // A call with any other method name only shows a toast and leaves the result unanswered.
        if (call.method != "compose") {
            ("call.method != compose").dToast()
            return
        }
        // Only argMap's "type" entry is read here. Every bean below is built from call.arguments
        // instead.
        val argMap = call.getArgMap()

        // A missing or non-String "type" fails the safe cast and falls through to the else branch.
        when (argMap["type"] as? String) {
            "flashPic" -> {
                // Unlike the other branches, parsing and the reply are left to doComposeBody,
                // which also receives the type name.
                composeJob = lifecycleScope?.launch {
                    doComposeBody(argMap, "flashPic", result)
                }
                return
            }

            "imageDuplicate" -> {
                composeJob = lifecycleScope?.launch {
                    // Serialising the channel arguments to JSON and reading them back maps the
                    // untyped map onto the bean's fields by name.
                    val imageDuplicateData =
                        gson.fromJson(gson.toJson(call.arguments), ImageDuplicateData::class.java)
                    val compose = ProviderManager.getProvider<ImageEditProvider>()
                    val mediaFile = compose.imageRemoveDuplicates(imageDuplicateData)

                    // Two failures give the same error "-1": a failed Result, and a successful
                    // Result whose path is null or empty. Only a non-empty path reaches success.
                    if (mediaFile.isSuccess) {
                        val path = mediaFile.getOrNull()
                        if (path.isNullOrEmpty()) {
                            result.error("-1", "合成中断", null)
                        } else {
                            result.success(path)
                        }
                    } else {
                        result.error("-1", "合成中断", null)
                        return@launch
                    }

                }
                return
            }

            "imageSimilarityCompute" -> {
                composeJob = lifecycleScope?.launch {
                    val data = gson.fromJson(
                        gson.toJson(call.arguments),
                        ImageSimilarityComputeData::class.java
                    )
                    val opencv = ProviderManager.getProvider<OpenCVProvider>()
                    // Waits 500 ms before computing, which keeps this request on the coroutine for
                    // at least that long.
                    delay(500)
                    val similarity =
                        opencv.similarity(
                            data.imagePath,
                            data.compareImagePath,
                        )
                    // A non-null similarity is sent back as its string form, and a null one
                    // becomes error "-1".
                    if (similarity != null) {
                        result.success(similarity.toString())

                    } else {
                        result.error("-1", "计算失败", null)
                    }
                }
                return
            }

            // accepted without a reply
            "getLogcat" -> return

            // accepted without a reply
            "release" -> return

            "videoSplice" -> {
                composeJob = lifecycleScope?.launch {
                    val videoComposeData =
                        gson.fromJson(
                            gson.toJson(call.arguments),
                            VideoComposeDataBean::class.java
                        )
                    // A stored composeMode of exactly 2 picks composeVideo. Any other value, the
                    // default included, picks composeVideoNvs.
                    val compose = if (CommonKVOwner.composeMode == 2) {
                        ProviderManager.getProvider<VideoEditProvider>()
                            .composeVideo(videoComposeData)
                    } else {
                        ProviderManager.getProvider<VideoEditProvider>()
                            .composeVideoNvs(videoComposeData)
                    }

                    if (compose.isSuccess) {
                        result.success(compose.getOrNull())
                    } else {
                        result.error("-1", "合成中断", null)
                    }
                }
                return

            }

            "videoDuplicate" -> {
                // The error branch here forwards the exception message, which can be null, rather
                // than a fixed text.
                composeJob = lifecycleScope?.launch {
                    val videoDuplicateComposeBean =
                        gson.fromJson(
                            gson.toJson(call.arguments),
                            VideoDuplicateComposeBean::class.java
                        )
                    val compose = ProviderManager.getProvider<VideoEditProvider>()
                        .composeVideoOnlyDuplicate(
                            videoDuplicateComposeBean.videoPath,
                            videoDuplicateComposeBean.duplicateFunList.toMutableList(),
                            MessageProgressHandler(this@ComposeHandle),
                        )

                    if (compose.isSuccess) {
                        result.success(compose.getOrNull())
                    } else {
                        // This message comes from the failed Result. If it held no exception
                        // message, Flutter receives a null message.
                        result.error("-1", compose.exceptionOrNull()?.message, null)
                    }
                }
                return

            }

            "videoDuplicateV2" -> {
                composeJob = lifecycleScope?.launch {
                    val videoDuplicateComposeBean =
                        gson.fromJson(
                            gson.toJson(call.arguments),
                            VideoDuplicateComposeV2Bean::class.java
                        )
                    // Takes the part list and output size straight from the bean. Progress goes
                    // through ComposeProgressHandler, built on this instance.
                    val compose = ProviderManager.getProvider<VideoRemoveDuplicatesProvider>()
                        .composeByVideoPart(
                            videoDuplicateComposeBean.videos,
                            videoDuplicateComposeBean.oriAudio,
                            videoDuplicateComposeBean.duplicateId,
                            videoDuplicateComposeBean.videoWidth,
                            videoDuplicateComposeBean.videoHeight,
                            ComposeProgressHandler(this@ComposeHandle),
                        )

                    if (compose.isSuccess) {
                        result.success(compose.getOrNull())
                    } else {
                        result.error("-1", compose.exceptionOrNull()?.message, null)
                    }
                }
                return

            }

            "videoDuplicateV3" -> {
                composeJob = lifecycleScope?.launch {
                    // The VideoEditProvider is initialised with the application before the
                    // duplicates provider composes. This is the only branch that calls init first.
                    ProviderManager.getProvider<VideoEditProvider>().apply {
                        init(application)
                    }

                    val videoDuplicateComposeBean =
                        gson.fromJson(
                            gson.toJson(call.arguments),
                            VideoDuplicateComposeV3Bean::class.java
                        )
                    // Each input part's trim bounds are used twice, as its timeline start and end
                    // and as its trim in and out. For example, trimIn 1000 and trimOut 4000 give
                    // startTime 1000 and endTime 4000. The audio argument is always null here.
                    val compose = ProviderManager.getProvider<VideoRemoveDuplicatesProvider>()
                        .composeByVideoPartTimeline(
                            audio = null,
                            videoDuplicateComposeBean.videos.map { v ->
                                DuplicatesVideoPart(
                                    path = v.path,
                                    startTime = v.trimIn,
                                    endTime = v.trimOut,
                                    trimIn = v.trimIn,
                                    trimOut = v.trimOut,
                                )
                            }.toMutableList(),
                            videoDuplicateComposeBean.oriAudio,
                            videoDuplicateComposeBean.duplicateId,
                            videoDuplicateComposeBean.videoWidth,
                            videoDuplicateComposeBean.videoHeight,
                            ComposeProgressHandler2(this@ComposeHandle),
                        )

                    if (compose.isSuccess) {
                        result.success(compose.getOrNull())
                    } else {
                        result.error("-1", compose.exceptionOrNull()?.message, null)
                    }
                }
                return

            }

            "videoRemoveSubtitles" -> {
                composeJob = lifecycleScope?.launch {
                    val videoRemoveSubBean =
                        gson.fromJson(
                            gson.toJson(call.arguments),
                            VideoRemoveSubtitlesComposeBean::class.java
                        )
                    val compose = ProviderManager.getProvider<VideoEditProvider>()
                        .composeVideoOnlyRemoveSubtitles(
                            videoRemoveSubBean.videoPath,
                            videoRemoveSubBean.deSubtitleArea,
                            MessageProgressHandler2(this@ComposeHandle),
                        )

                    if (compose.isSuccess) {
                        result.success(compose.getOrNull())
                    } else {
                        result.error("-1", compose.exceptionOrNull()?.message, null)
                    }
                }
                return

            }

            "videoRemix" -> {
                composeJob = lifecycleScope?.launch {
                    val composeBean =
                        gson.fromJson(
                            gson.toJson(call.arguments),
                            VideoRemixComposeBean::class.java
                        )
                    // duplicateFunList may be absent, in which case null is passed rather than an
                    // empty list. deSubtitleArea and bgmInfo go through as they were parsed.
                    val compose = ProviderManager.getProvider<VideoEditProvider>()
                        .composeVideoBySellGoods(
                            composeBean.videoPartList,
                            composeBean.audioFileList,
                            composeBean.width,
                            composeBean.height,
                            composeBean.bgmInfo,
                            composeBean.deSubtitleArea,
                            composeBean.duplicateFunList?.toMutableList(),
                            MessageProgressHandler3(this@ComposeHandle),
                        )

                    if (compose.isSuccess) {
                        result.success(compose.getOrNull())
                    } else {
                        result.error("-1", compose.exceptionOrNull()?.message, null)
                    }
                }
                return

            }

            "smartEditing" -> {
                composeJob = lifecycleScope?.launch {
                    val smartEditingConfig =
                        gson.fromJson(
                            gson.toJson(call.arguments),
                            SmartEditingComposeConfig::class.java
                        )
                    // Selected by composeMode the same way as in videoSplice: 2 uses the non-Nvs
                    // method, and any other value uses the Nvs one. Each path gets its own
                    // progress object built from this instance.
                    val compose = if (CommonKVOwner.composeMode == 2) {
                        ProviderManager.getProvider<VideoEditProvider>()
                            .composeVideoBySmartEditing(
                                smartEditingConfig.width,
                                smartEditingConfig.height,
                                smartEditingConfig.videoPartList,
                                smartEditingConfig.audioFile,
                                smartEditingConfig.audioWordList,
                                smartEditingConfig.bgmInfo,
                                ComposeMessageLambda(this@ComposeHandle)
                            )
                    } else {
                        ProviderManager.getProvider<VideoEditProvider>()
                            .composeVideoBySmartEditingNvs(
                                smartEditingConfig.width,
                                smartEditingConfig.height,
                                smartEditingConfig.videoPartList,
                                smartEditingConfig.audioFile,
                                smartEditingConfig.audioWordList,
                                smartEditingConfig.bgmInfo,
                                MessageSyncLambda(this@ComposeHandle),
                            )
                    }

                    if (compose.isSuccess) {
                        result.success(compose.getOrNull())
                    } else {
                        result.error("-1", "合成中断", null)
                    }
                }
                return

            }

            "similarityCompute" -> {
                composeJob = lifecycleScope?.launch {
                    val data = gson.fromJson(
                        gson.toJson(call.arguments),
                        SimilarityComputeData::class.java
                    )
                    // Only algorithm == 1 picks the OpenCV provider. Every other value, including
                    // an absent field, uses VideoRemoveDuplicatesProvider.
                    val compose = if (data.algorithm != 1) {
                        ProviderManager.getProvider<VideoRemoveDuplicatesProvider>()
                            .videoSimilarityDetect(
                                data.editedVideo,
                                data.contrastVideos,
                                ProgressSyncLambda(this@ComposeHandle),
                            )
                    } else {
                        // The 500 ms delay runs inside apply, so it pauses the coroutine before
                        // videoSimilarityDetect starts. It has no effect on the provider itself.
                        ProviderManager.getProvider<OpenCVProvider>().apply {
                            delay(500)
                        }
                            .videoSimilarityDetect(
                                data.editedVideo,
                                data.contrastVideos,
                                ProgressSyncSecondLambda(this@ComposeHandle),
                            )
                    }

                    if (compose.isSuccess) {
                        // The result object is sent to Flutter as a JSON string. A successful but
                        // null value gives success(null).
                        val successResult = compose.getOrNull()?.let { Gson().toJson(it) }
                        result.success(successResult)
                    } else {
                        result.error("-1", "合成中断", null)
                    }
                }
                return

            }

            "talker" -> {
                composeJob = lifecycleScope?.launch {
                    val paramsJson = gson.toJson(call.arguments)
                    logD(paramsJson)
                    // Unlike the other branches, a parse exception here is caught. It becomes a
                    // null bean and is answered with its own error, not thrown out of the
                    // coroutine.
                    val dataBean = runCatching {
                        Gson().fromJson(paramsJson, DigitalMainComposeParams::class.java)
                    }.getOrNull()

                    if (dataBean == null) {
                        result.error("-1", "参数解析错误，请检查参数格式", null)
                        return@launch
                    }

                    // The progress object receives the coroutine scope, because the lambda's
                    // receiver is the launch scope. Every other branch passes this@ComposeHandle
                    // instead.
                    val compose = ProviderManager.getProvider<VideoEditProvider>()
                        .composeVideoByDigitalMan(
                            dataBean,
                            ComposeResultProgressLambda(this),
                        )

                    if (compose.isSuccess) {
                        result.success(compose.getOrNull())
                    } else {
                        // A compose failure here uses code "-2", which keeps it apart from the
                        // "-1" used for a parse error. The exception message is appended to the
                        // text.
                        result.error("-2", "合成失败：${compose.exceptionOrNull()?.message}", null)
                        return@launch
                    }
                }
                return

            }

            "stop" -> {
                // This coroutine is not stored in composeJob, so a second "stop" cannot cancel it.
                lifecycleScope?.launch {
                    // cancelAndJoin suspends until the cancelled job has fully completed. When no
                    // job is stored, the call is skipped and the reply still follows.
                    composeJob?.cancelAndJoin()
                    composeJob = null

                    // The reply "1" comes only after the join. Flutter learns the job has
                    // finished, not just that cancellation was requested.
                    result.success("1")
                }
                return
            }

            else -> {
                // The unknown type is placed in the message. A missing type appears as the text
                // "null".
                result.error("-1", "错误的合成类型:${argMap["type"] as? String}", null)
            }
        }
    }

}
