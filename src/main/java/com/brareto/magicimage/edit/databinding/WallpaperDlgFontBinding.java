/*
 * Exposes six views of the wallpaper_dlg_font layout: a text input, delete and submit images, an
 * inner LinearLayout, a tab strip and a view pager. Instances come from the inflate overloads,
 * which inflate the layout, or from bind, which wraps a view already inflated from it. In both
 * cases ViewDataBinding creates the concrete subclass, which supplies the views to the
 * constructor. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.magicimage.edit.R;
import com.brareto.ui.widget.ScrollableViewPager;
import com.noober.background.view.BLEditText;

public abstract class WallpaperDlgFontBinding extends ViewDataBinding {
  @NonNull
  public final BLEditText etInput;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivSubmit;

  /**
   * This is not the layout root: the implementing class keeps a FrameLayout as root, and this
   * LinearLayout fills slot 1 below it.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final XTabLayout tabLayout;

  @NonNull
  public final ScrollableViewPager viewPager;

  /**
   * Each argument is stored once in a final field, and the concrete class decides which array slot
   * feeds which parameter.
   */
  protected WallpaperDlgFontBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BLEditText etInput, AppCompatImageView ivDelete, AppCompatImageView ivSubmit,
      LinearLayout llRoot, XTabLayout tabLayout, ScrollableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etInput = etInput;
    this.ivDelete = ivDelete;
    this.ivSubmit = ivSubmit;
    this.llRoot = llRoot;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static WallpaperDlgFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperDlgFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the parent layout params, and it receives the view only if attachToRoot is
    // true.
    return ViewDataBinding.<WallpaperDlgFontBinding>inflateInternal(inflater, R.layout.wallpaper_dlg_font, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperDlgFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperDlgFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<WallpaperDlgFontBinding>inflateInternal(inflater, R.layout.wallpaper_dlg_font, null, false, component);
  }

  public static WallpaperDlgFontBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperDlgFontBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout and casts the result to this type.
    return (WallpaperDlgFontBinding)bind(component, view, R.layout.wallpaper_dlg_font);
  }
}
