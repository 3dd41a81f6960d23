/*
 * Declares the typed binding for the volume dialog layout: the confirm button, the two
 * SeekValueView sliders and a DigitalEditViewModel slot. Callers get an instance through inflate
 * or bind, and every overload resolves to R.layout.digitalman_volume_dialog. A concrete subclass
 * supplies the view references through the protected constructor and implements setVm.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.common.ui.widget.SeekValueView;
import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public abstract class DigitalmanVolumeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final SeekValueView svAudioVolume;

  @NonNull
  public final SeekValueView svBgmVolume;

  /**
   * Read back by getVm, which returns whatever the subclass's setVm last stored, or null before
   * any call.
   */
  @Bindable
  protected DigitalEditViewModel mVm;

  protected DigitalmanVolumeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnConfirm, SeekValueView svAudioVolume, SeekValueView svBgmVolume) {
    // _localFieldCount is the number of observables the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.svAudioVolume = svAudioVolume;
    this.svBgmVolume = svBgmVolume;
  }

  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @Nullable
  public DigitalEditViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DigitalmanVolumeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads differ only in passing DataBindingUtil's default component to
    // the deprecated ones, which take it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanVolumeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DigitalmanVolumeDialogBinding>inflateInternal(inflater, R.layout.digitalman_volume_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DigitalmanVolumeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanVolumeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<DigitalmanVolumeDialogBinding>inflateInternal(inflater, R.layout.digitalman_volume_dialog, null, false, component);
  }

  @NonNull
  public static DigitalmanVolumeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanVolumeDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the volume dialog layout, whose id selects which
    // binding is made.
    return (DigitalmanVolumeDialogBinding)bind(component, view, R.layout.digitalman_volume_dialog);
  }
}
