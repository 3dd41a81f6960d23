/*
 * Exposes the views of dup_item_template as typed fields, here the single TextView tvName. The
 * inflate overloads create the layout through ViewDataBinding.inflateInternal, and bind wraps a
 * view that was already inflated. The overloads without a component hand
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_item_template (模板条目). The layout declares no variables.
 */
public abstract class DupItemTemplateBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * Called only by subclasses. Because tvName is final, the view assigned here stays the same for
   * the binding's lifetime.
   */
  protected DupItemTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  /**
   * If attachToRoot is false, root serves only for layout parameters; if true, the new view is
   * also added to it.
   */
  @NonNull
  public static DupItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupItemTemplateBinding>inflateInternal(inflater, R.layout.dup_item_template, root, attachToRoot, component);
  }

  @NonNull
  public static DupItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupItemTemplateBinding>inflateInternal(inflater, R.layout.dup_item_template, null, false, component);
  }

  /**
   * The view has to be one inflated from dup_item_template, because the result is cast to this
   * type.
   */
  public static DupItemTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupItemTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupItemTemplateBinding)bind(component, view, R.layout.dup_item_template);
  }
}
