/*
 * Caption entry for a draft. copyDepth also copies param, so style edits to the copy stay separate
 * from the original.
 */
package com.brareto.de_duplicate.engine.bean

data class CaptionDraftData(
    var param: CaptionParamBean = CaptionParamBean(),
    var inPointMs: Long = 0,
    var outPointMs: Long = 0,
) {
    fun copyDepth(): CaptionDraftData = copy(param = param.copy())
}
