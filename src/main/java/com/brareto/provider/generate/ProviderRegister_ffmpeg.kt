/*
 * Maps the FFmpegProvider interface name to FFmpegProviderImpl as plain strings, so renaming
 * either class means editing this entry.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_ffmpeg : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.provider.center.ffmpeg.FFmpegProvider", "com.brareto.lib.ffmpeg.FFmpegProviderImpl")
    }
}
