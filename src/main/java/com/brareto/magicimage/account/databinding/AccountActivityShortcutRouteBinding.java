/*
 * Binding type for the account_activity_shortcut_route layout. It exposes no views and no
 * variables, so its use is limited to the static inflate and bind entry points. Each entry point
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. Overloads
 * without a component fill in DataBindingUtil's default component.
 */
package com.brareto.magicimage.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.account.R;

public abstract class AccountActivityShortcutRouteBinding extends ViewDataBinding {
  protected AccountActivityShortcutRouteBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AccountActivityShortcutRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountActivityShortcutRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    // The view is attached under root only when attachToRoot is true; otherwise root just supplies
    // layout parameters.
    return ViewDataBinding.<AccountActivityShortcutRouteBinding>inflateInternal(inflater, R.layout.account_activity_shortcut_route, root, attachToRoot, component);
  }

  @NonNull
  public static AccountActivityShortcutRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountActivityShortcutRouteBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<AccountActivityShortcutRouteBinding>inflateInternal(inflater, R.layout.account_activity_shortcut_route, null, false, component);
  }

  public static AccountActivityShortcutRouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActivityShortcutRouteBinding bind(@NonNull View view, Object component) {
    // The view must come from account_activity_shortcut_route, because the result is cast to this
    // type.
    return (AccountActivityShortcutRouteBinding)bind(component, view, R.layout.account_activity_shortcut_route);
  }
}
