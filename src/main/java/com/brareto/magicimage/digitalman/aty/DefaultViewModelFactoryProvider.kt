/*
 * Wraps the activity's default ViewModel factory as a no-argument function, reading the property
 * fresh on every call instead of holding a cached factory.
 */
package com.brareto.magicimage.digitalman.aty

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
