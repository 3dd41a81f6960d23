/*
 * Typed entry point for the edit_tab_typesetting_aspect_ratio layout. The inflate and bind
 * factories all resolve to ViewDataBinding with that layout id, and the concrete subclass
 * implements the two setters and the view updates. A caller inflates or binds, then supplies the
 * item bean and the shared view model. Each setter schedules its own rebind, so they can be called
 * in either order.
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
import com.brareto.magicimage.edit.bean.SpliceAspectRatioBean;
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel;

/**
 * Abstract base for edit_tab_typesetting_aspect_ratio, holding a SpliceAspectRatioBean item and a
 * SpliceTypesettingViewModel vm. It exposes no view fields.
 */
public abstract class EditTabTypesettingAspectRatioBinding extends ViewDataBinding {
  /**
   * The local field count is passed through so the subclass can reserve observer slots. No views
   * are passed because the layout gives no view an id.
   */
  protected EditTabTypesettingAspectRatioBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Bindable
  protected SpliceAspectRatioBean mItem;

  @Bindable
  protected SpliceTypesettingViewModel mVm;

  /**
   * Implementations store the bean in mItem and trigger a rebind. getItem returns that stored
   * reference, or null until it is set.
   */
  public abstract void setItem(@Nullable SpliceAspectRatioBean item);

  @Nullable
  public SpliceAspectRatioBean getItem() {
    return mItem;
  }

  /**
   * Implementations store the model in mVm and request a rebind, which also re-observes its
   * curSelectAspectRatio.
   */
  public abstract void setVm(@Nullable SpliceTypesettingViewModel vm);

  @Nullable
  public SpliceTypesettingViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditTabTypesettingAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTabTypesettingAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads let a caller pass a specific component. The others use
    // DataBindingUtil's default.
    return ViewDataBinding.<EditTabTypesettingAspectRatioBinding>inflateInternal(inflater, R.layout.edit_tab_typesetting_aspect_ratio, root, attachToRoot, component);
  }

  @NonNull
  public static EditTabTypesettingAspectRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTabTypesettingAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditTabTypesettingAspectRatioBinding>inflateInternal(inflater, R.layout.edit_tab_typesetting_aspect_ratio, null, false, component);
  }

  public static EditTabTypesettingAspectRatioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditTabTypesettingAspectRatioBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from this layout, since bind looks up the binding by that
    // layout id.
    return (EditTabTypesettingAspectRatioBinding)bind(component, view, R.layout.edit_tab_typesetting_aspect_ratio);
  }
}
