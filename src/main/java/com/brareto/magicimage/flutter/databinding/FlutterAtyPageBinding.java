/*
 * Declares the typed handle for the flutter page layout: one FrameLayout field plus static inflate
 * and bind factories. Every factory ends in ViewDataBinding.inflateInternal or bind with the
 * flutter_aty_page resource id, and the subclass FlutterAtyPageBindingImpl supplies the container
 * view.
 */
package com.brareto.magicimage.flutter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.flutter.R;

/**
 * Binding for flutter_aty_page (FlutterPageActivity): the container the Flutter fragment is put
 * in. The layout declares no variables.
 */
public abstract class FlutterAtyPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Only subclasses construct this, passing in the container already found in the inflated layout.
   */
  protected FlutterAtyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static FlutterAtyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads that are not deprecated fill in DataBindingUtil's default component and
    // delegate to the deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlutterAtyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlutterAtyPageBinding>inflateInternal(inflater, R.layout.flutter_aty_page, root, attachToRoot, component);
  }

  @NonNull
  public static FlutterAtyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlutterAtyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FlutterAtyPageBinding>inflateInternal(inflater, R.layout.flutter_aty_page, null, false, component);
  }

  public static FlutterAtyPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlutterAtyPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The module's mapper rejects a view whose tag is not this layout's before the cast is
    // reached.
    return (FlutterAtyPageBinding)bind(component, view, R.layout.flutter_aty_page);
  }
}
