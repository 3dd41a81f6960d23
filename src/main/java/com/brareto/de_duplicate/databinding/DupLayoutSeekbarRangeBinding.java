/*
 * Gives typed access to a dup_layout_seekbar_range binding that exposes no child views, only what
 * ViewDataBinding itself offers, such as getRoot(). The inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.dup_layout_seekbar_range, and the bind overloads
 * reach ViewDataBinding.bind for the same layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * dup_layout_seekbar_range (区间滑杆，不再使用): the root only. The layout declares no variables.
 */
public abstract class DupLayoutSeekbarRangeBinding extends ViewDataBinding {
  /**
   * _localFieldCount is handed straight to ViewDataBinding, and the subclass passes 0 because the
   * layout observes nothing.
   */
  protected DupLayoutSeekbarRangeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DupLayoutSeekbarRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSeekbarRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSeekbarRangeBinding>inflateInternal(inflater, R.layout.dup_layout_seekbar_range, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSeekbarRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSeekbarRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSeekbarRangeBinding>inflateInternal(inflater, R.layout.dup_layout_seekbar_range, null, false, component);
  }

  public static DupLayoutSeekbarRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSeekbarRangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, because the cast assumes the library returned a
    // binding for it.
    return (DupLayoutSeekbarRangeBinding)bind(component, view, R.layout.dup_layout_seekbar_range);
  }
}
