/*
 * Typed holder for edit_fragment_lut_paging, whose only exposed view is the RecyclerView
 * rvContent; the layout has no variables. inflate creates a fresh tree from the layout id, and
 * bind wraps a view already built from that layout. The overloads without a component use
 * DataBindingUtil's default component and forward to the ones that take it.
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
 * Views of one page of LUT filters (edit_fragment_lut_paging).
 */
public abstract class EditFragmentLutPagingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  /**
   * Called from the subclass with the RecyclerView looked up by id; the subclass passes zero
   * observable fields.
   */
  protected EditFragmentLutPagingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  @NonNull
  public static EditFragmentLutPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFragmentLutPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the new view is added to root; otherwise root only shapes its layout
    // params.
    return ViewDataBinding.<EditFragmentLutPagingBinding>inflateInternal(inflater, R.layout.edit_fragment_lut_paging, root, attachToRoot, component);
  }

  @NonNull
  public static EditFragmentLutPagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFragmentLutPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the result is not attached anywhere and the caller places it.
    return ViewDataBinding.<EditFragmentLutPagingBinding>inflateInternal(inflater, R.layout.edit_fragment_lut_paging, null, false, component);
  }

  public static EditFragmentLutPagingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditFragmentLutPagingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that was inflated from this layout.
    return (EditFragmentLutPagingBinding)bind(component, view, R.layout.edit_fragment_lut_paging);
  }
}
