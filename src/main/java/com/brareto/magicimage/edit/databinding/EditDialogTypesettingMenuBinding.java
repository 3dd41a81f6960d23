/*
 * Typed holder for the views of the edit_dialog_typesetting_menu layout and its one variable, a
 * SpliceTypesettingViewModel. Callers obtain it through inflate, which builds a new view tree, or
 * through bind, which wraps a view already inflated from this layout. Both paths reach
 * ViewDataBinding with the same layout id, and the concrete subclass fills the view fields and
 * implements setVm. The overloads without a component pass DataBindingUtil's default component and
 * delegate to the longer ones.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel;

/**
 * Views of the collage layout dialog (edit_dialog_typesetting_menu) and its view model.
 */
public abstract class EditDialogTypesettingMenuBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivSubmit;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.TextView tvTypesettingMenuTitle;

  @NonNull
  public final android.view.View vTypesettingMenuLine;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpContent;

  /**
   * Only the subclass calls this, passing the views it found by id in the inflated tree; it passes
   * zero for _localFieldCount because no observable fields are watched.
   */
  protected EditDialogTypesettingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivSubmit, com.google.android.material.tabs.TabLayout tabLayout, android.widget.TextView tvTypesettingMenuTitle, android.view.View vTypesettingMenuLine, androidx.viewpager.widget.ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSubmit = ivSubmit;
    this.tabLayout = tabLayout;
    this.tvTypesettingMenuTitle = tvTypesettingMenuTitle;
    this.vTypesettingMenuLine = vTypesettingMenuLine;
    this.vpContent = vpContent;
  }

  /**
   * Backing field for the vm variable: setVm in the subclass writes it, getVm reads it, and it is
   * null until set.
   */
  @Bindable
  protected SpliceTypesettingViewModel mVm;

  public abstract void setVm(@Nullable SpliceTypesettingViewModel vm);

  @Nullable
  public SpliceTypesettingViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditDialogTypesettingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogTypesettingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is what ties this class to its XML; inflateInternal builds the tree and
    // returns the matching binding.
    return ViewDataBinding.<EditDialogTypesettingMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_typesetting_menu, root, attachToRoot, component);
  }

  @NonNull
  public static EditDialogTypesettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogTypesettingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent here, so the returned root is detached and the caller must add it to a
    // container.
    return ViewDataBinding.<EditDialogTypesettingMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_typesetting_menu, null, false, component);
  }

  public static EditDialogTypesettingMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDialogTypesettingMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Intended for a view already inflated from this same layout, such as a dialog's content view.
    return (EditDialogTypesettingMenuBinding)bind(component, view, R.layout.edit_dialog_typesetting_menu);
  }
}
