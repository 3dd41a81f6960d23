/*
 * Image state of an element: file path, LUT and its strength, blur id and strength.
 */
package com.brareto.magicimage.edit.engine

import com.brareto.magicimage.edit.bean.LutBean

interface SupportImage {

    var imagePath: String?

    var lut: LutBean?

    var lutStrength: Float?

    var blurEffectId: Int?
    var blurStrength: Int?
}
