package com.brareto.magicimage.edit.ui.font

/**
 * LazyFragment inflates getLayoutId() in onCreateView, then calls bindView once.
 */
interface IFragmentView {
  /**
   * des:布局 ID
   */
  fun getLayoutId():Int
  /**
   * des:首次 onResume 时调用
   */
  fun bindView()
}
