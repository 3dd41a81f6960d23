/*
 * Abstract binding for the title bar layout, which has no views with ids and no variables, so it
 * exposes only the root. The overloads without a component pass DataBindingUtil's default
 * component. All the factories end in inflateInternal or bind with R.layout.dup_layout_titlebar.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * dup_layout_titlebar (标题栏（时间线页的标题栏直接写在 dup_act_timeline 里）): the root only. The layout declares no variables.
 */
public abstract class DupLayoutTitlebarBinding extends ViewDataBinding {
  /**
   * Takes no view arguments because the layout names none. The subclass passes 0 observed fields.
   */
  protected DupLayoutTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DupLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutTitlebarBinding>inflateInternal(inflater, R.layout.dup_layout_titlebar, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container.
    return ViewDataBinding.<DupLayoutTitlebarBinding>inflateInternal(inflater, R.layout.dup_layout_titlebar, null, false, component);
  }

  public static DupLayoutTitlebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that was inflated from dup_layout_titlebar.
    return (DupLayoutTitlebarBinding)bind(component, view, R.layout.dup_layout_titlebar);
  }
}
