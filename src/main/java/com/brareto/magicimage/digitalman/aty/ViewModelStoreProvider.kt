/*
 * Wraps the activity's ViewModelStore as a no-argument function, reading the property again on
 * every invocation.
 */
package com.brareto.magicimage.digitalman.aty

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
