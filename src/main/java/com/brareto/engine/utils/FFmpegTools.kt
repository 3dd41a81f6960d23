/*
 * Runs ffprobe and ffmpeg as external processes; run returns stdout bytes and probe parses them
 * into a key-to-value map.
 */
package com.brareto.engine.utils

import com.brareto.utils_standard.util.LogUtils
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * 调用系统的 ffmpeg / ffprobe：没有硬件编解码器（JVM 上）时，引擎用它们读取视频信息、解码画面和编码导出。
 */
internal object FFmpegTools {

    /**
     * 运行 ffprobe，输出为 key=value 行；读不出或运行失败时为空表。重名的 key 取第一次出现的值。
     */
    fun probe(path: String, vararg args: String): Map<String, String> {
        val out = HashMap<String, String>()
        if (!File(path).isFile) return out
        // Error-only logging and flat output without section wrappers, so each line is key=value.
        val text = run(listOf("ffprobe", "-v", "error") + args + listOf("-of", "default=noprint_wrappers=1", path))?.toString(Charsets.UTF_8)
            ?: return out
        text.lineSequence().forEach { line ->
            val eq = line.indexOf('=')
            // eq > 0 skips lines without a key; e.g. width=1920 maps width to 1920.
            if (eq > 0) out.putIfAbsent(line.substring(0, eq).trim(), line.substring(eq + 1).trim())
        }
        return out
    }

    /** 运行命令，返回标准输出；退出码不为 0 或无法运行时为 null */
    fun run(command: List<String>): ByteArray? {
        return try {
            val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            // stdin is closed at once and stderr discarded, so the child can't wait on either.
            process.outputStream.close()
            val buffer = ByteArrayOutputStream()
            // stdout is drained before waitFor, so a large output can't fill the pipe and stall
            // the child.
            process.inputStream.use { it.copyTo(buffer) }
            if (process.waitFor() == 0) buffer.toByteArray() else null
        } catch (e: Exception) {
            LogUtils.w("run ${command.firstOrNull()} failed: $e")
            null
        }
    }
}
