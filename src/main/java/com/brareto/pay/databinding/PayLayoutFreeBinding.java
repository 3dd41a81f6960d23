/*
 * Typed access to the pay_layout_free layout, which holds its ImageView and TextView as final
 * fields. The inflate overloads build the view tree through ViewDataBinding.inflateInternal. The
 * bind overloads wrap a view that is already inflated. Each overload without a component argument
 * delegates to its deprecated twin, passing DataBindingUtil.getDefaultComponent().
 */
package com.brareto.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.pay.R;

/**
 * Holds the two views of pay_layout_free. The layout declares no variables.
 */
public abstract class PayLayoutFreeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvFree;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass supplies the two views it
   * found in the inflated tree.
   */
  protected PayLayoutFreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView tvFree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvFree = tvFree;
  }

  @NonNull
  public static PayLayoutFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayLayoutFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root at once; with false, root only
    // supplies layout params.
    return ViewDataBinding.<PayLayoutFreeBinding>inflateInternal(inflater, R.layout.pay_layout_free, root, attachToRoot, component);
  }

  @NonNull
  public static PayLayoutFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayLayoutFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<PayLayoutFreeBinding>inflateInternal(inflater, R.layout.pay_layout_free, null, false, component);
  }

  public static PayLayoutFreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayLayoutFreeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a pay_layout_free layout; the binding returned for it is cast
    // to this type.
    return (PayLayoutFreeBinding)bind(component, view, R.layout.pay_layout_free);
  }
}
