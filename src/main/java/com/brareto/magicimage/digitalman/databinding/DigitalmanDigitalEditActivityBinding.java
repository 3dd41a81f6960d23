/*
 * Holds the views and nested bindings of the digital-edit activity layout together with its
 * view-model variable, leaving setVm to a subclass. Three fields, bottomMenu, llHeadRoot and
 * playControl, are bindings of their own, through which their layouts' views are reached. The rest
 * are direct views such as the live window, the scene list and the color-collect overlay. The
 * constructor copies each argument into a final field. Every inflate or bind overload resolves to
 * R.layout.digitalman_digital_edit_activity, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meicam.sdk.NvsLiveWindow;
import com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding;
import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;
import com.brareto.magicimage.digitalman.widget.ColorCollectView;
import com.brareto.magicimage.digitalman.widget.PreviewTouchView;
import com.noober.background.view.BLTextView;

public abstract class DigitalmanDigitalEditActivityBinding extends ViewDataBinding {
  /**
   * Set only through the subclass's setVm; getVm returns it unchanged.
   */
  @Bindable
  protected DigitalEditViewModel mVm;

  /**
   * A nested binding, so the bottom menu's views are reached as bottomMenu's fields rather than
   * directly.
   */
  public final DigitalmanDigitalEditBottomMenuBinding bottomMenu;

  public final ConstraintLayout clBottom;

  public final ConstraintLayout clLiveWindows;

  public final ColorCollectView colorCollectView;

  public final BLTextView exitColorCollectMode;

  /**
   * A nested binding for the title bar, typed from the common module.
   */
  public final CommonLayoutTitlebarBinding llHeadRoot;

  /**
   * The live window view from the com.meicam SDK.
   */
  public final NvsLiveWindow nvsLiveWindow;

  public final DigitalmanDigitalEditPlayControllerBinding playControl;

  public final PreviewTouchView previewTouchView;

  public final RecyclerView rvScene;

  /**
   * The subclass supplies the views it found; _localFieldCount goes straight to the base class and
   * is not stored here.
   */
  protected DigitalmanDigitalEditActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DigitalmanDigitalEditBottomMenuBinding bottomMenu,
      ConstraintLayout clBottom, ConstraintLayout clLiveWindows, ColorCollectView colorCollectView,
      BLTextView exitColorCollectMode, CommonLayoutTitlebarBinding llHeadRoot,
      NvsLiveWindow nvsLiveWindow, DigitalmanDigitalEditPlayControllerBinding playControl,
      PreviewTouchView previewTouchView, RecyclerView rvScene) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenu = bottomMenu;
    this.clBottom = clBottom;
    this.clLiveWindows = clLiveWindows;
    this.colorCollectView = colorCollectView;
    this.exitColorCollectMode = exitColorCollectMode;
    this.llHeadRoot = llHeadRoot;
    this.nvsLiveWindow = nvsLiveWindow;
    this.playControl = playControl;
    this.previewTouchView = previewTouchView;
    this.rvScene = rvScene;
  }

  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @Nullable
  public DigitalEditViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DigitalmanDigitalEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes layout
    // parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanDigitalEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DigitalmanDigitalEditActivityBinding>inflateInternal(inflater, R.layout.digitalman_digital_edit_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DigitalmanDigitalEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanDigitalEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the root view itself.
    return ViewDataBinding.<DigitalmanDigitalEditActivityBinding>inflateInternal(inflater, R.layout.digitalman_digital_edit_activity, null, false, component);
  }

  public static DigitalmanDigitalEditActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalmanDigitalEditActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view already inflated from this layout, and casts the result to this binding
    // type.
    return (DigitalmanDigitalEditActivityBinding)bind(component, view, R.layout.digitalman_digital_edit_activity);
  }
}
