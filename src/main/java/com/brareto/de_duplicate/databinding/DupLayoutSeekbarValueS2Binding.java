/*
 * Holds the SeekBar, the success ImageView and the name and value TextViews of this layout as
 * final fields, with static entry points for dup_layout_seekbar_value_s2. Every inflate overload
 * reaches ViewDataBinding.inflateInternal and every bind overload reaches ViewDataBinding.bind for
 * this layout. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * Listeners and values are set by callers.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_layout_seekbar_value_s2 (单滑杆弹窗（强度、音量）：名称、滑杆、数值、完成). The layout declares no variables.
 */
public abstract class DupLayoutSeekbarValueS2Binding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView success;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  /**
   * Arguments are ordered by field name: seekBar, success, tvName, tvValue. The two TextViews
   * share a type, so swapping them still compiles but crosses the fields.
   */
  protected DupLayoutSeekbarValueS2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seekBar,
      ImageView success,
      TextView tvName,
      TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.success = success;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @NonNull
  public static DupLayoutSeekbarValueS2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false lets the root take that parent's layout params
    // while staying detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSeekbarValueS2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSeekbarValueS2Binding>inflateInternal(inflater, R.layout.dup_layout_seekbar_value_s2, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSeekbarValueS2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSeekbarValueS2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSeekbarValueS2Binding>inflateInternal(inflater, R.layout.dup_layout_seekbar_value_s2, null, false, component);
  }

  public static DupLayoutSeekbarValueS2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSeekbarValueS2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a root inflated from this layout, because the cast assumes the library's
    // result matches it.
    return (DupLayoutSeekbarValueS2Binding)bind(component, view, R.layout.dup_layout_seekbar_value_s2);
  }
}
