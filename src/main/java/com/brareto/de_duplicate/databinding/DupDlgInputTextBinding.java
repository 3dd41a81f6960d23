/*
 * Exposes the views of the name input dialog: an EditText for the name and the included title row
 * as a child binding. Every inflate and bind overload ends in a ViewDataBinding helper keyed on
 * R.layout.dup_dlg_input_text, and that helper builds the concrete subclass that fills the fields.
 * The layout binds no data, so the text is read and written on etName directly.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_input_text (名称输入). The layout declares no variables.
 */
public abstract class DupDlgInputTextBinding extends ViewDataBinding {
  /**
   * A plain view found by id with no binding expression, so its content is only what callers put
   * in or read out.
   */
  @NonNull
  public final EditText etName;

  /**
   * Title row binding; its views are reached through this object.
   */
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * Receives the views already mapped by the subclass.
   */
  protected DupDlgInputTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName,
      DupLayoutDlgTitleBinding layoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.layoutTitle = layoutTitle;
  }

  /**
   * Uses the default component set through DataBindingUtil; attachToRoot decides whether the root
   * is added to root.
   */
  @NonNull
  public static DupDlgInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgInputTextBinding>inflateInternal(inflater, R.layout.dup_dlg_input_text, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout parameters.
   */
  @NonNull
  public static DupDlgInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgInputTextBinding>inflateInternal(inflater, R.layout.dup_dlg_input_text, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DupDlgInputTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the view and layout id to ViewDataBinding.bind and casts the result.
   */
  @Deprecated
  public static DupDlgInputTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgInputTextBinding)bind(component, view, R.layout.dup_dlg_input_text);
  }
}
