/*
 * Abstract binding for the group bar layout. It holds the mask draw view and the two frame layouts
 * for items and transitions, all set once by the constructor. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with this layout's id, using DataBindingUtil's
 * default component unless one is passed in. The layout declares no variables, so the binding only
 * gives typed access to views.
 */
package com.brareto.ms_tl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.ms_tl.R;

/**
 * Binding for R.layout.ms_tl_bar_item_group; the views are looked up by id only.
 */
public abstract class MsTlBarItemGroupBinding extends ViewDataBinding {
  @NonNull
  public final com.brareto.ms_tl.bar.view.BarDrawView barMaskView;

  @NonNull
  public final android.widget.FrameLayout layoutItems;

  @NonNull
  public final android.widget.FrameLayout layoutTransition;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The Impl subclass passes 0 because nothing
   * is observed.
   */
  protected MsTlBarItemGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.brareto.ms_tl.bar.view.BarDrawView barMaskView,
      android.widget.FrameLayout layoutItems,
      android.widget.FrameLayout layoutTransition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barMaskView = barMaskView;
    this.layoutItems = layoutItems;
    this.layoutTransition = layoutTransition;
  }

  @NonNull
  public static MsTlBarItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsTlBarItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MsTlBarItemGroupBinding>inflateInternal(inflater, R.layout.ms_tl_bar_item_group, root, attachToRoot, component);
  }

  @NonNull
  public static MsTlBarItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsTlBarItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the view is returned detached, and the root element's
    // layout params are not resolved against any parent.
    return ViewDataBinding.<MsTlBarItemGroupBinding>inflateInternal(inflater, R.layout.ms_tl_bar_item_group, null, false, component);
  }

  public static MsTlBarItemGroupBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsTlBarItemGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // This goes through DataBinderMapperImpl.getDataBinder, which throws when the view has no tag
    // or its tag is not "layout/ms_tl_bar_item_group_0".
    return (MsTlBarItemGroupBinding)bind(component, view, R.layout.ms_tl_bar_item_group);
  }
}
