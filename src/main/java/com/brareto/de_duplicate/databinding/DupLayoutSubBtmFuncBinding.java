/*
 * Holds the bottom bar's single RecyclerView, rvFunc, as a final field and offers static inflate
 * and bind entry points for dup_layout_sub_btm_func. All inflate overloads end in
 * ViewDataBinding.inflateInternal, and both bind overloads end in ViewDataBinding.bind for this
 * layout. The overloads without a component use DataBindingUtil.getDefaultComponent(). The adapter
 * and items are set by callers.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_layout_sub_btm_func (底部功能栏（随选中元素变化）). The layout declares no variables.
 */
public abstract class DupLayoutSubBtmFuncBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFunc;

  /**
   * The subclass supplies rvFunc after finding it by id, so the field is set once and stays
   * non-null as long as the layout keeps that id.
   */
  protected DupLayoutSubBtmFuncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFunc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFunc = rvFunc;
  }

  @NonNull
  public static DupLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubBtmFuncBinding>inflateInternal(inflater, R.layout.dup_layout_sub_btm_func, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubBtmFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attach give a detached root, which the caller must add to a container.
    return ViewDataBinding.<DupLayoutSubBtmFuncBinding>inflateInternal(inflater, R.layout.dup_layout_sub_btm_func, null, false, component);
  }

  public static DupLayoutSubBtmFuncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSubBtmFuncBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of this layout.
    return (DupLayoutSubBtmFuncBinding)bind(component, view, R.layout.dup_layout_sub_btm_func);
  }
}
