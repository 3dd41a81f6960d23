/*
 * Holds typed references to the views of one dialog layout: a title row, a RecyclerView and three
 * seekbar rows, each row being a child binding rather than a raw View. Callers get an instance
 * from inflate or bind, and both pass R.layout.dup_dlg_spilt_multi to ViewDataBinding. The
 * concrete subclass then fills the final fields once in its constructor. No variable can be set,
 * so the code that owns the dialog reads and writes the views directly.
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
 * Views of dup_dlg_spilt_multi (自动分割：方式、随机时长、镜像间隔). The layout declares no variables.
 */
public abstract class DupDlgSpiltMultiBinding extends ViewDataBinding {
  /**
   * Binding of the included title row, not a plain View; its views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * Plain RecyclerView found by id; nothing in this binding sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvMode;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbMinTime;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbMirror;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbTime;

  /**
   * Only subclasses call this; the fields are assigned here once and never change afterwards.
   */
  protected DupDlgSpiltMultiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      RecyclerView rvMode,
      DupLayoutSeekbarValueBinding sbMinTime,
      DupLayoutSeekbarValueBinding sbMirror,
      DupLayoutSeekbarValueBinding sbTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.rvMode = rvMode;
    this.sbMinTime = sbMinTime;
    this.sbMirror = sbMirror;
    this.sbTime = sbTime;
  }

  @NonNull
  public static DupDlgSpiltMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent; attachToRoot true adds the inflated root to root,
    // false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpiltMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSpiltMultiBinding>inflateInternal(inflater, R.layout.dup_dlg_spilt_multi, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSpiltMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpiltMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached and its
    // layout_ attributes are not turned into LayoutParams.
    return ViewDataBinding.<DupDlgSpiltMultiBinding>inflateInternal(inflater, R.layout.dup_dlg_spilt_multi, null, false, component);
  }

  public static DupDlgSpiltMultiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSpiltMultiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dup_dlg_spilt_multi layout.
    return (DupDlgSpiltMultiBinding)bind(component, view, R.layout.dup_dlg_spilt_multi);
  }
}
