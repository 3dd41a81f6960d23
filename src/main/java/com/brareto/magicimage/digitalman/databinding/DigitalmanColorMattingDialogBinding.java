/*
 * Declares the views and the view-model variable of the color-matting dialog layout, leaving setVm
 * to the concrete subclass. Every static inflate and bind method ends at
 * R.layout.digitalman_color_matting_dialog. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.common.ui.widget.SeekValueView;
import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public abstract class DigitalmanColorMattingDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnColorCollect;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final SeekValueView svPadding;

  @NonNull
  public final SeekValueView svSoftness;

  /**
   * Written by the subclass's setVm and returned unchanged by getVm.
   */
  @Bindable
  protected DigitalEditViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks.
   */
  protected DigitalmanColorMattingDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnColorCollect, ImageView btnConfirm, TextView btnReset,
      SeekValueView svPadding, SeekValueView svSoftness) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnColorCollect = btnColorCollect;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.svPadding = svPadding;
    this.svSoftness = svSoftness;
  }

  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @Nullable
  public DigitalEditViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DigitalmanColorMattingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanColorMattingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DigitalmanColorMattingDialogBinding>inflateInternal(inflater, R.layout.digitalman_color_matting_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DigitalmanColorMattingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanColorMattingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the root view itself.
    return ViewDataBinding.<DigitalmanColorMattingDialogBinding>inflateInternal(inflater, R.layout.digitalman_color_matting_dialog, null, false, component);
  }

  public static DigitalmanColorMattingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalmanColorMattingDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout, and casts the result to this binding
    // type.
    return (DigitalmanColorMattingDialogBinding)bind(component, view, R.layout.digitalman_color_matting_dialog);
  }
}
