/*
 * Exposes the four text views of the two-button dialog layout as final fields and offers static
 * ways to obtain an instance: inflate builds the hierarchy from common_dialog_double, and bind
 * wraps a hierarchy already inflated from it. The overloads without a component fill in the
 * default one, and every path ends in ViewDataBinding.inflateInternal or bind with that layout id.
 * The concrete subclass finds the views and hands them to the constructor.
 */
package com.brareto.magicimage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.common.R;

/**
 * Holds the four text views of common_dialog_double (DoubleDialog). The layout declares no
 * variables.
 */
public abstract class CommonDialogDoubleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each field is set once here; the parameters come in alphabetical order, not in the order of
   * the views in the layout, so the subclass has to map its lookup slots onto them.
   */
  protected CommonDialogDoubleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDesc, TextView tvEnd, TextView tvOk, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.tvEnd = tvEnd;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CommonDialogDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads that take a parent end here; with attachToRoot true the inflated root is
   * added to that parent.
   */
  @NonNull
  @Deprecated
  public static CommonDialogDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonDialogDoubleBinding>inflateInternal(inflater, R.layout.common_dialog_double, root, attachToRoot, component);
  }

  @NonNull
  public static CommonDialogDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonDialogDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller has to add the root
    // to a container.
    return ViewDataBinding.<CommonDialogDoubleBinding>inflateInternal(inflater, R.layout.common_dialog_double, null, false, component);
  }

  public static CommonDialogDoubleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonDialogDoubleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of common_dialog_double.
    return (CommonDialogDoubleBinding)bind(component, view, R.layout.common_dialog_double);
  }
}
