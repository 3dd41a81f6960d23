/*
 * An empty FileProvider subclass; all its behaviour comes from androidx FileProvider.
 */
package com.brareto.magicimage.common

import androidx.core.content.FileProvider

class MyProvider : FileProvider() {
}
