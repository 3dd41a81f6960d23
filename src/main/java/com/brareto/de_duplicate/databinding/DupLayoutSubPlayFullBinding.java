/*
 * Gives typed access to a dup_layout_sub_play_full binding that exposes no child views, so
 * anything inside is reached through getRoot(). The inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads reach ViewDataBinding.bind, all with
 * R.layout.dup_layout_sub_play_full. The overloads without a component pass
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
 * dup_layout_sub_play_full (全屏播放条（全屏时沿用 dup_layout_sub_play_time）): the root only. The layout declares no variables.
 */
public abstract class DupLayoutSubPlayFullBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0 since nothing is
   * observed.
   */
  protected DupLayoutSubPlayFullBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DupLayoutSubPlayFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubPlayFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubPlayFullBinding>inflateInternal(inflater, R.layout.dup_layout_sub_play_full, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSubPlayFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubPlayFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root is returned detached for the caller to add.
    return ViewDataBinding.<DupLayoutSubPlayFullBinding>inflateInternal(inflater, R.layout.dup_layout_sub_play_full, null, false, component);
  }

  public static DupLayoutSubPlayFullBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSubPlayFullBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of this layout.
    return (DupLayoutSubPlayFullBinding)bind(component, view, R.layout.dup_layout_sub_play_full);
  }
}
