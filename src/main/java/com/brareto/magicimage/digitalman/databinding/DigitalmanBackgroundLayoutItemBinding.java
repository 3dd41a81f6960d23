/*
 * Binds one item of a background image list: it exposes the cover image view and holds the edit
 * view model and the item bean that the layout's expressions read. Instances come from inflate or
 * bind, which pass the item layout id to the data binding library. The setters are left to a
 * concrete subclass, so callers inflate or bind first and then set both variables for the cover to
 * be filled in.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.bean.BackgroundImageBean;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public abstract class DigitalmanBackgroundLayoutItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @Bindable
  protected DigitalEditViewModel mVm;

  @Bindable
  protected BackgroundImageBean mItem;

  /**
   * Takes the cover view already found by the subclass, along with the count of observable values
   * it watches.
   */
  protected DigitalmanBackgroundLayoutItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
  }

  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @Nullable
  public DigitalEditViewModel getVm() {
    return mVm;
  }

  /**
   * Set for each list position, typically on reuse, so the expressions read the bean for that
   * position.
   */
  public abstract void setItem(@Nullable BackgroundImageBean item);

  @Nullable
  public BackgroundImageBean getItem() {
    return mItem;
  }

  /**
   * Uses the default binding component; with attachToRoot false the parent only supplies layout
   * params, as list items need.
   */
  @NonNull
  public static DigitalmanBackgroundLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  @Deprecated
  public static DigitalmanBackgroundLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DigitalmanBackgroundLayoutItemBinding>inflateInternal(inflater, R.layout.digitalman_background_layout_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the item view is detached and no parent layout params apply.
   */
  @NonNull
  public static DigitalmanBackgroundLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static DigitalmanBackgroundLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DigitalmanBackgroundLayoutItemBinding>inflateInternal(inflater, R.layout.digitalman_background_layout_item, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from the item layout; the cast holds only when
   * the view comes from that layout.
   */
  public static DigitalmanBackgroundLayoutItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}.
   */
  @Deprecated
  public static DigitalmanBackgroundLayoutItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DigitalmanBackgroundLayoutItemBinding)bind(component, view, R.layout.digitalman_background_layout_item);
  }
}
