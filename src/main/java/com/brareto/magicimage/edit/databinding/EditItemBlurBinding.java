/*
 * Declares the data binding for the edit_item_blur layout. It exposes three views: ivLutImage,
 * ivMask and tvLutTitle. It also holds two bindable variables, an EditBlurBean item and an
 * EditDimViewModel vm, whose setters a subclass implements. The static inflate and bind overloads
 * resolve edit_item_blur. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.bean.EditBlurBean;
import com.brareto.magicimage.edit.vm.EditDimViewModel;

public abstract class EditItemBlurBinding extends ViewDataBinding {
  /**
   * ivLutImage and tvLutTitle are filled from the item's icon and title, and ivMask's visibility
   * follows whether the item is the view model's current blur bean.
   */
  @NonNull
  public final ImageView ivLutImage;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final TextView tvLutTitle;

  /**
   * The blur option this row displays. It has no nullness annotation on the field, but the getter
   * and setter accept and return null.
   */
  @Bindable
  protected EditBlurBean mItem;

  @Bindable
  protected EditDimViewModel mVm;

  protected EditItemBlurBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView ivLutImage, @NonNull ImageView ivMask,
      @NonNull TextView tvLutTitle) {
    // The view fields are assigned after the super call, from views that the subclass has already
    // pulled out of its binding array.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLutImage = ivLutImage;
    this.ivMask = ivMask;
    this.tvLutTitle = tvLutTitle;
  }

  /**
   * Implementations mark the item dirty and request a rebind, which refreshes the icon, the title
   * and the mask.
   */
  public abstract void setItem(@Nullable EditBlurBean item);

  @Nullable
  public EditBlurBean getItem() {
    return mItem;
  }

  /**
   * Changing the view model moves the observed current-blur LiveData to the new instance.
   */
  public abstract void setVm(@Nullable EditDimViewModel vm);

  @Nullable
  public EditDimViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, the returned root is not added to root; root only supplies layout
   * parameters.
   */
  @NonNull
  public static EditItemBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so that inflateInternal inflates edit_item_blur.
    return ViewDataBinding.<EditItemBlurBinding>inflateInternal(inflater, R.layout.edit_item_blur, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemBlurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditItemBlurBinding>inflateInternal(inflater, R.layout.edit_item_blur, null, false, component);
  }

  /**
   * Binds a view already inflated from edit_item_blur instead of inflating a new one.
   */
  @NonNull
  public static EditItemBlurBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemBlurBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemBlurBinding)bind(component, view, R.layout.edit_item_blur);
  }
}
