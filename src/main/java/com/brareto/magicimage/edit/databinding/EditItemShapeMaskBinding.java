/*
 * Declares the binding type for the shape-mask list cell. It holds the item and the view model as
 * bindable fields with plain getters, leaves both setters abstract, and offers static inflate and
 * bind factories. EditItemShapeMaskBindingImpl supplies the setters and the view updates, and it
 * keeps every bound view private, which is why no view fields appear here.
 */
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
import com.brareto.magicimage.edit.bean.ShapeMaskBean;
import com.brareto.magicimage.edit.vm.ShapeMaskViewModel;

public abstract class EditItemShapeMaskBinding extends ViewDataBinding {
  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * EditItemShapeMaskBindingImpl passes 1.
   */
  protected EditItemShapeMaskBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Bindable
  protected ShapeMaskBean mItem;

  @Bindable
  protected ShapeMaskViewModel mVm;

  /**
   * Implementations mark the item dirty and request a rebind, so the views change only on the next
   * binding pass, not inside this call.
   */
  public abstract void setItem(ShapeMaskBean item);

  public ShapeMaskBean getItem() {
    return mItem;
  }

  public abstract void setVm(ShapeMaskViewModel vm);

  public ShapeMaskViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditItemShapeMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers without a custom component can use this
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards
   * compatibility
   */
  @Deprecated
  @NonNull
  public static EditItemShapeMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns its binding, and the cast target is
    // this type, so the layout must be edit_item_shape_mask.
    return ViewDataBinding.<EditItemShapeMaskBinding>inflateInternal(inflater, R.layout.edit_item_shape_mask, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemShapeMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards
   * compatibility
   */
  @Deprecated
  @NonNull
  public static EditItemShapeMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view is attached nowhere, and the
    // caller must add it itself.
    return ViewDataBinding.<EditItemShapeMaskBinding>inflateInternal(inflater, R.layout.edit_item_shape_mask, null, false, component);
  }

  @NonNull
  public static EditItemShapeMaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards
   * compatibility
   */
  @Deprecated
  @NonNull
  public static EditItemShapeMaskBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the layout id tells the lookup which binding type to
    // expect.
    return (EditItemShapeMaskBinding)bind(component, view, R.layout.edit_item_shape_mask);
  }
}
