/*
 * Exposes the views of the pay_dialog_rule layout as final fields and holds the RuleViewModel
 * bound to them. Instances come from inflate, which builds a new tree from pay_dialog_rule, or
 * from bind, which wraps an existing tree. Both paths use the ViewDataBinding helpers, and the
 * overloads without a component supply the default DataBindingComponent. A subclass implements
 * setVm, and mVm stays null until it is called.
 */
package com.brareto.magicimage.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.pay.R;
import com.brareto.magicimage.pay.vm.RuleViewModel;
import com.noober.background.view.BLTextView;

public abstract class PayDialogRuleBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSub;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPay;

  /**
   * Declared here as ConstraintLayout, unlike llSub in PayDialogPayTypeBinding, which is a
   * LinearLayout; code handling both cannot cast them to the same layout type.
   */
  @NonNull
  public final ConstraintLayout llSub;

  @NonNull
  public final TextView tvDate1;

  @NonNull
  public final TextView tvDate2;

  @NonNull
  public final TextView tvDate3;

  @NonNull
  public final TextView tvDate4;

  /**
   * tvDesc1 is a BLTextView, while tvDesc2 to tvDesc4 are plain TextViews.
   */
  @NonNull
  public final BLTextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvDesc3;

  @NonNull
  public final TextView tvDesc4;

  @NonNull
  public final BLTextView tvPay;

  @NonNull
  public final TextView tvSubTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  @Bindable
  protected RuleViewModel mVm;

  /**
   * Stores the views that have already been located; _localFieldCount is the number of observed
   * fields the subclass will register.
   */
  protected PayDialogRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSub, ImageView ivClose, LinearLayout llPay, ConstraintLayout llSub,
      TextView tvDate1, TextView tvDate2, TextView tvDate3, TextView tvDate4, BLTextView tvDesc1,
      TextView tvDesc2, TextView tvDesc3, TextView tvDesc4, BLTextView tvPay, TextView tvSubTip,
      TextView tvTitle, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSub = cbSub;
    this.ivClose = ivClose;
    this.llPay = llPay;
    this.llSub = llSub;
    this.tvDate1 = tvDate1;
    this.tvDate2 = tvDate2;
    this.tvDate3 = tvDate3;
    this.tvDate4 = tvDate4;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvDesc4 = tvDesc4;
    this.tvPay = tvPay;
    this.tvSubTip = tvSubTip;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  /**
   * Implementations store the model and schedule a rebind; the annotation allows null.
   */
  public abstract void setVm(@Nullable RuleViewModel vm);

  @Nullable
  public RuleViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static PayDialogRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayDialogRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect.
    return ViewDataBinding.<PayDialogRuleBinding>inflateInternal(inflater, R.layout.pay_dialog_rule, root, attachToRoot, component);
  }

  @NonNull
  public static PayDialogRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayDialogRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller places the returned root.
    return ViewDataBinding.<PayDialogRuleBinding>inflateInternal(inflater, R.layout.pay_dialog_rule, null, false, component);
  }

  public static PayDialogRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pay_dialog_rule.
    return (PayDialogRuleBinding)bind(component, view, R.layout.pay_dialog_rule);
  }
}
