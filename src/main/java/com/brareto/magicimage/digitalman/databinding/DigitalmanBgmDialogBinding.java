/*
 * Declares the binding type for the background-music dialog layout. It exposes five views as final
 * fields and holds the bindable view model that getVm returns. The static inflate and bind
 * factories all pass the layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass receives the mapped views through the constructor and supplies setVm.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;
import com.noober.background.view.BLTextView;

public abstract class DigitalmanBgmDialogBinding extends ViewDataBinding {
  @NonNull
  public final BLTextView btnAudioFromVideo;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final BLTextView btnEditVolume;

  @NonNull
  public final RecyclerView rvBgm;

  @NonNull
  public final Switch switchEnableGgm;

  @Bindable
  protected DigitalEditViewModel mVm;

  /**
   * Stores view references already mapped by the subclass; _localFieldCount is the number of
   * observable slots that the subclass watches.
   */
  protected DigitalmanBgmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLTextView btnAudioFromVideo, ImageView btnConfirm, BLTextView btnEditVolume,
      RecyclerView rvBgm, Switch switchEnableGgm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAudioFromVideo = btnAudioFromVideo;
    this.btnConfirm = btnConfirm;
    this.btnEditVolume = btnEditVolume;
    this.rvBgm = rvBgm;
    this.switchEnableGgm = switchEnableGgm;
  }

  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @Nullable
  public DigitalEditViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DigitalmanBgmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component in place of an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanBgmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root, and root must then be
    // non-null.
    return ViewDataBinding.<DigitalmanBgmDialogBinding>inflateInternal(inflater, R.layout.digitalman_bgm_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DigitalmanBgmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanBgmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view
    // somewhere itself.
    return ViewDataBinding.<DigitalmanBgmDialogBinding>inflateInternal(inflater, R.layout.digitalman_bgm_dialog, null, false, component);
  }

  public static DigitalmanBgmDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalmanBgmDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of digitalman_bgm_dialog, because the cast assumes that layout's
    // binding.
    return (DigitalmanBgmDialogBinding)bind(component, view, R.layout.digitalman_bgm_dialog);
  }
}
