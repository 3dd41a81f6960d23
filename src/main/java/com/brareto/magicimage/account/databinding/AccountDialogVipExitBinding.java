/*
 * Declares the typed binding for the VIP exit dialog layout: sixteen view fields assigned once in
 * the constructor, and a bindable VipExitDialog.CountDownViewModel held in mVm. A subclass
 * supplies setVm. The static inflate and bind overloads all go through the base library with
 * R.layout.account_dialog_vip_exit, and those without a component argument use the default
 * component.
 */
package com.brareto.magicimage.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.account.R;
import com.brareto.magicimage.account.ui.VipExitDialog;
import com.noober.background.view.BLLinearLayout;

public abstract class AccountDialogVipExitBinding extends ViewDataBinding {
    // views
    public final TextView accountDesc;
    public final AppCompatImageView accountPriceLine;
    public final TextView accountTitle;
    public final CardView bg;
    public final AppCompatImageView btnClose;
    public final BLLinearLayout btnPay;
    public final CheckBox cbSub;
    public final ImageView imgCenter;
    public final LinearLayout llAlipay;
    public final LinearLayout llCountdown;
    public final LinearLayout llPay;
    public final LinearLayout llPrice;
    public final LinearLayout llSub;
    public final LinearLayout llWechat;
    public final TextView tvCurPrice;
    public final TextView tvSubTip;
    // variables
    @Bindable
    protected VipExitDialog.CountDownViewModel mVm;


    /**
     * The int named mVm is forwarded to the base constructor as the count of local observable
     * fields, not as the view model. The sixteen views follow in field order.
     */
    protected AccountDialogVipExitBinding(Object _bindingComponent, View _root, int mVm
        , TextView accountDesc
        , AppCompatImageView accountPriceLine
        , TextView accountTitle
        , CardView bg
        , AppCompatImageView btnClose
        , BLLinearLayout btnPay
        , CheckBox cbSub
        , ImageView imgCenter
        , LinearLayout llAlipay
        , LinearLayout llCountdown
        , LinearLayout llPay
        , LinearLayout llPrice
        , LinearLayout llSub
        , LinearLayout llWechat
        , TextView tvCurPrice
        , TextView tvSubTip
        ) {
        // The base constructor runs first; after that, each final view field is assigned exactly
        // once from its parameter.
        super(_bindingComponent, _root, mVm);
        this.accountDesc = accountDesc;
        this.accountPriceLine = accountPriceLine;
        this.accountTitle = accountTitle;
        this.bg = bg;
        this.btnClose = btnClose;
        this.btnPay = btnPay;
        this.cbSub = cbSub;
        this.imgCenter = imgCenter;
        this.llAlipay = llAlipay;
        this.llCountdown = llCountdown;
        this.llPay = llPay;
        this.llPrice = llPrice;
        this.llSub = llSub;
        this.llWechat = llWechat;
        this.tvCurPrice = tvCurPrice;
        this.tvSubTip = tvSubTip;
    }
    /**
     * The subclass decides how the model is stored and when the views are refreshed; getVm only
     * returns what is held in mVm.
     */
    public abstract void setVm(@Nullable VipExitDialog.CountDownViewModel Vm);

    /**
     * Returns mVm, or null if no model has been stored.
     */
    @Nullable
    public VipExitDialog.CountDownViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static AccountDialogVipExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogVipExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Resolves the layout resource and builds the binding for it through the base library's
        // inflateInternal.
        return androidx.databinding.ViewDataBinding.<AccountDialogVipExitBinding>inflateInternal(inflater, R.layout.account_dialog_vip_exit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AccountDialogVipExitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogVipExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null root and false, so the returned binding's root view stays detached.
        return androidx.databinding.ViewDataBinding.<AccountDialogVipExitBinding>inflateInternal(inflater, R.layout.account_dialog_vip_exit, null, false, bindingComponent);
    }
    @NonNull
    public static AccountDialogVipExitBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountDialogVipExitBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from account_dialog_vip_exit.
        return (AccountDialogVipExitBinding)bind(bindingComponent, view, R.layout.account_dialog_vip_exit);
    }
}
