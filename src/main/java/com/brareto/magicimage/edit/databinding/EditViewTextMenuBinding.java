/*
 * Gives typed access to the three views of the edit_view_text_menu layout: a close image, an edit
 * label and the LinearLayout root. It follows the same pattern as the shape mask menu. The inflate
 * overloads create the view tree, bind wraps an existing tree, and ViewDataBinding picks the
 * concrete class that fills the fields. Overloads without a component forward
 * DataBindingUtil.getDefaultComponent().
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

public abstract class EditViewTextMenuBinding extends ViewDataBinding {
  @NonNull
  public final BLImageView ivTextMenuClose;

  @NonNull
  public final LinearLayout llTextMenuRoot;

  @NonNull
  public final TextView tvTextMenuEdit;

  protected EditViewTextMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLImageView ivTextMenuClose, LinearLayout llTextMenuRoot, TextView tvTextMenuEdit) {
    // ViewDataBinding keeps the local field count, and then each view is assigned once to its
    // final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTextMenuClose = ivTextMenuClose;
    this.llTextMenuRoot = llTextMenuRoot;
    this.tvTextMenuEdit = tvTextMenuEdit;
  }

  @NonNull
  public static EditViewTextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditViewTextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params, and the returned view stays
    // detached.
    return ViewDataBinding.<EditViewTextMenuBinding>inflateInternal(inflater, R.layout.edit_view_text_menu, root, attachToRoot, component);
  }

  @NonNull
  public static EditViewTextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditViewTextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<EditViewTextMenuBinding>inflateInternal(inflater, R.layout.edit_view_text_menu, null, false, component);
  }

  public static EditViewTextMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditViewTextMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from edit_view_text_menu, and no new views are created.
    return (EditViewTextMenuBinding)bind(component, view, R.layout.edit_view_text_menu);
  }
}
