/*
 * Declares the view handles for the edit screen's bottom menu layout: the root row and five menu
 * entries. Static inflate and bind factories create or attach a binding for that layout, with or
 * without an explicit binding component. The concrete subclass supplies the views through the
 * protected constructor.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.R;

public abstract class DigitalmanDigitalEditBottomMenuBinding extends ViewDataBinding {
  /**
   * Root row of the menu. Its id matches the layout tag and is the root view passed to the
   * subclass.
   */
  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final TextView tvMenuBackgroundLayer;

  @NonNull
  public final TextView tvMenuBgm;

  @NonNull
  public final TextView tvMenuColorMatting;

  @NonNull
  public final TextView tvMenuSubtitle;

  @NonNull
  public final TextView tvMenuVolume;

  /**
   * The subclass passes its own local observable count (zero for this layout) and the views in
   * this exact order.
   */
  protected DigitalmanDigitalEditBottomMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomMenu, TextView tvMenuBackgroundLayer,
      TextView tvMenuBgm, TextView tvMenuColorMatting, TextView tvMenuSubtitle,
      TextView tvMenuVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenu = bottomMenu;
    this.tvMenuBackgroundLayer = tvMenuBackgroundLayer;
    this.tvMenuBgm = tvMenuBgm;
    this.tvMenuColorMatting = tvMenuColorMatting;
    this.tvMenuSubtitle = tvMenuSubtitle;
    this.tvMenuVolume = tvMenuVolume;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the inflated view is added to
   * root.
   */
  @NonNull
  public static DigitalmanDigitalEditBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the fixed layout resource and returns the binding for its root view.
   */
  @NonNull
  @Deprecated
  public static DigitalmanDigitalEditBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DigitalmanDigitalEditBottomMenuBinding>inflateInternal(inflater, R.layout.digitalman_digital_edit_bottom_menu, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the view is not attached and parent layout params are not
   * applied.
   */
  @NonNull
  public static DigitalmanDigitalEditBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanDigitalEditBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the result is always detached.
    return ViewDataBinding.<DigitalmanDigitalEditBottomMenuBinding>inflateInternal(inflater, R.layout.digitalman_digital_edit_bottom_menu, null, false, component);
  }

  /**
   * Attaches a binding to a view that already holds this layout instead of inflating a new one.
   */
  public static DigitalmanDigitalEditBottomMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalmanDigitalEditBottomMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view by this layout's resource id and casts it to this type.
    return (DigitalmanDigitalEditBottomMenuBinding)bind(component, view, R.layout.digitalman_digital_edit_bottom_menu);
  }
}
