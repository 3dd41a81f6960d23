/*
 * Holds the compose preview screen's views that have ids and its view-model variable, and offers
 * the factory methods that create the binding. inflate inflates the layout through the data
 * binding library, and bind wraps a view that is already inflated. Both paths end in the module
 * mapper, which picks the concrete binding by the root tag. Overloads without a component argument
 * use DataBindingUtil's default component.
 */
package com.brareto.magicimage.videoEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.videoEdit.R;
import com.brareto.magicimage.videoedit.vm.ComposePreviewViewModel;

/**
 * Base binding for the compose preview layout, holding its id views and the
 * ComposePreviewViewModel variable. The concrete subclass implements setVm and the dirty tracking.
 */
public abstract class VideoeditActivityComposePreviewBinding extends ViewDataBinding {

  @NonNull
  public final com.noober.background.view.BLButton btnSave;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPreviewRoot;

  @NonNull
  public final FrameLayout flBottomRoot;

  @NonNull
  public final ImageView ivBigPlayStatusBtn;

  @NonNull
  public final ImageView ivSmallPlayStatusBtn;

  @NonNull
  public final com.brareto.engine.avu.widget.AVUPreviewContainerView previewView;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final View vControllerBtn;

  /**
   * Stays null until a view model is passed to setVm; getVm only reads it back.
   */
  @Bindable
  protected ComposePreviewViewModel mVm;

  protected VideoeditActivityComposePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.noober.background.view.BLButton btnSave, androidx.constraintlayout.widget.ConstraintLayout clPreviewRoot, FrameLayout flBottomRoot, ImageView ivBigPlayStatusBtn, ImageView ivSmallPlayStatusBtn, com.brareto.engine.avu.widget.AVUPreviewContainerView previewView, SeekBar sbProgress, View vControllerBtn) {
    // _localFieldCount tells the base class how many observable fields the concrete binding
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.clPreviewRoot = clPreviewRoot;
    this.flBottomRoot = flBottomRoot;
    this.ivBigPlayStatusBtn = ivBigPlayStatusBtn;
    this.ivSmallPlayStatusBtn = ivSmallPlayStatusBtn;
    this.previewView = previewView;
    this.sbProgress = sbProgress;
    this.vControllerBtn = vControllerBtn;
  }

  public abstract void setVm(@Nullable ComposePreviewViewModel vm);

  @Nullable
  public ComposePreviewViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static VideoeditActivityComposePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: with a root and true the view is added to root, and
    // with false root only supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoeditActivityComposePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoeditActivityComposePreviewBinding>inflateInternal(inflater, R.layout.videoedit_activity_compose_preview, root, attachToRoot, component);
  }

  @NonNull
  public static VideoeditActivityComposePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoeditActivityComposePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root is unattached and has no parent layout
    // params.
    return ViewDataBinding.<VideoeditActivityComposePreviewBinding>inflateInternal(inflater, R.layout.videoedit_activity_compose_preview, null, false, component);
  }

  public static VideoeditActivityComposePreviewBinding bind(@NonNull View view) {
    // The view must be the root inflated from videoedit_activity_compose_preview; the mapper
    // throws when its tag is missing or names another layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoeditActivityComposePreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because, for this layout id, the mapper builds
    // VideoeditActivityComposePreviewBindingImpl.
    return (VideoeditActivityComposePreviewBinding)bind(component, view, R.layout.videoedit_activity_compose_preview);
  }
}
