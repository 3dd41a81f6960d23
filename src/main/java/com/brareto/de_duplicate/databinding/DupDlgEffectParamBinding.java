/*
 * Exposes the views of the effect parameter dialog as typed fields: a title row and three seek-bar
 * rows for alpha, duration and interval, each held as its own child binding. Every inflate and
 * bind overload ends in a ViewDataBinding helper keyed on R.layout.dup_dlg_effect_param, and that
 * helper builds the concrete subclass that fills the fields. The layout binds no data, so callers
 * set up each row through these child bindings.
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
 * Views of dup_dlg_effect_param (循环特效参数). The layout declares no variables.
 */
public abstract class DupDlgEffectParamBinding extends ViewDataBinding {
  /**
   * Title row binding; its views are reached through this object.
   */
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * All three seek-bar rows share one binding type, so only the field name tells them apart.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding sbAlpha;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbDuration;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbInterval;

  /**
   * Receives child bindings that are already built; the subclass picks the mapped slot for each
   * parameter.
   */
  protected DupDlgEffectParamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      DupLayoutSeekbarValueBinding sbAlpha,
      DupLayoutSeekbarValueBinding sbDuration,
      DupLayoutSeekbarValueBinding sbInterval) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.sbAlpha = sbAlpha;
    this.sbDuration = sbDuration;
    this.sbInterval = sbInterval;
  }

  /**
   * Uses the default component set through DataBindingUtil; attachToRoot decides whether the root
   * is added to root.
   */
  @NonNull
  public static DupDlgEffectParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflation path ends here or in the two-argument variant below.
   */
  @NonNull
  @Deprecated
  public static DupDlgEffectParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgEffectParamBinding>inflateInternal(inflater, R.layout.dup_dlg_effect_param, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout parameters.
   */
  @NonNull
  public static DupDlgEffectParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgEffectParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgEffectParamBinding>inflateInternal(inflater, R.layout.dup_dlg_effect_param, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DupDlgEffectParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the view and layout id to ViewDataBinding.bind and casts the result.
   */
  @Deprecated
  public static DupDlgEffectParamBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgEffectParamBinding)bind(component, view, R.layout.dup_dlg_effect_param);
  }
}
