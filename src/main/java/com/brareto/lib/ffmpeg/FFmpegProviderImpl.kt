/*
 * Builds ffmpeg argument arrays for audio and video jobs and runs them through mobile-ffmpeg. Jobs
 * that return a path go through output, which makes a temp file under cache/ffmpeg and runs the
 * command ending in that path. It keeps the file only if the run succeeded and wrote bytes. Both
 * execute overloads reach runCommand, which moves to the IO dispatcher, holds the mutex, and
 * installs log and statistics callbacks for that run only.
 */
package com.brareto.lib.ffmpeg

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Level
import com.brareto.architecture.base.application
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

/**
 * 用 mobile-ffmpeg 执行命令。日志与进度回调是全局的，所以命令逐条执行。
 * 输出写到缓存目录 ffmpeg/ 下，音频统一编码为 AAC（.m4a），视频为 .mp4。
 */
class FFmpegProviderImpl : FFmpegProvider {

    private val lock = Mutex()

    override suspend fun addAudio2Video(audio: String?, video: String): String? {
        // Null or empty audio returns null without running anything.
        if (audio.isNullOrEmpty()) return null
        // 视频流直接复制；音频补静音后以视频长度为准截断
        return output("video", "mp4") {
            // Takes the first video stream of input 0 and the first audio stream of input 1. apad
            // pads silence endlessly and -shortest stops at the video's end, so short audio gets
            // silence and long audio is cut.
            arrayOf(
                "-i", video, "-i", audio, "-map", "0:v:0", "-map", "1:a:0",
                "-c:v", "copy", "-af", "apad", "-c:a", "aac", "-shortest", "-y", it
            )
        }
    }

    override suspend fun audioSpeedChange(audio: String, speed: Float): String? {
        // !(speed > 0f) also rejects NaN, since any comparison with NaN is false.
        if (!(speed > 0f) || speed.isInfinite()) return null
        return output("speed", "m4a") {
            arrayOf("-i", audio, "-vn", "-af", atempo(speed.toDouble()), "-c:a", "aac", "-y", it)
        }
    }

    override suspend fun audioSeparation(video: String): String? = extractAudio(video, "audio")

    override suspend fun videoVoiceSeparate(video: String): String? = extractAudio(video, "voice")

    override suspend fun loopAudio2Time(audio: String?, seconds: Float): String? {
        if (audio.isNullOrEmpty() || !(seconds > 0f)) return null
        return output("loop", "m4a") {
            // -stream_loop -1 repeats the input endlessly and -t cuts the output; e.g. a 10 s file
            // with 25 gives 2.5 passes.
            arrayOf("-stream_loop", "-1", "-i", audio, "-vn", "-t", seconds.format(), "-c:a", "aac", "-y", it)
        }
    }

    override suspend fun resetAudioVolume(audio: String, volume: Float): String? {
        // 0 is allowed and mutes; NaN and infinity are rejected.
        if (!(volume >= 0f) || volume.isInfinite()) return null
        return output("volume", "m4a") {
            arrayOf("-i", audio, "-vn", "-af", "volume=${volume.format()}", "-c:a", "aac", "-y", it)
        }
    }

    override suspend fun audiosMix(seconds: Float, paths: Array<String?>): String? {
        // Input indices in the filter follow this filtered list.
        val inputs = paths.filterNotNull().filter { it.isNotEmpty() }
        if (inputs.isEmpty() || !(seconds > 0f)) return null
        // amix 把每路缩小为 1/n，再乘回 n 得到各路之和；apad 补足时长后由 -t 截断
        val filter = if (inputs.size == 1) {
            "[0:a]apad[a]"
        } else {
            // Three inputs give [0:a][1:a][2:a]amix=inputs=3:...,volume=3,apad[a]; -t then trims
            // the padded result.
            inputs.indices.joinToString("") { "[$it:a]" } +
                "amix=inputs=${inputs.size}:duration=longest:dropout_transition=0,volume=${inputs.size},apad[a]"
        }
        return output("mix", "m4a") {
            inputArgs(inputs) + arrayOf("-filter_complex", filter, "-map", "[a]", "-t", seconds.format(), "-c:a", "aac", "-y", it)
        }
    }

    override suspend fun concatAudio(paths: List<String>): String? {
        if (paths.isEmpty()) return null
        // Two paths give [0:a][1:a]concat=n=2:v=0:a=1[a], audio only, played back to back in list
        // order.
        val filter = paths.indices.joinToString("") { "[$it:a]" } + "concat=n=${paths.size}:v=0:a=1[a]"
        return output("concat", "m4a") {
            inputArgs(paths) + arrayOf("-filter_complex", filter, "-map", "[a]", "-c:a", "aac", "-y", it)
        }
    }

