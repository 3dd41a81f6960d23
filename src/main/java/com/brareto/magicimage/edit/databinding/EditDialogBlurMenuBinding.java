/*
 * Base type for the blur menu dialog layout. It exposes six view references: a divider, cancel and
 * submit images, a strength SeekBar, an info text and a list. It also holds a bindable
 * EditDimViewModel whose setter a subclass must supply. The static inflate and bind methods all
 * resolve to edit_dialog_blur_menu, and the overloads without a component use DataBindingUtil's
 * default component.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.vm.EditDimViewModel;

public abstract class EditDialogBlurMenuBinding extends ViewDataBinding {
  @NonNull
  public final View dimBackgroundMenuLine;

  @NonNull
  public final ImageView dimCancel;

  @NonNull
  public final SeekBar dimStrength;

  @NonNull
  public final ImageView dimSubmit;

  @NonNull
  public final TextView dimTextInfo;

  @NonNull
  public final RecyclerView rvContent;

  @Bindable
  protected EditDimViewModel mVm;

  protected EditDialogBlurMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dimBackgroundMenuLine, ImageView dimCancel, SeekBar dimStrength, ImageView dimSubmit,
      TextView dimTextInfo, RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dimBackgroundMenuLine = dimBackgroundMenuLine;
    this.dimCancel = dimCancel;
    this.dimStrength = dimStrength;
    this.dimSubmit = dimSubmit;
    this.dimTextInfo = dimTextInfo;
    this.rvContent = rvContent;
  }

  /**
   * The implementation must store the value in mVm for getVm to return it.
   */
  public abstract void setVm(@Nullable EditDimViewModel vm);

  @Nullable
  public EditDimViewModel getVm() {
    // Returns null until setVm has stored a view model.
    return mVm;
  }

  @NonNull
  public static EditDialogBlurMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogBlurMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal uses the given parent and attach flag for the blur menu layout.
    return ViewDataBinding.<EditDialogBlurMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_blur_menu, root, attachToRoot, component);
  }

  @NonNull
  public static EditDialogBlurMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogBlurMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and does not attach the result.
    return ViewDataBinding.<EditDialogBlurMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_blur_menu, null, false, component);
  }

  public static EditDialogBlurMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDialogBlurMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from edit_dialog_blur_menu and casts the result to this type.
    return (EditDialogBlurMenuBinding)bind(component, view, R.layout.edit_dialog_blur_menu);
  }
}
