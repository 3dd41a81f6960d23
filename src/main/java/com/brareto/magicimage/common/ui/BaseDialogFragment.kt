/*
 * Base dialog fragment over LibDialogFragment whose only change is to supply R.style.MSDialogStyle
 * as the dialog style.
 */
package com.brareto.magicimage.common.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibDialogFragment
import com.brareto.magicimage.common.R

/**
 * 功能：dialogFragment基类
 *
 * 备注：若需自定义样式，重写getStyle()方法
 */

abstract class BaseDialogFragment<B: ViewDataBinding>: LibDialogFragment<B>() {

	override fun getStyle(): Int {
		return R.style.MSDialogStyle
	}

}
