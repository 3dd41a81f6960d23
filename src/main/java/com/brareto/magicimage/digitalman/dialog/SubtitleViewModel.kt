/*
 * Empty view model, kept per dialog and bound into each font item.
 */
package com.brareto.magicimage.digitalman.dialog

import com.brareto.magicimage.common.ui.BaseViewModel

class SubtitleViewModel : BaseViewModel() {

}
