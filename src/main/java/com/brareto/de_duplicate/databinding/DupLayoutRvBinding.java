/*
 * Holds the list screen's RecyclerView and tip TextView as final fields and gives static entry
 * points for getting a binding of dup_layout_rv. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload ends in ViewDataBinding.bind, all keyed
 * by R.layout.dup_layout_rv. Because of this, the data binding library picks the concrete
 * subclass, not this class. Callers fill both views from their own code.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_layout_rv (列表页（我的模板）). The layout declares no variables.
 */
public abstract class DupLayoutRvBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvTip;

  /**
   * The subclass finds both views before calling this, so the fields are set once and stay
   * non-null as long as the layout keeps its tvTip and rvContent ids.
   */
  protected DupLayoutRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvContent,
      TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.tvTip = tvTip;
  }

  @NonNull
  public static DupLayoutRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutRvBinding>inflateInternal(inflater, R.layout.dup_layout_rv, root, attachToRoot, component);
  }

  @NonNull
  public static DupLayoutRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, and the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<DupLayoutRvBinding>inflateInternal(inflater, R.layout.dup_layout_rv, null, false, component);
  }

  public static DupLayoutRvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupLayoutRvBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupLayoutRvBinding)bind(component, view, R.layout.dup_layout_rv);
  }
}
