/*
 * Exposes the views of the background layer dialog layout that have ids, and holds the two
 * variables its expressions read: the edit view model and the dialog's own view model. Instances
 * come only from the static inflate and bind methods, which hand the layout id to the data binding
 * library. The concrete subclass supplies the setters and evaluates the expressions. Callers
 * inflate or bind first, then set both variables so the views can be filled in.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.dialog.BackgroundLayerDialogViewModel;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public abstract class DigitalmanBackgroundLayerDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCloseBg;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tabFromAlbumImage;

  @NonNull
  public final TextView tabFromAlbumVideo;

  @NonNull
  public final TextView tabFromNet;

  /**
   * Read by the layout's expressions; change it through setVm so the subclass marks its part dirty
   * and schedules a rebind, since assigning the field directly updates nothing.
   */
  @Bindable
  protected DigitalEditViewModel mVm;

  @Bindable
  protected BackgroundLayerDialogViewModel mDialogVm;

  /**
   * Receives views the subclass has already looked up from the inflated tree; _localFieldCount is
   * how many observable values the subclass watches, two in the implementation below.
   */
  protected DigitalmanBackgroundLayerDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnCloseBg, ImageView btnConfirm, RecyclerView rvImages,
      TextView tabFromAlbumImage, TextView tabFromAlbumVideo, TextView tabFromNet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseBg = btnCloseBg;
    this.btnConfirm = btnConfirm;
    this.rvImages = rvImages;
    this.tabFromAlbumImage = tabFromAlbumImage;
    this.tabFromAlbumVideo = tabFromAlbumVideo;
    this.tabFromNet = tabFromNet;
  }

  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @Nullable
  public DigitalEditViewModel getVm() {
    return mVm;
  }

  public abstract void setDialogVm(@Nullable BackgroundLayerDialogViewModel dialogVm);

  @Nullable
  public BackgroundLayerDialogViewModel getDialogVm() {
    return mDialogVm;
  }

  /**
   * Uses the default binding component; with attachToRoot false the root only supplies layout
   * params and the new view is not added to it.
   */
  @NonNull
  public static DigitalmanBackgroundLayerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @NonNull
  @Deprecated
  public static DigitalmanBackgroundLayerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DigitalmanBackgroundLayerDialogBinding>inflateInternal(inflater, R.layout.digitalman_background_layer_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and no parent layout params are applied
   * until the caller adds it.
   */
  @NonNull
  public static DigitalmanBackgroundLayerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}.
   */
  @NonNull
  @Deprecated
  public static DigitalmanBackgroundLayerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DigitalmanBackgroundLayerDialogBinding>inflateInternal(inflater, R.layout.digitalman_background_layer_dialog, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from the background layer dialog layout; the
   * cast holds only when the view comes from that layout.
   */
  public static DigitalmanBackgroundLayerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}.
   */
  @Deprecated
  public static DigitalmanBackgroundLayerDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DigitalmanBackgroundLayerDialogBinding)bind(component, view, R.layout.digitalman_background_layer_dialog);
  }
}
