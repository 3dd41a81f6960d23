/*
 * Declares the editing calls a module provider offers: composing listed images at a set interval
 * with optional voice and background music, opening the splice page with or without awaiting its
 * ActivityResult, and removing duplicates described by ImageDuplicateData.
 */
package com.brareto.magicimage.providers.imagesplice

import androidx.activity.result.ActivityResult

import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.magicimage.providers.flutter.ImageDuplicateData

interface ImageEditProvider : ModuleProvider {

    suspend fun flashImageCompose(
        images: List<String>,
        imageIntervalMs: Long,
        voice: String?,
        bgm: String?
    ): String?

    suspend fun toImageSplicePageWaitResult(aty: LibActivity<*>): ActivityResult?

    fun toImageSplicePage(aty: LibActivity<*>)

    suspend fun imageRemoveDuplicates(data: ImageDuplicateData):Result<String?>
}
