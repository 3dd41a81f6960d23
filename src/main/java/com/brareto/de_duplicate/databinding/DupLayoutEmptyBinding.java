/*
 * Exposes the views of the dup_layout_empty layout as typed fields, here the single TextView
 * tvAdd. The inflate overloads create the layout through ViewDataBinding.inflateInternal, and bind
 * wraps an existing view. Overloads without a component forward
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
 * Views of dup_layout_empty (空列表：去添加). The layout declares no variables.
 */
public abstract class DupLayoutEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAdd;

  /**
   * Only subclasses call this. tvAdd is final, so the same view is returned for the life of the
   * binding.
   */
  protected DupLayoutEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static DupLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutEmptyBinding>inflateInternal(inflater, R.layout.dup_layout_empty, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is returned detached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static DupLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutEmptyBinding>inflateInternal(inflater, R.layout.dup_layout_empty, null, false, component);
  }

  /**
   * The view must come from dup_layout_empty, since the result is cast to this type.
   */
  public static DupLayoutEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupLayoutEmptyBinding)bind(component, view, R.layout.dup_layout_empty);
  }
}
