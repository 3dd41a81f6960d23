/*
 * Exposes the speed dialog's views, which are an included title row, an included seekbar row for
 * speed and a TextView named tvDuration, together with static entry points that inflate or bind
 * the layout. Every inflate overload passes R.layout.dup_dlg_speed to
 * ViewDataBinding.inflateInternal. The overloads without a component use DataBindingUtil's default
 * component. The concrete subclass fills the fields through the protected constructor once the
 * tree has been mapped.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_speed (常规变速). The layout declares no variables.
 */
public abstract class DupDlgSpeedBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbSpeed;

  /**
   * Plain TextView outside the includes; rebind passes never set its text, so it shows whatever
   * the holder of the binding puts in it.
   */
  @NonNull
  public final TextView tvDuration;

  /**
   * Argument order title, speed row, duration text; the subclass reads slots 2, 3 and 1.
   */
  protected DupDlgSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      DupLayoutSeekbarValueBinding sbSpeed,
      TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.sbSpeed = sbSpeed;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static DupDlgSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSpeedBinding>inflateInternal(inflater, R.layout.dup_dlg_speed, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent means the root's layout_* attributes are ignored, so layout params must be
    // supplied when the view is added.
    return ViewDataBinding.<DupDlgSpeedBinding>inflateInternal(inflater, R.layout.dup_dlg_speed, null, false, component);
  }

  public static DupDlgSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of a dup_dlg_speed tree, because the layout id decides
    // which binding class is built.
    return (DupDlgSpeedBinding)bind(component, view, R.layout.dup_dlg_speed);
  }
}
