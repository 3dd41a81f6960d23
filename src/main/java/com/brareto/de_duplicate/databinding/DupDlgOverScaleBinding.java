/*
 * Gives typed fields for the views of the dup_dlg_over_scale layout, plus static factories that
 * inflate it or bind an existing tree. All factories reach ViewDataBinding, which creates the
 * concrete subclass and passes the views into the protected constructor. The title and the three
 * seekbar rows are all included layouts, so each field is a nested binding rather than a view.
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
 * Views of dup_dlg_over_scale (循环缩放参数). The layout declares no variables.
 */
public abstract class DupDlgOverScaleBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbDuration;

  /**
   * sbDuration, sbInterval and sbScale are three copies of the same included row layout.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding sbInterval;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbScale;

  /**
   * Parameters follow field names, not the rows' layout order, so the subclass maps its slots onto
   * them by name.
   */
  protected DupDlgOverScaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      DupLayoutSeekbarValueBinding sbDuration,
      DupLayoutSeekbarValueBinding sbInterval,
      DupLayoutSeekbarValueBinding sbScale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.sbDuration = sbDuration;
    this.sbInterval = sbInterval;
    this.sbScale = sbScale;
  }

  @NonNull
  public static DupDlgOverScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the non-deprecated overload above fills in the default one.
   */
  @NonNull
  @Deprecated
  public static DupDlgOverScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgOverScaleBinding>inflateInternal(inflater, R.layout.dup_dlg_over_scale, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgOverScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgOverScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgOverScaleBinding>inflateInternal(inflater, R.layout.dup_dlg_over_scale, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static DupDlgOverScaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgOverScaleBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgOverScaleBinding)bind(component, view, R.layout.dup_dlg_over_scale);
  }
}
