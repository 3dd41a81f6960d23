/*
 * Exposes the two included rows of the time dialog layout, a title row and a seekbar row, as typed
 * child bindings, and provides the static entry points that inflate or bind that layout. Every
 * inflate and bind overload funnels into ViewDataBinding's internal helpers with
 * R.layout.dup_dlg_select_time. The overloads without a component pass DataBindingUtil's default
 * component. The concrete subclass fills both fields through the protected constructor once the
 * view tree has been mapped.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_select_time (时长设置). The layout declares no variables.
 */
public abstract class DupDlgSelectTimeBinding extends ViewDataBinding {
  /**
   * Child binding for the included title row; its views are reached through this object, not by id
   * lookup on the root.
   */
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbTime;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the concrete class
   * passes 0.
   */
  protected DupDlgSelectTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      DupLayoutSeekbarValueBinding sbTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.sbTime = sbTime;
  }

  @NonNull
  public static DupDlgSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last given to DataBindingUtil.setDefaultComponent, and
    // is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSelectTimeBinding>inflateInternal(inflater, R.layout.dup_dlg_select_time, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater ignores the root element's layout_* attributes, so the
    // caller must give layout params when adding the view.
    return ViewDataBinding.<DupDlgSelectTimeBinding>inflateInternal(inflater, R.layout.dup_dlg_select_time, null, false, component);
  }

  public static DupDlgSelectTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSelectTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from dup_dlg_select_time, since the layout id
    // passed here decides which binding class is built.
    return (DupDlgSelectTimeBinding)bind(component, view, R.layout.dup_dlg_select_time);
  }
}
