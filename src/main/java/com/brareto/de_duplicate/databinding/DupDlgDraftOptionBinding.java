/*
 * Exposes the two text views of the template option dialog, a cancel entry and a delete entry, as
 * typed fields. Every inflate and bind overload ends in a ViewDataBinding helper keyed on
 * R.layout.dup_dlg_draft_option, and that helper builds the concrete subclass that fills the
 * fields. The layout binds no data, so callers work with the views directly.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_draft_option (模板操作). The layout declares no variables.
 */
public abstract class DupDlgDraftOptionBinding extends ViewDataBinding {
  /**
   * Cancel entry, taken from the mapped view array by the subclass.
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * Delete entry, also found by its id.
   */
  @NonNull
  public final TextView tvDelete;

  /**
   * Receives the views that have already been found by id.
   */
  protected DupDlgDraftOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel,
      TextView tvDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
  }

  /**
   * Uses the default component set through DataBindingUtil; attachToRoot decides whether the
   * inflated root is added to root.
   */
  @NonNull
  public static DupDlgDraftOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Ends in inflateInternal, which creates and fills the concrete binding.
   */
  @NonNull
  @Deprecated
  public static DupDlgDraftOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgDraftOptionBinding>inflateInternal(inflater, R.layout.dup_dlg_draft_option, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is created detached and without parent layout parameters.
   */
  @NonNull
  public static DupDlgDraftOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgDraftOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgDraftOptionBinding>inflateInternal(inflater, R.layout.dup_dlg_draft_option, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DupDlgDraftOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the view and layout id to ViewDataBinding.bind and casts the result.
   */
  @Deprecated
  public static DupDlgDraftOptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgDraftOptionBinding)bind(component, view, R.layout.dup_dlg_draft_option);
  }
}
