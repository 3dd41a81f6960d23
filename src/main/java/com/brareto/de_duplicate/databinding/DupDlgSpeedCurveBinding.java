/*
 * Exposes the speed-curve dialog's views, an included title row and a RecyclerView, together with
 * the static entry points that inflate or bind the layout. All inflate overloads pass
 * R.layout.dup_dlg_speed_curve to ViewDataBinding.inflateInternal. The ones without a component
 * use DataBindingUtil's default component. The concrete subclass fills both fields through the
 * protected constructor after the tree is mapped.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_speed_curve (曲线变速). The layout declares no variables.
 */
public abstract class DupDlgSpeedCurveBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * Plain RecyclerView, not a child binding, so rebind passes leave its content untouched.
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * Argument order title then list; the subclass reads slots 2 and 1.
   */
  protected DupDlgSpeedCurveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.rvContent = rvContent;
  }

  @NonNull
  public static DupDlgSpeedCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpeedCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSpeedCurveBinding>inflateInternal(inflater, R.layout.dup_dlg_speed_curve, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSpeedCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpeedCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_* attributes are not applied, so the caller must give
    // layout params.
    return ViewDataBinding.<DupDlgSpeedCurveBinding>inflateInternal(inflater, R.layout.dup_dlg_speed_curve, null, false, component);
  }

  public static DupDlgSpeedCurveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSpeedCurveBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dup_dlg_speed_curve tree, because the layout id picks the binding
    // class behind the cast.
    return (DupDlgSpeedCurveBinding)bind(component, view, R.layout.dup_dlg_speed_curve);
  }
}
