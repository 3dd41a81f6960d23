/*
 * Module provider contract with one call, toEditPage, which takes an optional Bundle of extras and
 * returns nothing.
 */
package com.brareto.magicimage.providers.digitalman

import android.os.Bundle
import com.brareto.architecture.provider.ModuleProvider

/**
 * 数字人
 */
interface DigitalManProvider : ModuleProvider {

    fun toEditPage(ext: Bundle?)

}
