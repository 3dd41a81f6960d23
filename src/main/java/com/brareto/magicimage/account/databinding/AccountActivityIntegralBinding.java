/*
 * Declares typed view fields and one layout variable, an IntegralViewModel, for the
 * account_activity_integral layout, plus static entry points that inflate that layout or attach to
 * an existing view. Callers get an instance through inflate or bind, which delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id, and then pass in a
 * view model through setVm. The model is held in the @Bindable field mVm. The concrete subclass
 * writes that field and reads it when it refreshes the two point text views.
 */
package com.brareto.magicimage.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.account.R;
import com.brareto.magicimage.account.vm.IntegralViewModel;
import com.noober.background.view.BLButton;
import com.noober.background.view.BLConstraintLayout;

public abstract class AccountActivityIntegralBinding extends ViewDataBinding {
  @NonNull
  public final BLConstraintLayout blUserIntegralCard;

  @NonNull
  public final BLButton btnPay;

  @NonNull
  public final ImageView ivIntegralImg1;

  @NonNull
  public final ImageView ivIntegralImg2;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvIntegralGoods;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIntegralHistory;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserIntegral;

  @NonNull
  public final TextView tvUserIntegralSub;

  @NonNull
  public final TextView tvUserIntegralSubTitle;

  @NonNull
  public final TextView tvUserIntegralTitle;

  @Bindable
  protected IntegralViewModel mVm;

  /**
   * Stores each located view once. Most arguments share the TextView type, so the order must match
   * the subclass's call exactly.
   */
  protected AccountActivityIntegralBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BLConstraintLayout blUserIntegralCard, BLButton btnPay,
      ImageView ivIntegralImg1, ImageView ivIntegralImg2, LinearLayout llRoot,
      RecyclerView rvIntegralGoods, TextView tvHint, TextView tvIntegralHistory,
      TextView tvPrivacyPolicy, TextView tvUserAgreement, TextView tvUserIntegral,
      TextView tvUserIntegralSub, TextView tvUserIntegralSubTitle, TextView tvUserIntegralTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blUserIntegralCard = blUserIntegralCard;
    this.btnPay = btnPay;
    this.ivIntegralImg1 = ivIntegralImg1;
    this.ivIntegralImg2 = ivIntegralImg2;
    this.llRoot = llRoot;
    this.rvIntegralGoods = rvIntegralGoods;
    this.tvHint = tvHint;
    this.tvIntegralHistory = tvIntegralHistory;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserIntegral = tvUserIntegral;
    this.tvUserIntegralSub = tvUserIntegralSub;
    this.tvUserIntegralSubTitle = tvUserIntegralSubTitle;
    this.tvUserIntegralTitle = tvUserIntegralTitle;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind. Passing null leaves both
   * point texts set to null on the next pass.
   */
  public abstract void setVm(@Nullable IntegralViewModel vm);

  @Nullable
  public IntegralViewModel getVm() {
    // Returns whatever setVm last stored, or null before any call.
    return mVm;
  }

  @NonNull
  public static AccountActivityIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path that carries a component ends here or in the detached overload below,
   * always with R.layout.account_activity_integral.
   */
  @NonNull
  @Deprecated
  public static AccountActivityIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<AccountActivityIntegralBinding>inflateInternal(inflater, R.layout.account_activity_integral, root, attachToRoot, component);
  }

  @NonNull
  public static AccountActivityIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, passing null and false through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountActivityIntegralBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<AccountActivityIntegralBinding>inflateInternal(inflater, R.layout.account_activity_integral, null, false, component);
  }

  public static AccountActivityIntegralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this binding type, so the view must have been inflated from
   * account_activity_integral.
   */
  @Deprecated
  public static AccountActivityIntegralBinding bind(@NonNull View view, Object component) {
    return (AccountActivityIntegralBinding)bind(component, view, R.layout.account_activity_integral);
  }
}
