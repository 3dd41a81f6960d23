/*
 * Base type for the background menu dialog layout. It holds five view references: two image
 * buttons, a list, a title text and a divider line. Its static inflate and bind methods always
 * resolve to edit_dialog_background_menu through the data binding helpers.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.edit.R;

public abstract class EditDialogBackgroundMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvBackgroundMenuTitleColor;

  @NonNull
  public final View vBackgroundMenuLine;

  /**
   * The view references come from the subclass after mapping; _localFieldCount tells the base how
   * many observed slots to allocate.
   */
  protected EditDialogBackgroundMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivSubmit, RecyclerView rvContent,
      TextView tvBackgroundMenuTitleColor, View vBackgroundMenuLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivSubmit = ivSubmit;
    this.rvContent = rvContent;
    this.tvBackgroundMenuTitleColor = tvBackgroundMenuTitleColor;
    this.vBackgroundMenuLine = vBackgroundMenuLine;
  }

  @NonNull
  public static EditDialogBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil's default component to the deprecated
    // variants.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDialogBackgroundMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_background_menu, root, attachToRoot, component);
  }

  @NonNull
  public static EditDialogBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the new view detached, for the caller to add
    // later.
    return ViewDataBinding.<EditDialogBackgroundMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_background_menu, null, false, component);
  }

  public static EditDialogBackgroundMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDialogBackgroundMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout and casts the result to this type.
    return (EditDialogBackgroundMenuBinding)bind(component, view, R.layout.edit_dialog_background_menu);
  }
}
