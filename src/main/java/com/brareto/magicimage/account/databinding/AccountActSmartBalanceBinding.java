/*
 * Exposes the views of the account_act_smart_balance layout as typed final fields, and offers
 * static entry points that either inflate that layout or attach to a view already inflated from
 * it. Each entry point ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * layout id. The concrete subclass passes the views it has located through the protected
 * constructor. Overloads without a component argument only fill in DataBindingUtil's default
 * component and pass through. No layout variable or observable is declared, so callers read or
 * change the screen only through these fields.
 */
package com.brareto.magicimage.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.account.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public abstract class AccountActSmartBalanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final BLConstraintLayout layoutItem;

  @NonNull
  public final LinearLayout layoutRule;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final BLTextView tvAdd;

  @NonNull
  public final BLTextView tvAddService;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final BLTextView tvPayWx;

  @NonNull
  public final BLTextView tvPayZfb;

  @NonNull
  public final TextView tvPriceDiscount;

  @NonNull
  public final TextView tvPriceReal;

  @NonNull
  public final TextView tvRuleCharge;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final Space vStatusBar;

  /**
   * Stores each view once, as found by the subclass. Several arguments share the TextView or
   * BLTextView type, so the order must match the subclass's call exactly; a swap would still
   * compile but wire the wrong view. _localFieldCount is the number of observable slots handed to
   * ViewDataBinding.
   */
  protected AccountActSmartBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ConstraintLayout layout1, BLConstraintLayout layoutItem,
      LinearLayout layoutRule, RecyclerView rvContent, TextView tv1, TextView tv2, TextView tv3,
      BLTextView tvAdd, BLTextView tvAddService, BLTextView tvConfirm, TextView tvMoney,
      BLTextView tvPayWx, BLTextView tvPayZfb, TextView tvPriceDiscount, TextView tvPriceReal,
      TextView tvRuleCharge, TextView tvTitle, TextView tvUserAgreement, Space vStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.layout1 = layout1;
    this.layoutItem = layoutItem;
    this.layoutRule = layoutRule;
    this.rvContent = rvContent;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvAdd = tvAdd;
    this.tvAddService = tvAddService;
    this.tvConfirm = tvConfirm;
    this.tvMoney = tvMoney;
    this.tvPayWx = tvPayWx;
    this.tvPayZfb = tvPayZfb;
    this.tvPriceDiscount = tvPriceDiscount;
    this.tvPriceReal = tvPriceReal;
    this.tvRuleCharge = tvRuleCharge;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.vStatusBar = vStatusBar;
  }

  /**
   * Uses the default component. When attachToRoot is false, root only supplies layout parameters
   * and the view is not added to it.
   */
  @NonNull
  public static AccountActSmartBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths that carry a component end here or in the detached overload below, always
   * with R.layout.account_act_smart_balance.
   */
  @NonNull
  @Deprecated
  public static AccountActSmartBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<AccountActSmartBalanceBinding>inflateInternal(inflater, R.layout.account_act_smart_balance, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, passing null and false through the component overload.
   */
  @NonNull
  public static AccountActSmartBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountActSmartBalanceBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<AccountActSmartBalanceBinding>inflateInternal(inflater, R.layout.account_act_smart_balance, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; the cast at the end assumes it came from
   * account_act_smart_balance.
   */
  public static AccountActSmartBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActSmartBalanceBinding bind(@NonNull View view, Object component) {
    return (AccountActSmartBalanceBinding)bind(component, view, R.layout.account_act_smart_balance);
  }
}
