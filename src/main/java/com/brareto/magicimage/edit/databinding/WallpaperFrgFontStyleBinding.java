/*
 * Holds the single RecyclerView of the wallpaper_frg_font_style layout and the static ways to
 * create or find its binding. The inflate overloads all pass this layout id to inflateInternal,
 * and the bind overloads pass it to the base bind. The forms without a component fall back to
 * DataBindingUtil's default component. The subclass supplies the view found in the tree.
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
 * Views of one font group page (wallpaper_frg_font_style).
 */
public abstract class WallpaperFrgFontStyleBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  /**
   * _localFieldCount is passed on to the base class, which sizes its per-field observer storage
   * from it.
   */
  protected WallpaperFrgFontStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  @NonNull
  public static WallpaperFrgFontStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperFrgFontStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only shapes the layout params of the returned view.
    return ViewDataBinding.<WallpaperFrgFontStyleBinding>inflateInternal(inflater, R.layout.wallpaper_frg_font_style, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperFrgFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperFrgFontStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Has no parent, so the returned root view is not attached anywhere until the caller adds it.
    return ViewDataBinding.<WallpaperFrgFontStyleBinding>inflateInternal(inflater, R.layout.wallpaper_frg_font_style, null, false, component);
  }

  public static WallpaperFrgFontStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperFrgFontStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from wallpaper_frg_font_style.
    return (WallpaperFrgFontStyleBinding)bind(component, view, R.layout.wallpaper_frg_font_style);
  }
}
