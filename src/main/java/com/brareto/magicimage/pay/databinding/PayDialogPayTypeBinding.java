/*
 * Exposes the views of the pay_dialog_pay_type layout as final fields and holds the
 * PayTypeViewModel bound to them. Callers get an instance from inflate, which builds a new view
 * tree from pay_dialog_pay_type, or from bind, which wraps a tree that already exists. Both paths
 * end in the ViewDataBinding helpers with that layout id. PayDialogPayTypeBindingImpl implements
 * setVm and the binding logic. The view fields are fixed at construction, while mVm changes only
 * through setVm.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.pay.R;
import com.brareto.magicimage.pay.vm.PayTypeViewModel;
import com.noober.background.view.BLTextView;

public abstract class PayDialogPayTypeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSub;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPayTypeAli;

  @NonNull
  public final ImageView ivPayTypeWx;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llPayType;

  @NonNull
  public final LinearLayout llPayTypeAli;

  @NonNull
  public final LinearLayout llPayTypeWx;

  @NonNull
  public final LinearLayout llSub;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final BLTextView tvPay;

  @NonNull
  public final TextView tvSubTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWxpay;

  @Bindable
  protected PayTypeViewModel mVm;

  /**
   * Takes views that the subclass has already located. _localFieldCount tells the base class how
   * many observable fields will be tracked; PayDialogPayTypeBindingImpl passes 3.
   */
  protected PayDialogPayTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSub, ImageView ivClose, ImageView ivPayTypeAli, ImageView ivPayTypeWx,
      LinearLayout llPay, LinearLayout llPayType, LinearLayout llPayTypeAli,
      LinearLayout llPayTypeWx, LinearLayout llSub, TextView tvAlipay, BLTextView tvPay,
      TextView tvSubTip, TextView tvTitle, TextView tvWxpay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSub = cbSub;
    this.ivClose = ivClose;
    this.ivPayTypeAli = ivPayTypeAli;
    this.ivPayTypeWx = ivPayTypeWx;
    this.llPay = llPay;
    this.llPayType = llPayType;
    this.llPayTypeAli = llPayTypeAli;
    this.llPayTypeWx = llPayTypeWx;
    this.llSub = llSub;
    this.tvAlipay = tvAlipay;
    this.tvPay = tvPay;
    this.tvSubTip = tvSubTip;
    this.tvTitle = tvTitle;
    this.tvWxpay = tvWxpay;
  }

  /**
   * In PayDialogPayTypeBindingImpl a null model is accepted: every value then unboxes to its
   * default, so cbSub is unchecked and both pay-type icons use the unselected drawable.
   */
  public abstract void setVm(@Nullable PayTypeViewModel vm);

  @Nullable
  public PayTypeViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static PayDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect and the returned tree is left detached.
    return ViewDataBinding.<PayDialogPayTypeBinding>inflateInternal(inflater, R.layout.pay_dialog_pay_type, root, attachToRoot, component);
  }

  @NonNull
  public static PayDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayDialogPayTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<PayDialogPayTypeBinding>inflateInternal(inflater, R.layout.pay_dialog_pay_type, null, false, component);
  }

  public static PayDialogPayTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogPayTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pay_dialog_pay_type.
    return (PayDialogPayTypeBinding)bind(component, view, R.layout.pay_dialog_pay_type);
  }
}
