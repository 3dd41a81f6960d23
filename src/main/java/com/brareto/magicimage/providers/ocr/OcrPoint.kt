/*
 * Holds a start and an end coordinate pair as mutable doubles.
 */
package com.brareto.magicimage.providers.ocr

data class OcrPoint(
    var startX: Double,
    var startY: Double,
    var endX: Double,
    var endY: Double
)
