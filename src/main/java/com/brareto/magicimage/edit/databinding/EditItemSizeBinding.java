/*
 * Declares the binding type for the size-option list cell. It exposes the root ConstraintLayout,
 * the title TextView and the BLView size box as public final fields, keeps the item and the view
 * model as bindable fields with getters, and leaves the setters abstract. Static inflate and bind
 * factories create or attach an instance for edit_item_size. EditItemSizeBindingImpl fills in the
 * setters and the view updates.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.bean.ImageEditSizeBean;
import com.brareto.magicimage.edit.vm.EditSizeViewModel;
import com.noober.background.view.BLView;

public abstract class EditItemSizeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BLView vSize;

  /**
   * The subclass hands in the three views from its mapped binding array, and because the fields
   * are final they keep the same views for the binding's lifetime.
   */
  protected EditItemSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, TextView tvTitle, BLView vSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.tvTitle = tvTitle;
    this.vSize = vSize;
  }

  @Bindable
  protected ImageEditSizeBean mItem;

  @Bindable
  protected EditSizeViewModel mVm;

  /**
   * The implementation stores the bean and schedules a rebind, so the views change on the next
   * pass rather than inside this call.
   */
  public abstract void setItem(ImageEditSizeBean item);

  public ImageEditSizeBean getItem() {
    return mItem;
  }

  public abstract void setVm(EditSizeViewModel vm);

  public EditSizeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditItemSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards
   * compatibility
   */
  @Deprecated
  @NonNull
  public static EditItemSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource decides which binding is built, and the cast to this type holds only for
    // edit_item_size.
    return ViewDataBinding.<EditItemSizeBinding>inflateInternal(inflater, R.layout.edit_item_size, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards
   * compatibility
   */
  @Deprecated
  @NonNull
  public static EditItemSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used and nothing is attached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<EditItemSizeBinding>inflateInternal(inflater, R.layout.edit_item_size, null, false, component);
  }

  @NonNull
  public static EditItemSizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backwards
   * compatibility
   */
  @Deprecated
  @NonNull
  public static EditItemSizeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from edit_item_size.
    return (EditItemSizeBinding)bind(component, view, R.layout.edit_item_size);
  }
}
