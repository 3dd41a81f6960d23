/*
 * Declares the typed binding for the account_item_integral layout: four TextView references, the
 * bindable item and vm variables, and static factories. Each inflate overload resolves the layout
 * resource through ViewDataBinding.inflateInternal, and bind attaches to a view that is already
 * inflated. The cast result is the concrete subclass, which supplies setItem and setVm and turns
 * their values into view state. The getters return the last value set, or null before any set.
 */
package com.brareto.magicimage.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.account.R;
import com.brareto.magicimage.account.vm.IntegralViewModel;
import com.brareto.magicimage.providers.pay.NewProductListBean;

public abstract class AccountItemIntegralBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvIntegralName;

  @NonNull
  public final TextView tvIntegralNum;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  /**
   * Holds the last value passed to setItem and is read back through getItem.
   */
  @Bindable
  protected NewProductListBean mItem;

  @Bindable
  protected IntegralViewModel mVm;

  /**
   * The subclass passes the views it found in the inflated hierarchy; _localFieldCount is how many
   * observable fields the subclass may register.
   */
  protected AccountItemIntegralBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvIntegralName, TextView tvIntegralNum, TextView tvPrice, TextView tvPriceUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvIntegralName = tvIntegralName;
    this.tvIntegralNum = tvIntegralNum;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
  }

  /**
   * Implementations store the value, which may be null, and schedule a rebind.
   */
  public abstract void setItem(@Nullable NewProductListBean item);

  @Nullable
  public NewProductListBean getItem() {
    return mItem;
  }

  public abstract void setVm(@Nullable IntegralViewModel vm);

  @Nullable
  public IntegralViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static AccountItemIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountItemIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (AccountItemIntegralBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_item_integral, root, attachToRoot, component);
  }

  @NonNull
  public static AccountItemIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountItemIntegralBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller must add the root view itself.
    return (AccountItemIntegralBinding)ViewDataBinding.inflateInternal(inflater, R.layout.account_item_integral, null, false, component);
  }

  public static AccountItemIntegralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountItemIntegralBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding by the view and this layout id, then casts it to this type.
    return (AccountItemIntegralBinding)bind(component, view, R.layout.account_item_integral);
  }
}
