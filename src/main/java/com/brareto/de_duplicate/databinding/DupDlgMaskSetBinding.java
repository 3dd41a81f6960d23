/*
 * Exposes the views of the dup_dlg_mask_set layout as final fields and gives static inflate and
 * bind entry points for it. Each entry point ends in ViewDataBinding, which builds the concrete
 * subclass and passes the views into the protected constructor. rvContent is a plain RecyclerView,
 * while the title and the feather seekbar are included rows reached through their own bindings.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_mask_set (蒙版：类型与羽化). The layout declares no variables.
 */
public abstract class DupDlgMaskSetBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbFeather;

  /**
   * Receives views in field-name order; the subclass maps array slots onto these parameters.
   */
  protected DupDlgMaskSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      RecyclerView rvContent,
      DupLayoutSeekbarValueBinding sbFeather) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.rvContent = rvContent;
    this.sbFeather = sbFeather;
  }

  @NonNull
  public static DupDlgMaskSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes a binding component explicitly, whereas the shorter overload passes the default one.
   */
  @NonNull
  @Deprecated
  public static DupDlgMaskSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgMaskSetBinding>inflateInternal(inflater, R.layout.dup_dlg_mask_set, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgMaskSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent, so the caller decides where the root goes.
   */
  @NonNull
  @Deprecated
  public static DupDlgMaskSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgMaskSetBinding>inflateInternal(inflater, R.layout.dup_dlg_mask_set, null, false, component);
  }

  public static DupDlgMaskSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding found or created for view to this layout's type.
   */
  @Deprecated
  public static DupDlgMaskSetBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgMaskSetBinding)bind(component, view, R.layout.dup_dlg_mask_set);
  }
}
