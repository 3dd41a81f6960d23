/*
 * Exposes the five views of the pay_dialog_renew layout as final fields. It offers inflate and
 * bind entry points that all lead to the ViewDataBinding helpers with that layout id. It declares
 * no bindable variable, so callers read and drive the views, including webView, directly.
 */
package com.brareto.magicimage.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.pay.R;
import com.noober.background.view.BLTextView;

public abstract class PayDialogRenewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLTextView tvPay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final WebView webView;

  /**
   * PayDialogRenewBindingImpl passes 0 for _localFieldCount, since it observes nothing.
   */
  protected PayDialogRenewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, BLTextView tvPay, TextView tvTitle, View vBg, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.webView = webView;
  }

  @NonNull
  public static PayDialogRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayDialogRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayDialogRenewBinding>inflateInternal(inflater, R.layout.pay_dialog_renew, root, attachToRoot, component);
  }

  @NonNull
  public static PayDialogRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayDialogRenewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root is detached and must be
    // placed by the caller.
    return ViewDataBinding.<PayDialogRenewBinding>inflateInternal(inflater, R.layout.pay_dialog_renew, null, false, component);
  }

  public static PayDialogRenewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PayDialogRenewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pay_dialog_renew.
    return (PayDialogRenewBinding)bind(component, view, R.layout.pay_dialog_renew);
  }
}
