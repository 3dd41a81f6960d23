/*
 * Each entry pairs an asset package's download source with the id that locates its file.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

/**
 * 去重用到的美摄素材包：下载地址和素材 id
 */
enum class FuncSecondSort(val sourceUrl: String, val sourceSeId: String) {
    MengHuan_0("http://assets.example/menghuan_0.zip", "7B4C3E10-5A2D-4F7B-9C61-2E8D0A4F1B36")
}
