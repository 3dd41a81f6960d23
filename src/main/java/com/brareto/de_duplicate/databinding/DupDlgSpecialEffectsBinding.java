/*
 * Exposes the special-effects dialog's views, which are an ImageView named success, a TabLayout
 * and a ViewPager, along with the static entry points that inflate or bind the layout. All three
 * are plain views rather than child bindings, so whatever they show is set up by whoever holds the
 * binding, not by its rebind passes. Every overload passes R.layout.dup_dlg_special_effects to the
 * base helpers. Those without a component use DataBindingUtil's default one.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_special_effects (特效选择 / 模板：标题、分页). The layout declares no variables.
 */
public abstract class DupDlgSpecialEffectsBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the mapped tree.
   */
  @NonNull
  public final ImageView success;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Argument order success, tabLayout, viewPager differs from slot order; the subclass reads slots
   * 2, 1 and 3.
   */
  protected DupDlgSpecialEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView success,
      TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.success = success;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DupDlgSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null until DataBindingUtil.setDefaultComponent sets
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgSpecialEffectsBinding>inflateInternal(inflater, R.layout.dup_dlg_special_effects, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_* attributes are dropped by LayoutInflater, so layout
    // params must come from the caller.
    return ViewDataBinding.<DupDlgSpecialEffectsBinding>inflateInternal(inflater, R.layout.dup_dlg_special_effects, null, false, component);
  }

  public static DupDlgSpecialEffectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgSpecialEffectsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dup_dlg_special_effects tree for the cast to hold, since the
    // layout id chooses the binding class.
    return (DupDlgSpecialEffectsBinding)bind(component, view, R.layout.dup_dlg_special_effects);
  }
}
