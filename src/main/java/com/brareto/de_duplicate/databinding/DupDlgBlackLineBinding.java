/*
 * Exposes the views of the black-line parameter dialog as typed fields: one title row and five
 * seek-bar rows, each held as its own child binding. Every inflate and bind overload ends in a
 * ViewDataBinding helper keyed on R.layout.dup_dlg_black_line, and that helper builds the concrete
 * subclass that fills the fields. The layout binds no data, so callers set up each row through
 * these child bindings.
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
 * Views of dup_dlg_black_line (黑线参数). The layout declares no variables.
 */
public abstract class DupDlgBlackLineBinding extends ViewDataBinding {
  /**
   * Binding of the included title layout; its views are reached through this object, not directly.
   */
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * The five seek-bar rows share one binding type, so only the field name tells them apart.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding sbAlpha;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbDuration;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbHeight;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbInterval;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbThick;

  /**
   * Receives child bindings that are already built; the subclass decides which mapped slot goes to
   * which parameter.
   */
  protected DupDlgBlackLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      DupLayoutSeekbarValueBinding sbAlpha,
      DupLayoutSeekbarValueBinding sbDuration,
      DupLayoutSeekbarValueBinding sbHeight,
      DupLayoutSeekbarValueBinding sbInterval,
      DupLayoutSeekbarValueBinding sbThick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.sbAlpha = sbAlpha;
    this.sbDuration = sbDuration;
    this.sbHeight = sbHeight;
    this.sbInterval = sbInterval;
    this.sbThick = sbThick;
  }

  /**
   * Uses the default component set through DataBindingUtil; attachToRoot decides whether the
   * inflated root is added to root.
   */
  @NonNull
  public static DupDlgBlackLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflation path ends here or in the two-argument variant below.
   */
  @NonNull
  @Deprecated
  public static DupDlgBlackLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgBlackLineBinding>inflateInternal(inflater, R.layout.dup_dlg_black_line, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is created detached and without parent layout parameters.
   */
  @NonNull
  public static DupDlgBlackLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgBlackLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgBlackLineBinding>inflateInternal(inflater, R.layout.dup_dlg_black_line, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DupDlgBlackLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the view and layout id to ViewDataBinding.bind and casts the result.
   */
  @Deprecated
  public static DupDlgBlackLineBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgBlackLineBinding)bind(component, view, R.layout.dup_dlg_black_line);
  }
}
