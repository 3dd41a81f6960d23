/*
 * Declares the base binding type for the VIP purchase screen. It keeps final references to the
 * layout's views, including the payment-type rows, subscription controls, a RecyclerView, a
 * SmartRefreshLayout and the top bar, plus a bindable VipViewModel. Its static factories inflate
 * R.layout.account_activity_vip or attach to an existing view. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to a deprecated variant. Moving view-model
 * data into the views is left to a subclass through setVm.
 */
package com.brareto.magicimage.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.account.R;
import com.brareto.magicimage.account.vm.VipViewModel;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Callers reach views through these public final fields instead of looking them up by id. The
 * fields are assigned once in the constructor and never changed afterward.
 */
public abstract class AccountActivityVipBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View bannerMirror;

  @NonNull
  public final CheckBox cbSub;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPayTypeAli;

  @NonNull
  public final ImageView ivPayTypeWx;

  @NonNull
  public final ImageView ivVipPageBg;

  @NonNull
  public final ImageView ivVipRightsTable;

  @NonNull
  public final FrameLayout layoutAgent;

  @NonNull
  public final FrameLayout layoutEdit;

  /**
   * Uses the same BLLinearLayout type as llContent on the subscription-manager screen but is a
   * separate field on this binding.
   */
  @NonNull
  public final BLLinearLayout llContent;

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
  public final ScrollView mainScrollView;

  @NonNull
  public final LinearLayout payMenuBar;

  @NonNull
  public final RecyclerView rvVip;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvAutoSubTip;

  @NonNull
  public final BLTextView tvPay;

  @NonNull
  public final TextView tvSubManager;

  @NonNull
  public final TextView tvSubTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipTips;

  @NonNull
  public final TextView tvWxpay;

  @NonNull
  public final View vStatusBarSpace;

  /**
   * Null until setVm is called, and getVm returns whatever was last stored.
   */
  @Bindable
  protected VipViewModel mVm;

  /**
   * The parameters are positional and many share a type, such as five ImageView and six
   * LinearLayout arguments. A subclass that passes two of them in swapped order still compiles,
   * but the fields then point at the wrong views.
   */
  protected AccountActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bannerMirror, CheckBox cbSub, ConstraintLayout clBg, ImageView ivClose,
      ImageView ivPayTypeAli, ImageView ivPayTypeWx, ImageView ivVipPageBg,
      ImageView ivVipRightsTable, FrameLayout layoutAgent, FrameLayout layoutEdit,
      BLLinearLayout llContent, LinearLayout llPay, LinearLayout llPayType,
      LinearLayout llPayTypeAli, LinearLayout llPayTypeWx, LinearLayout llSub, ScrollView mainScrollView,
      LinearLayout payMenuBar, RecyclerView rvVip, SmartRefreshLayout smartRefreshLayout,
      ConstraintLayout topBar, TextView tvAlipay, TextView tvAutoSubTip, BLTextView tvPay,
      TextView tvSubManager, TextView tvSubTip, TextView tvTitle, TextView tvVipTips, TextView tvWxpay,
      View vStatusBarSpace) {
    // The base class must be set up before the view fields are stored, because the Java language
    // requires the super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerMirror = bannerMirror;
    this.cbSub = cbSub;
    this.clBg = clBg;
    this.ivClose = ivClose;
    this.ivPayTypeAli = ivPayTypeAli;
    this.ivPayTypeWx = ivPayTypeWx;
    this.ivVipPageBg = ivVipPageBg;
    this.ivVipRightsTable = ivVipRightsTable;
    this.layoutAgent = layoutAgent;
    this.layoutEdit = layoutEdit;
    this.llContent = llContent;
    this.llPay = llPay;
    this.llPayType = llPayType;
    this.llPayTypeAli = llPayTypeAli;
    this.llPayTypeWx = llPayTypeWx;
    this.llSub = llSub;
    this.mainScrollView = mainScrollView;
    this.payMenuBar = payMenuBar;
    this.rvVip = rvVip;
    this.smartRefreshLayout = smartRefreshLayout;
    this.topBar = topBar;
    this.tvAlipay = tvAlipay;
    this.tvAutoSubTip = tvAutoSubTip;
    this.tvPay = tvPay;
    this.tvSubManager = tvSubManager;
    this.tvSubTip = tvSubTip;
    this.tvTitle = tvTitle;
    this.tvVipTips = tvVipTips;
    this.tvWxpay = tvWxpay;
    this.vStatusBarSpace = vStatusBarSpace;
  }

  /**
   * Implementations must store the model in mVm and schedule a rebind, and null is accepted.
   */
  public abstract void setVm(@Nullable VipViewModel vm);

  @Nullable
  public VipViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static AccountActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates account_activity_vip into root and adds the result only when attachToRoot is true.
    return ViewDataBinding.<AccountActivityVipBinding>inflateInternal(inflater, R.layout.account_activity_vip, root, attachToRoot, component);
  }

  @NonNull
  public static AccountActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default binding component, and the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false returns the inflated tree detached. The caller must
    // add it to a window or view group itself.
    return ViewDataBinding.<AccountActivityVipBinding>inflateInternal(inflater, R.layout.account_activity_vip, null, false, component);
  }

  public static AccountActivityVipBinding bind(@NonNull View view) {
    // Forwards with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActivityVipBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast assumes the view came from
    // account_activity_vip.
    return (AccountActivityVipBinding)bind(component, view, R.layout.account_activity_vip);
  }
}
