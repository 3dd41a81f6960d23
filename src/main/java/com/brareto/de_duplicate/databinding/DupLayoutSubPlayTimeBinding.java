/*
 * Holds the play bar's six ImageViews and its time TextView as final fields, with static inflate
 * and bind entry points for dup_layout_sub_play_time. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload ends in ViewDataBinding.bind for this
 * layout, so the data binding library picks the concrete subclass. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). Callers drive the views themselves.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_layout_sub_play_time (播放条：播放/暂停、时间、全屏、撤销/重做、预览高度拖动、批量调整). The layout declares no variables.
 */
public abstract class DupLayoutSubPlayTimeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivEffectAll;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivHistoryNext;

  @NonNull
  public final ImageView ivHistoryPre;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters come in field-name order, not layout order. Six of them share the ImageView type,
   * so passing two in swapped order, for example ivHistoryNext and ivHistoryPre, still compiles
   * but crosses the fields.
   */
  protected DupLayoutSubPlayTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDrag,
      ImageView ivEffectAll,
      ImageView ivFull,
      ImageView ivHistoryNext,
      ImageView ivHistoryPre,
      ImageView ivPlay,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDrag = ivDrag;
    this.ivEffectAll = ivEffectAll;
    this.ivFull = ivFull;
    this.ivHistoryNext = ivHistoryNext;
    this.ivHistoryPre = ivHistoryPre;
    this.ivPlay = ivPlay;
    this.tvTime = tvTime;
  }

  @NonNull
  public static DupLayoutSubPlayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false lets the root take that parent's layout params
    // while staying detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubPlayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubPlayTimeBinding>inflateInternal(inflater, R.layout.dup_layout_sub_play_time, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSubPlayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubPlayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubPlayTimeBinding>inflateInternal(inflater, R.layout.dup_layout_sub_play_time, null, false, component);
  }

  public static DupLayoutSubPlayTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSubPlayTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is a root inflated from this layout.
    return (DupLayoutSubPlayTimeBinding)bind(component, view, R.layout.dup_layout_sub_play_time);
  }
}
