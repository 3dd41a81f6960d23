/*
 * Exposes the views of the filter and adjustment dialog: a title row, a RecyclerView for the type
 * list and a single seek-bar row. The list is a plain view, while the title and the seek-bar are
 * child bindings. Every inflate and bind overload ends in a ViewDataBinding helper keyed on
 * R.layout.dup_dlg_filter_adjust, and that helper builds the concrete subclass that fills the
 * fields.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_filter_adjust (滤镜 / 调节：类型列表与强度). The layout declares no variables.
 */
public abstract class DupDlgFilterAdjustBinding extends ViewDataBinding {
  /**
   * Title row binding; its views are reached through this object.
   */
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * A plain view found by id. Nothing here sets its adapter or layout manager, so the caller
   * provides them.
   */
  @NonNull
  public final RecyclerView rvType;

  /**
   * The only seek-bar row in this dialog.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding sbValue;

  /**
   * Receives the list view and the child bindings already mapped by the subclass.
   */
  protected DupDlgFilterAdjustBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      RecyclerView rvType,
      DupLayoutSeekbarValueBinding sbValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.rvType = rvType;
    this.sbValue = sbValue;
  }

  /**
   * Uses the default component set through DataBindingUtil; attachToRoot decides whether the root
   * is added to root.
   */
  @NonNull
  public static DupDlgFilterAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgFilterAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgFilterAdjustBinding>inflateInternal(inflater, R.layout.dup_dlg_filter_adjust, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent layout parameters.
   */
  @NonNull
  public static DupDlgFilterAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgFilterAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgFilterAdjustBinding>inflateInternal(inflater, R.layout.dup_dlg_filter_adjust, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static DupDlgFilterAdjustBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the view and layout id to ViewDataBinding.bind and casts the result.
   */
  @Deprecated
  public static DupDlgFilterAdjustBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgFilterAdjustBinding)bind(component, view, R.layout.dup_dlg_filter_adjust);
  }
}
