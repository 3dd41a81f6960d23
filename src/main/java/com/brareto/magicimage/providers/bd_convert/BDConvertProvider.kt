/*
 * Declares a module provider contract that adds no members of its own to ModuleProvider.
 */
package com.brareto.magicimage.providers.bd_convert

import com.brareto.architecture.provider.ModuleProvider

interface BDConvertProvider: ModuleProvider {

}
