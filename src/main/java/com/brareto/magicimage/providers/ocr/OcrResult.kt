/*
 * Wraps an optional list of OcrPoint entries, null by default.
 */
package com.brareto.magicimage.providers.ocr

data class OcrResult(
    var points: List<OcrPoint>? = null
)
