/*
 * Holds typed references to the six views of the background item menu, so callers reach them
 * without findViewById. The static inflate overloads and bind all go through ViewDataBinding with
 * the edit_view_background_menu layout id. The concrete subclass finds the views and passes them
 * to the constructor. No variables are declared, so nothing needs setting after inflation.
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
 * Views of the background menu (edit_view_background_menu); no binding variables.
 */
public abstract class EditViewBackgroundMenuBinding extends ViewDataBinding {
  /**
   * Close icon of the menu. Like the other view fields, it is final and set once in the
   * constructor.
   */
  @NonNull
  public final com.noober.background.view.BLImageView ivBackgroundItemMenuClose;

  /**
   * Root container of the layout. The subclass passes the same view that serves as the binding
   * root.
   */
  @NonNull
  public final android.widget.LinearLayout llBackgroundItemMenuRoot;

  @NonNull
  public final android.widget.TextView tvBackgroundItemMenuAlbum;

  @NonNull
  public final android.widget.TextView tvBackgroundItemMenuBlur;

  @NonNull
  public final android.widget.TextView tvBackgroundItemMenuColor;

  @NonNull
  public final android.widget.TextView tvBackgroundItemMenuRotation;

  /**
   * The subclass supplies the views in this parameter order, which differs from the id slot order
   * it uses. Argument order therefore matters whenever the layout changes.
   */
  protected EditViewBackgroundMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, com.noober.background.view.BLImageView ivBackgroundItemMenuClose, android.widget.LinearLayout llBackgroundItemMenuRoot, android.widget.TextView tvBackgroundItemMenuAlbum, android.widget.TextView tvBackgroundItemMenuBlur, android.widget.TextView tvBackgroundItemMenuColor, android.widget.TextView tvBackgroundItemMenuRotation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackgroundItemMenuClose = ivBackgroundItemMenuClose;
    this.llBackgroundItemMenuRoot = llBackgroundItemMenuRoot;
    this.tvBackgroundItemMenuAlbum = tvBackgroundItemMenuAlbum;
    this.tvBackgroundItemMenuBlur = tvBackgroundItemMenuBlur;
    this.tvBackgroundItemMenuColor = tvBackgroundItemMenuColor;
    this.tvBackgroundItemMenuRotation = tvBackgroundItemMenuRotation;
  }

  @NonNull
  public static EditViewBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditViewBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated menu to root right away. False only uses root to produce
    // layout parameters.
    return ViewDataBinding.<EditViewBackgroundMenuBinding>inflateInternal(inflater, R.layout.edit_view_background_menu, root, attachToRoot, component);
  }

  @NonNull
  public static EditViewBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditViewBackgroundMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root element's layout_ attributes get no LayoutParams from a container.
    return ViewDataBinding.<EditViewBackgroundMenuBinding>inflateInternal(inflater, R.layout.edit_view_background_menu, null, false, component);
  }

  public static EditViewBackgroundMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditViewBackgroundMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditViewBackgroundMenuBinding)bind(component, view, R.layout.edit_view_background_menu);
  }
}
