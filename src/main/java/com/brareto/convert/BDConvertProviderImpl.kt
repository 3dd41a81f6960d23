/*
 * Provider whose init runs the interface's default init, then starts BDConvertHelper, which
 * ignores repeat calls.
 */
package com.brareto.convert

import android.content.Context

import com.brareto.architecture.base.getApplication
import com.brareto.magicimage.providers.bd_convert.BDConvertProvider

class BDConvertProviderImpl: BDConvertProvider {
    override fun init(context: Context) {
        super.init(context)
        BDConvertHelper.init(getApplication())
    }
}
