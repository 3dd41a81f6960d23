/*
 * Typed data-binding holder for the vm_video_thumb_fix_width layout, keeping its LinearLayout and
 * its center-line view as fields. The static factories give that layout resource to
 * ViewDataBinding, which creates the binding registered for it and fills the fields through the
 * protected constructor. Overloads without a component use DataBindingUtil's default.
 */
package com.brareto.del.subtitle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.R;
import com.noober.background.view.BLView;

public abstract class VmVideoThumbFixWidthBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout layoutThumb;

  @NonNull
  public final BLView viewCenterLine;

  /**
   * Receives views the concrete subclass has already located and stores them without checks.
   */
  protected VmVideoThumbFixWidthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutThumb, BLView viewCenterLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutThumb = layoutThumb;
    this.viewCenterLine = viewCenterLine;
  }

  @NonNull
  public static VmVideoThumbFixWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmVideoThumbFixWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic cast assumes the binding registered for this layout is of this type.
    return ViewDataBinding.<VmVideoThumbFixWidthBinding>inflateInternal(inflater, R.layout.vm_video_thumb_fix_width, root, attachToRoot, component);
  }

  @NonNull
  public static VmVideoThumbFixWidthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VmVideoThumbFixWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VmVideoThumbFixWidthBinding>inflateInternal(inflater, R.layout.vm_video_thumb_fix_width, null, false, component);
  }

  public static VmVideoThumbFixWidthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VmVideoThumbFixWidthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout.
    return (VmVideoThumbFixWidthBinding)bind(component, view, R.layout.vm_video_thumb_fix_width);
  }
}
