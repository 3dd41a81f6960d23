/*
 * Declares the four views of the sub-agreement dialog layout as public fields and offers static
 * factories for it. Every inflate overload passes R.layout.pay_dialog_sub_agreement to
 * inflateInternal, and both bind overloads pass it to the base bind. Each factory uses
 * DataBindingUtil's default component when none is given.
 */
package com.brareto.magicimage.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.pay.R;
import com.noober.background.view.BLTextView;

public abstract class PayDialogSubAgreementBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final BLTextView tvDisagree;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the view references handed in by a subclass constructor after mapping; _localFieldCount
   * sizes the base class's observer slots.
   */
  protected PayDialogSubAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView tvAgree, TextView tvContent, BLTextView tvDisagree, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PayDialogSubAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayDialogSubAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayDialogSubAgreementBinding>inflateInternal(inflater, R.layout.pay_dialog_sub_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static PayDialogSubAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayDialogSubAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no parent layout params are applied and
    // the caller must add the root view itself.
    return ViewDataBinding.<PayDialogSubAgreementBinding>inflateInternal(inflater, R.layout.pay_dialog_sub_agreement, null, false, component);
  }

  public static PayDialogSubAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogSubAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base lookup for this view and layout id to this type.
    return (PayDialogSubAgreementBinding)bind(component, view, R.layout.pay_dialog_sub_agreement);
  }
}
