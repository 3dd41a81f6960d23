/*
 * Declares the view fields and the vm variable for the videoedit_activity_nvs_preview layout,
 * together with the static entry points that create or look up its binding. The inflate overloads
 * without a component fill in DataBindingUtil's default component and reach inflateInternal with
 * the layout resource. The bind overloads do the same for a view that has already been inflated.
 * Subclasses receive the views through the protected constructor and implement setVm, which stores
 * into the mVm field that getVm returns.
 */
package com.brareto.magicimage.videoEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meicam.sdk.NvsLiveWindow;
import com.brareto.magicimage.videoEdit.R;
import com.brareto.magicimage.videoedit.vm.DigitalNvsPreviewViewModel;

public abstract class VideoeditActivityNvsPreviewBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout flBottomRoot;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final ImageView ivSmallPlayStatusBtn;

  @NonNull
  public final NvsLiveWindow nvsLiveWindow;

  @NonNull
  public final LinearLayout playProgressBar;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected DigitalNvsPreviewViewModel mVm;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the view fields are final
   * and set only here.
   */
  protected VideoeditActivityNvsPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flBottomRoot, ImageView ivColor,
      ImageView ivSmallPlayStatusBtn, NvsLiveWindow nvsLiveWindow, LinearLayout playProgressBar,
      SeekBar sbProgress, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBottomRoot = flBottomRoot;
    this.ivColor = ivColor;
    this.ivSmallPlayStatusBtn = ivSmallPlayStatusBtn;
    this.nvsLiveWindow = nvsLiveWindow;
    this.playProgressBar = playProgressBar;
    this.sbProgress = sbProgress;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable DigitalNvsPreviewViewModel vm);

  @Nullable
  public DigitalNvsPreviewViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static VideoeditActivityNvsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoeditActivityNvsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoeditActivityNvsPreviewBinding>inflateInternal(inflater, R.layout.videoedit_activity_nvs_preview, root, attachToRoot, component);
  }

  @NonNull
  public static VideoeditActivityNvsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoeditActivityNvsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated without a parent's layout parameters
    // and is not attached.
    return ViewDataBinding.<VideoeditActivityNvsPreviewBinding>inflateInternal(inflater, R.layout.videoedit_activity_nvs_preview, null, false, component);
  }

  public static VideoeditActivityNvsPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoeditActivityNvsPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from videoedit_activity_nvs_preview.
    return (VideoeditActivityNvsPreviewBinding)bind(component, view, R.layout.videoedit_activity_nvs_preview);
  }
}
