/*
 * Runs FFmpeg commands requested over a Flutter method channel and answers the call with the
 * outcome. executeFFmpegCommand reads the arguments, gets the shared FFmpegProvider from
 * obtainFFmpegProvider and passes it a callback from progressCallback, which forwards progress to
 * Flutter as "ffmpegProgress" calls.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.flutter.tools.getArgMap
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal suspend fun executeFFmpegCommand(call: MethodCall, result: MethodChannel.Result, bridge: DefaultFlutterBridge) {
    val data = call.getArgMap()
    // Only a Double counts as a duration; any other type leaves it null, so progress goes to
    // Flutter unscaled.
    val time = data["durationS"] as? Double
    val singleCmd = data["cmd"]?.toString()
    val cmdList = (data["cmds"] as? List<*>)?.filterIsInstance<String>()
    val logInfo = StringBuffer()
    val executeResult = when {
        // A non-empty cmd takes precedence; cmds is used only when cmd is missing or empty.
        !singleCmd.isNullOrEmpty() -> {
            obtainFFmpegProvider().execute(singleCmd, progressCallback(bridge, time), { log -> logInfo.append(log) })
        }
        !cmdList.isNullOrEmpty() -> {
            obtainFFmpegProvider().execute(cmdList.toTypedArray(), progressCallback(bridge, time), { log -> logInfo.append(log) })
        }
        else -> null
    }
    when {
        executeResult == null -> {
            result.error("-1", "cmd,cmds都为空", null)
        }
        // Success is answered with the string "1"; failures use code "-1" with the exception
        // message, or an empty message if there is none.
        executeResult.isSuccess -> {
            result.success("1")
        }
        else -> {
            result.error("-1", executeResult.exceptionOrNull()?.message ?: "", null)
        }
    }
}

// Looks up the registered FFmpegProvider, creating and initializing it on first use
private fun obtainFFmpegProvider(): FFmpegProvider {
    // Locking on ProviderManager keeps concurrent callers from creating two instances; the
    // instance is cached only after init returns, so a failed init caches nothing and the next
    // call tries again.
    val provider: FFmpegProvider? = synchronized(ProviderManager) {
        ProviderManager.providers[FFmpegProvider::class.java] as? FFmpegProvider
            ?: ProviderManager.providerClassMap[FFmpegProvider::class.java]?.let { clazz ->
                try {
                    val instance = clazz.newInstance() as FFmpegProvider
                    instance.init(application.applicationContext)
                    ProviderManager.providers[FFmpegProvider::class.java] = instance
                    instance
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
    }
    if (provider == null) {
        throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
    }
    return provider
}

// Reports progress to Flutter, relative to the total duration when it is known
private fun progressCallback(bridge: DefaultFlutterBridge, durationS: Double?): (Float) -> Unit = { progress ->
    val value = if (durationS != null && durationS > 0) progress / durationS else progress.toDouble()
    MainScope().launch {
        // Each value starts its own coroutine on the main thread; progress 5 with durationS 10 is
        // sent as "0.5".
        bridge.callFlutter("ffmpegProgress", value.toString())
    }
}
