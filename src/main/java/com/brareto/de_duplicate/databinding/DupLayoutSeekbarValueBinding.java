/*
 * Holds the SeekBar and the two TextViews of one slider row as final fields, plus static ways to
 * get a binding for dup_layout_seekbar_value. The inflate overloads all end in
 * ViewDataBinding.inflateInternal, and the bind overloads end in ViewDataBinding.bind for this
 * layout. The overloads without a component argument use DataBindingUtil.getDefaultComponent().
 * Callers drive the views from their own code.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_layout_seekbar_value (滑杆行：名称、滑杆、数值). The layout declares no variables.
 */
public abstract class DupLayoutSeekbarValueBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  /**
   * Parameters come in field-name order, not layout order. tvName and tvValue share a type, so
   * swapping them still compiles but puts each field on the other view.
   */
  protected DupLayoutSeekbarValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seekBar,
      TextView tvName,
      TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @NonNull
  public static DupLayoutSeekbarValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSeekbarValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSeekbarValueBinding>inflateInternal(inflater, R.layout.dup_layout_seekbar_value, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutSeekbarValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSeekbarValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the returned root stays detached until the caller adds it
    // to a container.
    return ViewDataBinding.<DupLayoutSeekbarValueBinding>inflateInternal(inflater, R.layout.dup_layout_seekbar_value, null, false, component);
  }

  public static DupLayoutSeekbarValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutSeekbarValueBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupLayoutSeekbarValueBinding)bind(component, view, R.layout.dup_layout_seekbar_value);
  }
}
