/*
 * Declares the base binding type for the subscription-manager screen. It holds final references to
 * six views of that layout and a bindable view-model field. Its static factories either inflate
 * R.layout.account_activity_sub_manager or attach to an already inflated view. Each overload
 * without a component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). Pushing view-model data into the views is left to a
 * subclass through setVm.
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

import com.brareto.magicimage.account.R;
import com.brareto.magicimage.account.vm.SubManagerViewModel;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public abstract class AccountActivitySubManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final BLLinearLayout llContent;

  @NonNull
  public final LinearLayout llNoSub;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final BLTextView tvButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stays null until setVm runs. It is protected so the subclass setter can store into it, and
   * getVm only reads it back.
   */
  @Bindable
  protected SubManagerViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 1. The views arrive already located and are stored once into final fields.
   */
  protected AccountActivitySubManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, BLLinearLayout llContent, LinearLayout llNoSub, TextView tvAppName,
      BLTextView tvButton, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.llNoSub = llNoSub;
    this.tvAppName = tvAppName;
    this.tvButton = tvButton;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must store the model in mVm and schedule a rebind; a null model is allowed.
   */
  public abstract void setVm(@Nullable SubManagerViewModel vm);

  @Nullable
  public SubManagerViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static AccountActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding tied to the inflated tree.
    return ViewDataBinding.<AccountActivitySubManagerBinding>inflateInternal(inflater, R.layout.account_activity_sub_manager, root, attachToRoot, component);
  }

  @NonNull
  public static AccountActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountActivitySubManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated root is returned without being
    // added to any view group.
    return ViewDataBinding.<AccountActivitySubManagerBinding>inflateInternal(inflater, R.layout.account_activity_sub_manager, null, false, component);
  }

  public static AccountActivitySubManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountActivitySubManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast assumes that view came from
    // account_activity_sub_manager.
    return (AccountActivitySubManagerBinding)bind(component, view, R.layout.account_activity_sub_manager);
  }
}
