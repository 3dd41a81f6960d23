/*
 * Binding type for dup_dlg_auto_scale, whose fields are three included layouts, each held as its
 * own binding: a dialog title and two seekbar-with-value rows. The constructor only stores them.
 * inflate and bind resolve R.layout.dup_dlg_auto_scale and take the component from
 * DataBindingUtil.getDefaultComponent when none is given.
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
 * Views of dup_dlg_auto_scale (抽帧参数). The layout declares no variables.
 */
public abstract class DupDlgAutoScaleBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * sbFrame and sbInterval share the DupLayoutSeekbarValueBinding type, so they are told apart
   * only by field name and slot.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding sbFrame;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbInterval;

  protected DupDlgAutoScaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      DupLayoutSeekbarValueBinding sbFrame,
      DupLayoutSeekbarValueBinding sbInterval) {
    // Parameters come in alphabetical order of name, which is the order the subclass passes its
    // slots in.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.sbFrame = sbFrame;
    this.sbInterval = sbInterval;
  }

  @NonNull
  public static DupDlgAutoScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgAutoScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgAutoScaleBinding>inflateInternal(inflater, R.layout.dup_dlg_auto_scale, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgAutoScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgAutoScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<DupDlgAutoScaleBinding>inflateInternal(inflater, R.layout.dup_dlg_auto_scale, null, false, component);
  }

  public static DupDlgAutoScaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgAutoScaleBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id and casts it, so the view must come from this layout.
    return (DupDlgAutoScaleBinding)bind(component, view, R.layout.dup_dlg_auto_scale);
  }
}
