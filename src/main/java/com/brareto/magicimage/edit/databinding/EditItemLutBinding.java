/*
 * Declares the data binding for the edit_item_lut layout. It exposes three views: ivLutImage,
 * ivMask and tvLutTitle. It also holds two bindable variables, a LutBean item and a
 * SpliceLutViewModel vm, whose setters a subclass implements. The static inflate and bind
 * overloads resolve edit_item_lut. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads, which call
 * inflateInternal or bind.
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
import com.brareto.magicimage.edit.bean.LutBean;
import com.brareto.magicimage.edit.vm.SpliceLutViewModel;

public abstract class EditItemLutBinding extends ViewDataBinding {
  /**
   * The three view fields are final and are set once in the constructor from views the subclass
   * supplies.
   */
  @NonNull
  public final ImageView ivLutImage;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final TextView tvLutTitle;

  /**
   * The LUT entry this row displays. It has no nullness annotation on the field, but the accessors
   * accept and return null.
   */
  @Bindable
  protected LutBean mItem;

  @Bindable
  protected SpliceLutViewModel mVm;

  protected EditItemLutBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView ivLutImage, @NonNull ImageView ivMask,
      @NonNull TextView tvLutTitle) {
    // The super call runs before the views are stored, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLutImage = ivLutImage;
    this.ivMask = ivMask;
    this.tvLutTitle = tvLutTitle;
  }

  /**
   * Implementations are expected to record the value and request a rebind so that the views follow
   * it.
   */
  public abstract void setItem(@Nullable LutBean item);

  @Nullable
  public LutBean getItem() {
    return mItem;
  }

  public abstract void setVm(@Nullable SpliceLutViewModel vm);

  @Nullable
  public SpliceLutViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static EditItemLutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemLutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so that inflateInternal inflates edit_item_lut and casts the result to
    // this type.
    return ViewDataBinding.<EditItemLutBinding>inflateInternal(inflater, R.layout.edit_item_lut, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemLutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemLutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<EditItemLutBinding>inflateInternal(inflater, R.layout.edit_item_lut, null, false, component);
  }

  /**
   * Binds a view already inflated from edit_item_lut instead of inflating a new one.
   */
  @NonNull
  public static EditItemLutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemLutBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemLutBinding)bind(component, view, R.layout.edit_item_lut);
  }
}
