/*
 * Declares the typed binding for the account_item_agent layout. Its five views are public final
 * fields set once by the constructor, and the static inflate and bind methods create or attach a
 * binding through ViewDataBinding using that layout id.
 */
package com.brareto.magicimage.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.account.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public abstract class AccountItemAgentBinding extends ViewDataBinding {



 public final ImageView ivDiscount;

 public final BLConstraintLayout layoutItem;

 public final BLTextView tvDiscount;

 public final BLTextView tvOriginPrice;

 public final BLTextView tvPrice;



 /**
  * The subclass passes in views it has already resolved. _localFieldCount goes to the base class
  * as the number of observed fields.
  */
 protected AccountItemAgentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDiscount, BLConstraintLayout layoutItem, BLTextView tvDiscount, BLTextView tvOriginPrice, BLTextView tvPrice ) {
 super(_bindingComponent, _root, _localFieldCount);

  this.ivDiscount = ivDiscount;

  this.layoutItem = layoutItem;

  this.tvDiscount = tvDiscount;

  this.tvOriginPrice = tvOriginPrice;

  this.tvPrice = tvPrice;

 }


 /**
  * Uses the default binding component from DataBindingUtil. root may be null, and attachToRoot
  * decides whether the inflated view is added to it.
  */
 @NonNull
 public static AccountItemAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
 }

 @Deprecated
 @NonNull
 public static AccountItemAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
  return ViewDataBinding.<AccountItemAgentBinding>inflateInternal(
 inflater, R.layout.account_item_agent, root, attachToRoot, component);
 }


 /**
  * Inflates with no parent and attachToRoot false, so the caller must add the view to a parent
  * itself.
  */
 @NonNull
 public static AccountItemAgentBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, DataBindingUtil.getDefaultComponent());
 }

 @Deprecated
 @NonNull
 public static AccountItemAgentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
  return ViewDataBinding.<AccountItemAgentBinding>inflateInternal(
    inflater, R.layout.account_item_agent, null, false, component);
 }


 /**
  * Attaches to a view already inflated from this layout, using the default component.
  */
 public static AccountItemAgentBinding bind(@NonNull View view) {
   return bind(view, DataBindingUtil.getDefaultComponent());
 }

 @Deprecated
 public static AccountItemAgentBinding bind(@NonNull View view, @Nullable Object component) {
   // The cast relies on the layout id resolving to a binding of this type.
   return (AccountItemAgentBinding)bind(component, view, R.layout.account_item_agent);
 }


}
