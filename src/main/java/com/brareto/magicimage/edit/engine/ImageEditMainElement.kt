/*
 * Main edit-canvas image element with its delete action turned off.
 */
package com.brareto.magicimage.edit.engine

class ImageEditMainElement : ImageExtElement() {
    override val enableDelAction: Boolean
        get() = false
}
