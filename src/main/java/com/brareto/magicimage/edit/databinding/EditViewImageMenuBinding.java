/*
 * Holds typed references to the ten views of the image item menu, so callers can reach them
 * directly: the close icon, the root row and eight action entries. All inflate and bind overloads
 * route through ViewDataBinding with the edit_view_image_menu layout id. The concrete subclass
 * locates the views and passes them to the constructor. There are no variables, so a binding is
 * usable as soon as it is created.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;

/**
 * Views of the image element menu (edit_view_image_menu); no binding variables.
 */
public abstract class EditViewImageMenuBinding extends ViewDataBinding {
  /**
   * Final like every view field here. It is assigned once in the constructor and annotated as
   * never null.
   */
  @NonNull
  public final com.noober.background.view.BLImageView ivImageItemMenuClose;

  /**
   * The same view as the binding root. The subclass clears its tag after construction.
   */
  @NonNull
  public final android.widget.LinearLayout llImageItemMenuRoot;

  @NonNull
  public final android.widget.TextView tvImageItemMenuChange;

  @NonNull
  public final android.widget.TextView tvImageItemMenuCopy;

  @NonNull
  public final android.widget.TextView tvImageItemMenuCrop;

  @NonNull
  public final android.widget.TextView tvImageItemMenuErase;

  @NonNull
  public final android.widget.TextView tvImageItemMenuLut;

  @NonNull
  public final android.widget.TextView tvImageItemMenuMatting;

  @NonNull
  public final android.widget.TextView tvImageItemMenuRotate;

  @NonNull
  public final android.widget.TextView tvImageItemMenuShapeMask;

  /**
   * Parameters are ordered alphabetically by field, while the subclass's id slots follow a
   * different order. Each argument must therefore be matched by name when views are added.
   */
  protected EditViewImageMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, com.noober.background.view.BLImageView ivImageItemMenuClose, android.widget.LinearLayout llImageItemMenuRoot, android.widget.TextView tvImageItemMenuChange, android.widget.TextView tvImageItemMenuCopy, android.widget.TextView tvImageItemMenuCrop, android.widget.TextView tvImageItemMenuErase, android.widget.TextView tvImageItemMenuLut, android.widget.TextView tvImageItemMenuMatting, android.widget.TextView tvImageItemMenuRotate, android.widget.TextView tvImageItemMenuShapeMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImageItemMenuClose = ivImageItemMenuClose;
    this.llImageItemMenuRoot = llImageItemMenuRoot;
    this.tvImageItemMenuChange = tvImageItemMenuChange;
    this.tvImageItemMenuCopy = tvImageItemMenuCopy;
    this.tvImageItemMenuCrop = tvImageItemMenuCrop;
    this.tvImageItemMenuErase = tvImageItemMenuErase;
    this.tvImageItemMenuLut = tvImageItemMenuLut;
    this.tvImageItemMenuMatting = tvImageItemMenuMatting;
    this.tvImageItemMenuRotate = tvImageItemMenuRotate;
    this.tvImageItemMenuShapeMask = tvImageItemMenuShapeMask;
  }

  @NonNull
  public static EditViewImageMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. Set attachToRoot only when root should receive the menu as a
    // child immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditViewImageMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditViewImageMenuBinding>inflateInternal(inflater, R.layout.edit_view_image_menu, root, attachToRoot, component);
  }

  @NonNull
  public static EditViewImageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditViewImageMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root element's layout_ attributes are not turned into LayoutParams.
    return ViewDataBinding.<EditViewImageMenuBinding>inflateInternal(inflater, R.layout.edit_view_image_menu, null, false, component);
  }

  public static EditViewImageMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditViewImageMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout, since bind resolves the binding by layout
    // id.
    return (EditViewImageMenuBinding)bind(component, view, R.layout.edit_view_image_menu);
  }
}
