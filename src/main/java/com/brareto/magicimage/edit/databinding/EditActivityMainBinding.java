/*
 * Typed handle for the edit_activity_main layout. Each view or included sub-layout with an id is a
 * final field, set once in the constructor, and the bound ImageEditViewModel is kept in mVm. The
 * static inflate and bind factories go through ViewDataBinding with that layout id, so the object
 * they return is a concrete subclass that implements setVm and the rebinding work. Callers inflate
 * or bind first, then set the view model; getVm only returns what the subclass last stored.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.engine.avu.widget.AVUPreviewContainerView;
import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.ui.widget.EditEleBoundView;
import com.brareto.magicimage.edit.vm.ImageEditViewModel;

public abstract class EditActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final EditEleBoundView boundView;

  @NonNull
  public final ConstraintLayout clPreviewRoot;

  /**
   * Included layouts are held as their own binding objects rather than as plain views, so their
   * inner views are reached through these fields.
   */
  @NonNull
  public final EditViewBackgroundMenuBinding llBackgroundItemMenuRoot;

  @NonNull
  public final EditViewImageMenuBinding llImageItemMenuRoot;

  @NonNull
  public final LinearLayout llMainMenuRoot;

  @NonNull
  public final EditViewShapeMaskMenuBinding llShapeMaskItemMenuRoot;

  @NonNull
  public final EditViewTextMenuBinding llTextMenuRoot;

  @NonNull
  public final AVUPreviewContainerView previewView;

  @NonNull
  public final TextView tvMenuAddImage;

  @NonNull
  public final TextView tvMenuAddText;

  @NonNull
  public final TextView tvMenuBackground;

  @NonNull
  public final TextView tvMenuLut;

  @NonNull
  public final TextView tvMenuSize;

  /**
   * Only the subclass writes this field, inside setVm, which also schedules a rebind; writing it
   * directly would skip that.
   */
  @Bindable
  protected ImageEditViewModel mVm;

  /**
   * _localFieldCount sizes the slots the subclass uses to observe objects; the implementation
   * passes 5, one for each case its onFieldChange handles.
   */
  protected EditActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditEleBoundView boundView, ConstraintLayout clPreviewRoot,
      EditViewBackgroundMenuBinding llBackgroundItemMenuRoot,
      EditViewImageMenuBinding llImageItemMenuRoot, LinearLayout llMainMenuRoot,
      EditViewShapeMaskMenuBinding llShapeMaskItemMenuRoot, EditViewTextMenuBinding llTextMenuRoot,
      AVUPreviewContainerView previewView, TextView tvMenuAddImage, TextView tvMenuAddText,
      TextView tvMenuBackground, TextView tvMenuLut, TextView tvMenuSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boundView = boundView;
    this.clPreviewRoot = clPreviewRoot;
    this.llBackgroundItemMenuRoot = llBackgroundItemMenuRoot;
    this.llImageItemMenuRoot = llImageItemMenuRoot;
    this.llMainMenuRoot = llMainMenuRoot;
    this.llShapeMaskItemMenuRoot = llShapeMaskItemMenuRoot;
    this.llTextMenuRoot = llTextMenuRoot;
    this.previewView = previewView;
    this.tvMenuAddImage = tvMenuAddImage;
    this.tvMenuAddText = tvMenuAddText;
    this.tvMenuBackground = tvMenuBackground;
    this.tvMenuLut = tvMenuLut;
    this.tvMenuSize = tvMenuSize;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so the views update
   * on the next binding pass rather than at once.
   */
  public abstract void setVm(@Nullable ImageEditViewModel vm);

  @Nullable
  public ImageEditViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditActivityMainBinding>inflateInternal(inflater, R.layout.edit_activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static EditActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<EditActivityMainBinding>inflateInternal(inflater, R.layout.edit_activity_main, null, false, component);
  }

  public static EditActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when the view's layout is edit_activity_main.
    return (EditActivityMainBinding)bind(component, view, R.layout.edit_activity_main);
  }
}
