/*
 * Inflates a data-binding layout from getLayoutId when the view is created, then calls bindView
 * only on the first onResume, so setup runs once per fragment instance.
 */
package com.brareto.magicimage.edit.ui.font

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * des:懒加载 fragment
 */
abstract class LazyFragment<T : ViewDataBinding> : Fragment(),IFragmentView {
  lateinit var mBinding: T
  /**
   * Stays false for the fragment's lifetime, even when onCreateView inflates a new binding later.
   */
  private var isFirst: Boolean = true

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
    return mBinding.root
  }

  override fun onResume() {
    super.onResume()
    if (isFirst) {
      bindView()
      isFirst = false
    }
  }
}
