/*
 * Exposes the transition dialog's views, which are an included title row, a RecyclerView and an
 * included seekbar row for duration, together with static entry points that inflate or bind the
 * layout. All inflate overloads hand R.layout.dup_dlg_select_transition to
 * ViewDataBinding.inflateInternal. Those without a component argument use DataBindingUtil's
 * default component. The concrete subclass supplies the three fields through the protected
 * constructor after mapping the tree.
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
 * Views of dup_dlg_select_transition (转场选择). The layout declares no variables.
 */
public abstract class DupDlgSelectTransitionBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  /**
   * Plain RecyclerView rather than a child binding, so this binding's rebind passes never touch
   * it.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbDuration;

  /**
   * Argument order is title, list, duration; the subclass reads them from slots 2, 1 and 3
   * respectively.
   */
  protected DupDlgSelectTransitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      RecyclerView rvContent,
      DupLayoutSeekbarValueBinding sbDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.rvContent = rvContent;
    this.sbDuration = sbDuration;
  }

  @NonNull
  public static DupDlgSelectTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSelectTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSelectTransitionBinding>inflateInternal(inflater, R.layout.dup_dlg_select_transition, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSelectTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSelectTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the root's layout_* attributes are not applied, so the
    // caller must supply layout params.
    return ViewDataBinding.<DupDlgSelectTransitionBinding>inflateInternal(inflater, R.layout.dup_dlg_select_transition, null, false, component);
  }

  public static DupDlgSelectTransitionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSelectTransitionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a dup_dlg_select_transition tree, because the
    // layout id picks the binding class.
    return (DupDlgSelectTransitionBinding)bind(component, view, R.layout.dup_dlg_select_transition);
  }
}
