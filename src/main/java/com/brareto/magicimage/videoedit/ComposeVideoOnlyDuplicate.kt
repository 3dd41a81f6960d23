/*
 * Maps the requested function ids to FuncSecondSort entries and runs impl.duplicateCompose on the
 * video, returning a Result whose failure covers every thrown exception.
 */
package com.brareto.magicimage.videoedit

import com.brareto.de_duplicate.model.FuncSecondSort

internal suspend fun composeVideoOnlyDuplicate(
    duplicateFunList: List<String>,
    impl: VideoEditProviderImpl,
    videoPath: String,
    onProgress: ((String) -> Unit)?
): Result<String> = kotlin.runCatching {
    val duplicateFuns = duplicateFunList.mapNotNull { fId ->
        FuncSecondSort.values().firstOrNull { it.sourceSeId == fId }
    }
    // If no id matches a FuncSecondSort sourceSeId, runCatching turns this throw into
    // Result.failure instead of starting a compose.
    if (duplicateFuns.isNullOrEmpty()) throw IllegalArgumentException()
    // A null output path is also reported as a failure.
    impl.duplicateCompose(videoPath, duplicateFuns, onProgress) ?: kotlin.run {
        throw IllegalArgumentException()
    }
}
