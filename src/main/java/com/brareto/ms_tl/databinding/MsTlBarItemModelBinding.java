/*
 * Abstract binding for the model bar layout. It holds two BarDrawView layers, ivDragPre and
 * ivDragLast, and the BarCenterLayout, all final and set once by the constructor. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout's id. Without
 * an explicit component they use DataBindingUtil's default one. The layout has no variables, so
 * the class only gives typed view access.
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
 * Binding for R.layout.ms_tl_bar_item_model; the views are looked up by id only.
 */
public abstract class MsTlBarItemModelBinding extends ViewDataBinding {
  @NonNull
  public final com.brareto.ms_tl.bar.view.BarDrawView barMaskView;

  @NonNull
  public final com.brareto.ms_tl.bar.view.BarDrawView barThumbView;

  @NonNull
  public final android.widget.ImageView ivDragLast;

  @NonNull
  public final android.widget.ImageView ivDragPre;

  @NonNull
  public final com.brareto.ms_tl.bar.view.BarCenterLayout layoutEleCenter;

  /**
   * The parameters arrive in alphabetical order by field name, not in layout order. The Impl casts
   * slots 1 to 5 in this same order, so the two lists must change together.
   */
  protected MsTlBarItemModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.brareto.ms_tl.bar.view.BarDrawView barMaskView,
      com.brareto.ms_tl.bar.view.BarDrawView barThumbView,
      android.widget.ImageView ivDragLast,
      android.widget.ImageView ivDragPre,
      com.brareto.ms_tl.bar.view.BarCenterLayout layoutEleCenter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barMaskView = barMaskView;
    this.barThumbView = barThumbView;
    this.ivDragLast = ivDragLast;
    this.ivDragPre = ivDragPre;
    this.layoutEleCenter = layoutEleCenter;
  }

  @NonNull
  public static MsTlBarItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsTlBarItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root, and root must not be null.
    return ViewDataBinding.<MsTlBarItemModelBinding>inflateInternal(inflater, R.layout.ms_tl_bar_item_model, root, attachToRoot, component);
  }

  @NonNull
  public static MsTlBarItemModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsTlBarItemModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the view is returned detached, and the root element's
    // layout params are not resolved against any parent.
    return ViewDataBinding.<MsTlBarItemModelBinding>inflateInternal(inflater, R.layout.ms_tl_bar_item_model, null, false, component);
  }

  public static MsTlBarItemModelBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsTlBarItemModelBinding bind(@NonNull View view, @Nullable Object component) {
    // This goes through DataBinderMapperImpl.getDataBinder, which throws when the view has no tag
    // or its tag is not "layout/ms_tl_bar_item_model_0".
    return (MsTlBarItemModelBinding)bind(component, view, R.layout.ms_tl_bar_item_model);
  }
}
