package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.bean.SpliceTypesettingBean;
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel;

/**
 * Abstract base for edit_item_typesetting_mode, holding a SpliceTypesettingBean item and a
 * SpliceTypesettingViewModel vm. It exposes no view fields.
 */
public abstract class EditItemTypesettingModeBinding extends ViewDataBinding {
  protected EditItemTypesettingModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Bindable
  protected SpliceTypesettingBean mItem;

  @Bindable
  protected SpliceTypesettingViewModel mVm;

  public abstract void setItem(SpliceTypesettingBean item);

  public SpliceTypesettingBean getItem() {
    return mItem;
  }

  public abstract void setVm(SpliceTypesettingViewModel vm);

  public SpliceTypesettingViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditItemTypesettingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards
   * compatibility
   */
  @Deprecated
  @NonNull
  public static EditItemTypesettingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.edit_item_typesetting_mode, attaching it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<EditItemTypesettingModeBinding>inflateInternal(inflater, R.layout.edit_item_typesetting_mode, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemTypesettingModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards
   * compatibility
   */
  @Deprecated
  @NonNull
  public static EditItemTypesettingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is detached and takes no layout params from a parent.
    return ViewDataBinding.<EditItemTypesettingModeBinding>inflateInternal(inflater, R.layout.edit_item_typesetting_mode, null, false, component);
  }

  @NonNull
  public static EditItemTypesettingModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards
   * compatibility
   */
  @Deprecated
  @NonNull
  public static EditItemTypesettingModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an edit_item_typesetting_mode layout, or the cast fails.
    return (EditItemTypesettingModeBinding)bind(component, view, R.layout.edit_item_typesetting_mode);
  }
}
