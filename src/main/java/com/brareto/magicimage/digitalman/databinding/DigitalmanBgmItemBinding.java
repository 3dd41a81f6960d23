/*
 * Declares the binding type for one background-music list item. It exposes the cover card and two
 * text views as final fields, and holds three bindable variables: the editor view model, the
 * dialog model and the item. Each variable has a getter here and an abstract setter supplied by
 * the concrete subclass. The static inflate and bind factories route through ViewDataBinding with
 * the digitalman_bgm_item layout id.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.bean.BgmBean;
import com.brareto.magicimage.digitalman.dialog.BgmVideoModel;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public abstract class DigitalmanBgmItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelect;

  @Bindable
  protected DigitalEditViewModel mVm;

  /**
   * The dialog-level model, held next to the editor view model so item expressions can read from
   * both.
   */
  @Bindable
  protected BgmVideoModel mDialogVm;

  /**
   * The BgmBean shown by this row; a recycler adapter would replace it when the row is reused.
   */
  @Bindable
  protected BgmBean mItem;

  /**
   * The subclass passes the views it mapped from the layout, along with its count of observable
   * slots.
   */
  protected DigitalmanBgmItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvCover, TextView tvName, TextView tvSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCover = cvCover;
    this.tvName = tvName;
    this.tvSelect = tvSelect;
  }

  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @Nullable
  public DigitalEditViewModel getVm() {
    return mVm;
  }

  public abstract void setDialogVm(@Nullable BgmVideoModel dialogVm);

  @Nullable
  public BgmVideoModel getDialogVm() {
    return mDialogVm;
  }

  public abstract void setItem(@Nullable BgmBean item);

  @Nullable
  public BgmBean getItem() {
    return mItem;
  }

  @NonNull
  public static DigitalmanBgmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanBgmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the row is added to root; row layouts are usually inflated with
    // this false.
    return ViewDataBinding.<DigitalmanBgmItemBinding>inflateInternal(inflater, R.layout.digitalman_bgm_item, root, attachToRoot, component);
  }

  @NonNull
  public static DigitalmanBgmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanBgmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params are not resolved against a container.
    return ViewDataBinding.<DigitalmanBgmItemBinding>inflateInternal(inflater, R.layout.digitalman_bgm_item, null, false, component);
  }

  public static DigitalmanBgmItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalmanBgmItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of digitalman_bgm_item.
    return (DigitalmanBgmItemBinding)bind(component, view, R.layout.digitalman_bgm_item);
  }
}
