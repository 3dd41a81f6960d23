/*
 * Gives typed access to the icon and label of a bottom-function item layout. The inflate and bind
 * overloads hand R.layout.dup_item_func_btm to ViewDataBinding, which builds the concrete subclass
 * and fills both fields once. The layout declares no variables, so the icon and text are set
 * directly on these views.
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
 * Views of dup_item_func_btm (底部功能按钮). The layout declares no variables.
 */
public abstract class DupItemFuncBtmBinding extends ViewDataBinding {
  /**
   * Found by id inside the root LinearLayout; it is not the root itself.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Called only by the subclass; the fields are assigned once and never change.
   */
  protected DupItemFuncBtmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @NonNull
  public static DupItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; attachToRoot true adds the item to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupItemFuncBtmBinding>inflateInternal(inflater, R.layout.dup_item_func_btm, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemFuncBtmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate with no parent.
    return ViewDataBinding.<DupItemFuncBtmBinding>inflateInternal(inflater, R.layout.dup_item_func_btm, null, false, component);
  }

  public static DupItemFuncBtmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemFuncBtmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is this layout's root.
    return (DupItemFuncBtmBinding)bind(component, view, R.layout.dup_item_func_btm);
  }
}
