/*
 * Declares a view model with no members beyond what BaseViewModel provides.
 */
package com.brareto.magicimage.vm

import com.brareto.magicimage.common.ui.BaseViewModel

class SplashViewModel : BaseViewModel()