    override suspend fun execute(
        cmd: Array<String>,
        progress: ((Float) -> Unit)?,
        log: ((String) -> Unit)?
    ): Result<String?> {
        // An empty command fails before taking the lock.
        if (cmd.isEmpty()) return Result.failure(IllegalArgumentException("ffmpeg 命令为空"))
        return runCommand(progress, log) { FFmpeg.execute(cmd) }
    }

    override suspend fun execute(
        cmd: String,
        progress: ((Float) -> Unit)?,
        log: ((String) -> Unit)?
    ): Result<String?> {
        if (cmd.isBlank()) return Result.failure(IllegalArgumentException("ffmpeg 命令为空"))
        return runCommand(progress, log) { FFmpeg.execute(cmd) }
    }

    private suspend fun extractAudio(video: String, prefix: String): String? =
        output(prefix, "m4a") { arrayOf("-i", video, "-vn", "-map", "0:a:0", "-c:a", "aac", "-y", it) }

    /**
     * 在缓存目录建输出文件并执行命令，成功且输出非空时返回其路径，否则删除它并返回 null
     */
    private suspend fun output(prefix: String, extension: String, command: (String) -> Array<String>): String? {
        // createTempFile adds a unique part to the name, so concurrent jobs get separate files.
        val file = withContext(Dispatchers.IO) {
            val dir = File(application.cacheDir, "ffmpeg")
            dir.mkdirs()
            File.createTempFile("${prefix}_", ".$extension", dir)
        }
        // Every command ends with -y, so ffmpeg overwrites the empty file just created.
        val result = execute(command(file.absolutePath))
        // A zero-length output counts as failure even when ffmpeg returned 0.
        if (result.isSuccess && file.length() > 0) {
            return file.absolutePath
        }
        file.delete()
        return null
    }

    private suspend fun runCommand(progress: ((Float) -> Unit)?, log: ((String) -> Unit)?, command: () -> Int): Result<String?> =
        withContext(Dispatchers.IO) {
            lock.withLock {
                val errors = ArrayDeque<String>()
                Config.enableLogCallback { message ->
                    log?.invoke(message.text)
                    if (message.level == Level.AV_LOG_ERROR || message.level == Level.AV_LOG_FATAL || message.level == Level.AV_LOG_PANIC) {
                        if (errors.size == MAX_ERROR_LINES) errors.removeFirst()
                        errors.addLast(message.text)
                    }
                }
                // time is divided by 1000 before reporting; e.g. 2500 becomes 2.5.
                Config.enableStatisticsCallback { statistics -> progress?.invoke(statistics.time / 1000f) }
                try {
                    val rc = command()
                    if (rc == 0) {
                        Result.success(null)
                    } else {
                        Result.failure(IllegalStateException("ffmpeg 执行失败($rc): ${errors.joinToString("\n")}"))
                    }
                } finally {
                    // Cleared in finally, even when command throws, so the global callbacks don't
                    // keep this run's lambdas.
                    Config.enableLogCallback(null)
                    Config.enableStatisticsCallback(null)
                }
            }
        }

    /**
     * E.g. [a, b] gives -i a -i b, making a input 0.
     */
    private fun inputArgs(paths: List<String>): Array<String> = paths.flatMap { listOf("-i", it) }.toTypedArray()

    /**
     * atempo 每级只接受 0.5~2 倍，超出时串联多级
     */
    private fun atempo(speed: Double): String {
        val filters = ArrayList<String>()
        var rest = speed
        // E.g. 5.0 gives atempo=2.0,atempo=2.0,atempo=1.250000, and 0.2 gives
        // atempo=0.5,atempo=0.5,atempo=0.800000; each product equals the speed.
        while (rest > 2.0) {
            filters.add("atempo=2.0")
            rest /= 2.0
        }
        while (rest < 0.5) {
            filters.add("atempo=0.5")
            rest /= 0.5
        }
        // Locale.US keeps a dot as the decimal separator; a comma would break the filter string.
        filters.add("atempo=${String.format(Locale.US, "%.6f", rest)}")
        return filters.joinToString(",")
    }

    /**
     * E.g. 2.5 gives 2.500 in any locale.
     */
    private fun Float.format(): String = String.format(Locale.US, "%.3f", this)

    private companion object {
        const val MAX_ERROR_LINES = 5
    }
}
