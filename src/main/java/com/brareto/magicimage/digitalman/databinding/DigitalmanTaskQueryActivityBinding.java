/*
 * Gives typed access to the layout digitalman_task_query_activity, which exposes no view fields
 * and no variables, so the binding holds only its root. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated versions that take one.
 * Those pass the layout id to inflateInternal, while bind wraps an already inflated view instead
 * of inflating a new one.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.R;

public abstract class DigitalmanTaskQueryActivityBinding extends ViewDataBinding {
  /**
   * The constructor is protected, so only a concrete subclass that carries the layout's binding
   * logic can be created.
   */
  protected DigitalmanTaskQueryActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DigitalmanTaskQueryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanTaskQueryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root and attaches only when attachToRoot is true.
    return ViewDataBinding.<DigitalmanTaskQueryActivityBinding>inflateInternal(inflater, R.layout.digitalman_task_query_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DigitalmanTaskQueryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanTaskQueryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflation without a parent, so the root's layout params are not resolved against a
    // container.
    return ViewDataBinding.<DigitalmanTaskQueryActivityBinding>inflateInternal(inflater, R.layout.digitalman_task_query_activity, null, false, component);
  }

  public static DigitalmanTaskQueryActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalmanTaskQueryActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects this binding, and the cast assumes the view was inflated from that
    // layout.
    return (DigitalmanTaskQueryActivityBinding)bind(component, view, R.layout.digitalman_task_query_activity);
  }
}
