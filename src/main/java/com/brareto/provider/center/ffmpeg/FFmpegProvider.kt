package com.brareto.provider.center.ffmpeg

import com.brareto.architecture.provider.ModuleProvider

/**
 * FFmpeg 音视频处理。全部为挂起函数，在 IO 线程执行；返回输出文件路径（应用缓存目录内），失败返回 null。
 * 时长参数单位为秒。
 */
interface FFmpegProvider : ModuleProvider {

    /**
     * 用 audio 替换 video 的音轨；音频短于视频时补静音，长于视频时截到视频长度。audio 为空时失败。
     */
    suspend fun addAudio2Video(audio: String?, video: String): String?

    /**
     * 音频变速（不变调）：speed 为倍速，输出时长 = 原时长 / speed。
     */
    suspend fun audioSpeedChange(audio: String, speed: Float): String?

    /**
     * 提取视频的音轨；视频无音轨时返回 null。
     */
    suspend fun audioSeparation(video: String): String?

    /**
     * 提取视频中的声音为音频文件；视频无音轨时返回 null。
     */
    suspend fun videoVoiceSeparate(video: String): String?

    /**
     * 循环音频到 seconds 秒（超出部分截掉）。
     */
    suspend fun loopAudio2Time(audio: String?, seconds: Float): String?

    /**
     * 调整音量，volume 为倍数（1 为原音量）。
     */
    suspend fun resetAudioVolume(audio: String, volume: Float): String?

    /**
     * 混合多个音频（null 或空路径跳过），输出 seconds 秒，不足部分补静音。
     */
    suspend fun audiosMix(seconds: Float, paths: Array<String?>): String?

    /**
     * 同 [audiosMix]，可变参数写法。
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("audiosMixVararg")
    suspend fun audiosMix(seconds: Float, vararg paths: String?): String? = audiosMix(seconds, arrayOf(*paths))

    /**
     * 按顺序拼接音频。
     */
    suspend fun concatAudio(paths: List<String>): String?

    /**
     * 执行一条 ffmpeg 命令（参数不含 "ffmpeg" 本身）。progress 收到已处理到的时间（秒），log 收到每行日志。
     * 成功为 success(null)；失败（含空命令）为 failure，异常信息带返回码和最后的错误日志。
     */
    suspend fun execute(
        cmd: Array<String>,
        progress: ((Float) -> Unit)? = null,
        log: ((String) -> Unit)? = null
    ): Result<String?>

    /**
     * 同上，命令为一个字符串：按空白拆分参数，单引号或双引号括起的部分为一个参数。
     */
    suspend fun execute(
        cmd: String,
        progress: ((Float) -> Unit)? = null,
        log: ((String) -> Unit)? = null
    ): Result<String?>
}
