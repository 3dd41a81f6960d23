/*
 * Exposes the font page layout wallpaper_frg_font_style_tag. It holds a tab selector, a ViewPager
 * and the binding of the included wallpaper_item_font_control layout. The included part is held as
 * a WallpaperItemFontControlBinding rather than a view, so its check boxes are reached through
 * layoutFontStyle. All inflate overloads pass this layout id to inflateInternal, and both bind
 * overloads pass it to the base bind. The subclass supplies the fields.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;

/**
 * Views of the font page (wallpaper_frg_font_style_tag): style switches, group tabs and pages.
 */
public abstract class WallpaperFrgFontStyleTagBinding extends ViewDataBinding {
  /**
   * This is a nested binding; its own invalidate, rebind and lifecycle calls are forwarded by the
   * subclass.
   */
  @NonNull
  public final WallpaperItemFontControlBinding layoutFontStyle;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpFontList;

  @NonNull
  public final com.androidkun.xtablayout.XTabLayout xtlFontTagSelector;

  /**
   * The parameters follow the field order: include, pager, tabs. The subclass maps its slots onto
   * them by position.
   */
  protected WallpaperFrgFontStyleTagBinding(Object _bindingComponent, View _root, int _localFieldCount, WallpaperItemFontControlBinding layoutFontStyle, androidx.viewpager.widget.ViewPager vpFontList, com.androidkun.xtablayout.XTabLayout xtlFontTagSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFontStyle = layoutFontStyle;
    this.vpFontList = vpFontList;
    this.xtlFontTagSelector = xtlFontTagSelector;
  }

  @NonNull
  public static WallpaperFrgFontStyleTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperFrgFontStyleTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root as well as sized by it.
    return ViewDataBinding.<WallpaperFrgFontStyleTagBinding>inflateInternal(inflater, R.layout.wallpaper_frg_font_style_tag, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperFrgFontStyleTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperFrgFontStyleTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Has no parent, so the caller must place the returned root view.
    return ViewDataBinding.<WallpaperFrgFontStyleTagBinding>inflateInternal(inflater, R.layout.wallpaper_frg_font_style_tag, null, false, component);
  }

  public static WallpaperFrgFontStyleTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperFrgFontStyleTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to be the root of wallpaper_frg_font_style_tag.
    return (WallpaperFrgFontStyleTagBinding)bind(component, view, R.layout.wallpaper_frg_font_style_tag);
  }
}
