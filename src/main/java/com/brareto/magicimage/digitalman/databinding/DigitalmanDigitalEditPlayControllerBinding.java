/*
 * Declares the views of the edit screen's play controller layout: the small play-status button,
 * the progress row and its seek bar. It also holds a bindable DigitalEditViewModel reference whose
 * setter the concrete subclass implements. Static inflate and bind factories create or attach a
 * binding for that layout resource.
 */
package com.brareto.magicimage.digitalman.databinding;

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

import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public abstract class DigitalmanDigitalEditPlayControllerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSmallPlayStatusBtn;

  @NonNull
  public final LinearLayout playProgressBar;

  @NonNull
  public final SeekBar sbProgress;

  /**
   * Marked bindable so changes to it can be signalled by property id. It stays null until setVm is
   * called.
   */
  @Bindable
  protected DigitalEditViewModel mVm;

  /**
   * The subclass passes its observable field count and the three views in this order.
   */
  protected DigitalmanDigitalEditPlayControllerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSmallPlayStatusBtn, LinearLayout playProgressBar,
      SeekBar sbProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSmallPlayStatusBtn = ivSmallPlayStatusBtn;
    this.playProgressBar = playProgressBar;
    this.sbProgress = sbProgress;
  }

  @Nullable
  public DigitalEditViewModel getVm() {
    // Returns null until a view model has been set.
    return mVm;
  }

  /**
   * Implemented by the concrete subclass, which stores the value and schedules a rebind.
   */
  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @NonNull
  public static DigitalmanDigitalEditPlayControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanDigitalEditPlayControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed play-controller layout and returns the binding created for its root.
    return ViewDataBinding.<DigitalmanDigitalEditPlayControllerBinding>inflateInternal(inflater, R.layout.digitalman_digital_edit_play_controller, root, attachToRoot, component);
  }

  @NonNull
  public static DigitalmanDigitalEditPlayControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanDigitalEditPlayControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DigitalmanDigitalEditPlayControllerBinding>inflateInternal(inflater, R.layout.digitalman_digital_edit_play_controller, null, false, component);
  }

  public static DigitalmanDigitalEditPlayControllerBinding bind(@NonNull View view) {
    // Attaches a binding to an existing view that already holds this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalmanDigitalEditPlayControllerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for the view by this layout's resource id and casts it to this type.
    return (DigitalmanDigitalEditPlayControllerBinding)bind(component, view, R.layout.digitalman_digital_edit_play_controller);
  }
}
