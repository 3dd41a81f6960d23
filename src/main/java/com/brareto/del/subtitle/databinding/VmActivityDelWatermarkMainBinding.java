/*
 * Typed data-binding holder for the vm_activity_del_watermark_main layout, with one public final
 * field for each view that has an id. The static inflate and bind factories give the layout
 * resource to ViewDataBinding, which creates the binding registered for it and fills these fields
 * through the protected constructor. No binding variables are declared, so the class serves only
 * as a typed view lookup. Overloads without a component use DataBindingUtil's default component.
 */
package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;
import com.brareto.del.subtitle.view.ThumbFixView;
import com.brareto.del.subtitle.view.freecrop.CropImageView;

public abstract class VmActivityDelWatermarkMainBinding extends ViewDataBinding {

  /**
   * Field names follow the view ids in camel case, such as btn_next to btnNext and iv_cover_1 to
   * ivCover1.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as the app's CropImageView rather than a plain ImageView, so the cast happens once and
   * callers reach its own methods directly.
   */
  @NonNull
  public final CropImageView ivCover1;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final FrameLayout mVideoCover;

  @NonNull
  public final ConstraintLayout rlMenuTop;

  @NonNull
  public final Switch switchMainSubtitle;

  /**
   * Typed as the app's ThumbFixView; the cast is done once, in the subclass constructor.
   */
  @NonNull
  public final ThumbFixView thumbnailScrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final VideoView videoView;

  /**
   * Called by the concrete subclass with the views already located. _localFieldCount tells the
   * base class how many observable fields to track, and the subclass passes zero.
   */
  protected VmActivityDelWatermarkMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnNext, ImageView ivBox, ImageView ivClose, CropImageView ivCover1, ImageView ivPlay,
      FrameLayout mVideoCover, ConstraintLayout rlMenuTop, Switch switchMainSubtitle,
      ThumbFixView thumbnailScrollView, TextView title, TextView tvTime, TextView tvTotalTime,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivBox = ivBox;
    this.ivClose = ivClose;
    this.ivCover1 = ivCover1;
    this.ivPlay = ivPlay;
    this.mVideoCover = mVideoCover;
    this.rlMenuTop = rlMenuTop;
    this.switchMainSubtitle = switchMainSubtitle;
    this.thumbnailScrollView = thumbnailScrollView;
    this.title = title;
    this.tvTime = tvTime;
    this.tvTotalTime = tvTotalTime;
    this.videoView = videoView;
  }

  @NonNull
  public static VmActivityDelWatermarkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the deprecated overload below lets callers pass their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmActivityDelWatermarkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the resource and wraps its root in the binding registered for that
    // layout. The generic cast assumes that binding is of this type.
    return ViewDataBinding.<VmActivityDelWatermarkMainBinding>inflateInternal(inflater, R.layout.vm_activity_del_watermark_main, root, attachToRoot, component);
  }

  @NonNull
  public static VmActivityDelWatermarkMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and its layout_ attributes are not resolved
    // against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmActivityDelWatermarkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmActivityDelWatermarkMainBinding>inflateInternal(inflater, R.layout.vm_activity_del_watermark_main, null, false, component);
  }

  public static VmActivityDelWatermarkMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmActivityDelWatermarkMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated elsewhere; the cast assumes the view came from this same layout.
    return (VmActivityDelWatermarkMainBinding)bind(component, view, R.layout.vm_activity_del_watermark_main);
  }
}
