/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.brareto.magicimage.digitalman.vm

import com.brareto.magicimage.common.ui.BaseViewModel

class DigitalTaskQueryViewModel : BaseViewModel()
