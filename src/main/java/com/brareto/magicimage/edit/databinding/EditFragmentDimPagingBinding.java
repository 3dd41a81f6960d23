/*
 * Typed holder for edit_fragment_dim_paging, which exposes one view, the RecyclerView rvContent,
 * and declares no variables. Callers get it through inflate, which builds a new tree from the
 * layout id, or through bind, which wraps a view already inflated from it. The shorter overloads
 * fill in DataBindingUtil's default component and delegate to the longer ones, which pass the
 * layout id to ViewDataBinding.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;

/**
 * Views of one page of blur styles (edit_fragment_dim_paging).
 */
public abstract class EditFragmentDimPagingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  /**
   * Only the subclass calls this, handing in the RecyclerView it found by id and zero for
   * _localFieldCount.
   */
  protected EditFragmentDimPagingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  @NonNull
  public static EditFragmentDimPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFragmentDimPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the caller adds the view
    // itself.
    return ViewDataBinding.<EditFragmentDimPagingBinding>inflateInternal(inflater, R.layout.edit_fragment_dim_paging, root, attachToRoot, component);
  }

  @NonNull
  public static EditFragmentDimPagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFragmentDimPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<EditFragmentDimPagingBinding>inflateInternal(inflater, R.layout.edit_fragment_dim_paging, null, false, component);
  }

  public static EditFragmentDimPagingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditFragmentDimPagingBinding bind(@NonNull View view, @Nullable Object component) {
    // Intended for a view that was already inflated from this same layout.
    return (EditFragmentDimPagingBinding)bind(component, view, R.layout.edit_fragment_dim_paging);
  }
}
