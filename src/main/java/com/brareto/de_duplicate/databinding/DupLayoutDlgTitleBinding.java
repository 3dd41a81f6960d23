/*
 * Exposes the views of the dup_layout_dlg_title layout as two typed fields, the ImageView success
 * and the TextView tvTitle. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and bind wraps an already inflated view. The overloads without
 * a component forward DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_layout_dlg_title (弹窗标题行：标题与完成按钮). The layout declares no variables.
 */
public abstract class DupLayoutDlgTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView success;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters come as success and then tvTitle; the subclass relies on this order when passing
   * views out of its bindings array.
   */
  protected DupLayoutDlgTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView success,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.success = success;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated view is
   * also added to root.
   */
  @NonNull
  public static DupLayoutDlgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutDlgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutDlgTitleBinding>inflateInternal(inflater, R.layout.dup_layout_dlg_title, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutDlgTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutDlgTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutDlgTitleBinding>inflateInternal(inflater, R.layout.dup_layout_dlg_title, null, false, component);
  }

  /**
   * The view must come from dup_layout_dlg_title, since the result is cast to this type.
   */
  public static DupLayoutDlgTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutDlgTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupLayoutDlgTitleBinding)bind(component, view, R.layout.dup_layout_dlg_title);
  }
}
