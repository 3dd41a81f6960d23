/*
 * Holds typed references to a parameter dialog made of one included title row and five included
 * seekbar rows. Every field is a child binding rather than a raw View. inflate and bind both go
 * through ViewDataBinding with R.layout.dup_dlg_sweep_light_param, and the subclass sets the six
 * final fields once in its constructor. With no variables declared, the owning code configures the
 * rows through each child binding.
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
 * Views of dup_dlg_sweep_light_param (扫光参数). The layout declares no variables.
 */
public abstract class DupDlgSweepLightParamBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * Every seekbar field is a separate instance of the same row binding, so only the field name
   * tells which row is which.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding sbAlpha;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbDuration;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbInterval;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbRotate;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbThick;

  /**
   * Parameters arrive in alphabetical field order; the subclass picks the matching slots for each.
   */
  protected DupDlgSweepLightParamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      DupLayoutSeekbarValueBinding sbAlpha,
      DupLayoutSeekbarValueBinding sbDuration,
      DupLayoutSeekbarValueBinding sbInterval,
      DupLayoutSeekbarValueBinding sbRotate,
      DupLayoutSeekbarValueBinding sbThick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.sbAlpha = sbAlpha;
    this.sbDuration = sbDuration;
    this.sbInterval = sbInterval;
    this.sbRotate = sbRotate;
    this.sbThick = sbThick;
  }

  @NonNull
  public static DupDlgSweepLightParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSweepLightParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the binder mapper build the matching concrete class; the overload above
    // fills in the default component.
    return ViewDataBinding.<DupDlgSweepLightParamBinding>inflateInternal(inflater, R.layout.dup_dlg_sweep_light_param, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSweepLightParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSweepLightParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the root is returned detached.
    return ViewDataBinding.<DupDlgSweepLightParamBinding>inflateInternal(inflater, R.layout.dup_dlg_sweep_light_param, null, false, component);
  }

  public static DupDlgSweepLightParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSweepLightParamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (DupDlgSweepLightParamBinding)bind(component, view, R.layout.dup_dlg_sweep_light_param);
  }
}
