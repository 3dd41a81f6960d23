/*
 * Gives typed access to the scene preview item layout, exposing the cvCover card, the ivCover
 * image and two bindable variables: a DigitalEditViewModel and a SceneInfo item. The setters are
 * abstract so the concrete binding can set dirty bits and schedule a rebind, while the getters
 * only return the stored fields. Each inflate and bind overload without a component fetches
 * DataBindingUtil.getDefaultComponent() and delegates to the component version. That version hands
 * this layout id to inflateInternal or bind.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.bean.SceneInfo;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public abstract class DigitalmanScenePreviewImageItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvCover;

  @NonNull
  public final ImageView ivCover;

  /**
   * Several item bindings can share one view model, and the concrete class compares its current
   * scene against mItem.
   */
  @Bindable
  protected DigitalEditViewModel mVm;

  /**
   * The concrete binding compares this item by reference, not equals, with the view model's
   * current scene.
   */
  @Bindable
  protected SceneInfo mItem;

  /**
   * The views arrive already located, so the fields can be final.
   */
  protected DigitalmanScenePreviewImageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvCover, ImageView ivCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCover = cvCover;
    this.ivCover = ivCover;
  }

  /**
   * Implementations must store the value, flag it dirty and request a rebind; assigning mVm alone
   * would leave the views stale.
   */
  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @Nullable
  public DigitalEditViewModel getVm() {
    return mVm;
  }

  /**
   * Same contract as setVm, so that a recycled row re-evaluates its visibility for the new item.
   */
  public abstract void setItem(@Nullable SceneInfo item);

  @Nullable
  public SceneInfo getItem() {
    return mItem;
  }

  @NonNull
  public static DigitalmanScenePreviewImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanScenePreviewImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates digitalman_scene_preview_image_item under root and attaches it only
    // if attachToRoot is true.
    return ViewDataBinding.<DigitalmanScenePreviewImageItemBinding>inflateInternal(inflater, R.layout.digitalman_scene_preview_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static DigitalmanScenePreviewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanScenePreviewImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DigitalmanScenePreviewImageItemBinding>inflateInternal(inflater, R.layout.digitalman_scene_preview_image_item, null, false, component);
  }

  public static DigitalmanScenePreviewImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalmanScenePreviewImageItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from this item layout.
    return (DigitalmanScenePreviewImageItemBinding)bind(component, view, R.layout.digitalman_scene_preview_image_item);
  }
}
