/*
 * Holds typed references to the three views of the edit_view_shape_mask_menu layout: a close
 * image, a change label and the LinearLayout around them. An instance comes either from an inflate
 * overload, which inflates the layout, or from bind, which wraps a view already inflated from it.
 * Both paths go through ViewDataBinding, which builds the concrete subclass and passes the views
 * to the protected constructor. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to their counterpart.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;
import com.noober.background.view.BLImageView;

public abstract class EditViewShapeMaskMenuBinding extends ViewDataBinding {
  @NonNull
  public final BLImageView ivShapeMaskItemMenuClose;

  @NonNull
  public final LinearLayout llShapeMaskItemMenuRoot;

  @NonNull
  public final TextView tvShapeMaskItemMenuChange;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view is stored once in a final
   * field, so a binding keeps the views it was built with.
   */
  protected EditViewShapeMaskMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLImageView ivShapeMaskItemMenuClose, LinearLayout llShapeMaskItemMenuRoot,
      TextView tvShapeMaskItemMenuChange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShapeMaskItemMenuClose = ivShapeMaskItemMenuClose;
    this.llShapeMaskItemMenuRoot = llShapeMaskItemMenuRoot;
    this.tvShapeMaskItemMenuChange = tvShapeMaskItemMenuChange;
  }

  @NonNull
  public static EditViewShapeMaskMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditViewShapeMaskMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout params, and the inflated view is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<EditViewShapeMaskMenuBinding>inflateInternal(inflater, R.layout.edit_view_shape_mask_menu, root, attachToRoot, component);
  }

  @NonNull
  public static EditViewShapeMaskMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditViewShapeMaskMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root has no parent, and the caller
    // must add it to a container.
    return ViewDataBinding.<EditViewShapeMaskMenuBinding>inflateInternal(inflater, R.layout.edit_view_shape_mask_menu, null, false, component);
  }

  public static EditViewShapeMaskMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditViewShapeMaskMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view that already holds this layout rather than inflating a new one, and casts the
    // result to this type.
    return (EditViewShapeMaskMenuBinding)bind(component, view, R.layout.edit_view_shape_mask_menu);
  }
}
