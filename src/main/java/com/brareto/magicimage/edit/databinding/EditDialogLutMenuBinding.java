/*
 * Declares the binding type for the edit_dialog_lut_menu layout, giving typed access to its clear
 * and submit icons, title row, strength seek bar, tab layout and view pager, plus a bindable
 * SpliceLutViewModel. A subclass fills the fields through the protected constructor and implements
 * setVm. The static inflate and bind methods pass R.layout.edit_dialog_lut_menu to the
 * ViewDataBinding library, which builds the concrete instance; the overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.vm.SpliceLutViewModel;

public abstract class EditDialogLutMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final LinearLayout llTitleRoot;

  @NonNull
  public final SeekBar sbStrength;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Holds the last value given to setVm; getVm returns it, possibly null.
   */
  @Bindable
  protected SpliceLutViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass has the base class track.
   */
  protected EditDialogLutMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClear, ImageView ivSubmit, LinearLayout llTitleRoot, SeekBar sbStrength,
      TabLayout tabLayout, ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClear = ivClear;
    this.ivSubmit = ivSubmit;
    this.llTitleRoot = llTitleRoot;
    this.sbStrength = sbStrength;
    this.tabLayout = tabLayout;
    this.vpContent = vpContent;
  }

  public abstract void setVm(@Nullable SpliceLutViewModel vm);

  @Nullable
  public SpliceLutViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditDialogLutMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit binding component; the overload above forwards to it
   * with the default one.
   */
  @NonNull
  @Deprecated
  public static EditDialogLutMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDialogLutMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_lut_menu, root, attachToRoot, component);
  }

  @NonNull
  public static EditDialogLutMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null root and attachToRoot false, so the caller must add the view
   * itself.
   */
  @NonNull
  @Deprecated
  public static EditDialogLutMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditDialogLutMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_lut_menu, null, false, component);
  }

  /**
   * For a view already inflated from this layout; both overloads end in ViewDataBinding.bind with
   * the same layout id.
   */
  public static EditDialogLutMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDialogLutMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditDialogLutMenuBinding)bind(component, view, R.layout.edit_dialog_lut_menu);
  }
}
