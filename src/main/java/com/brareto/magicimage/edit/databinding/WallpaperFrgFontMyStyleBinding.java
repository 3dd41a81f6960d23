/*
 * Holds typed references to the two views with ids in the wallpaper_frg_font_my_style layout, a
 * RecyclerView and a TextView, and offers static ways to get them. Every inflate overload ends in
 * inflateInternal with this layout id, and every bind overload ends in the base bind with the same
 * id. The short forms only add DataBindingUtil's default component. The concrete subclass fills
 * the fields from the inflated view tree.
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
 * Views of the imported fonts page (wallpaper_frg_font_my_style).
 */
public abstract class WallpaperFrgFontMyStyleBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  @NonNull
  public final android.widget.TextView tvNotice;

  /**
   * The fields are final and set only here, so a binding keeps the views it was created with for
   * its whole life.
   */
  protected WallpaperFrgFontMyStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvContent, android.widget.TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.tvNotice = tvNotice;
  }

  @NonNull
  public static WallpaperFrgFontMyStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params for the inflated root view; with attachToRoot true the tree is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperFrgFontMyStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WallpaperFrgFontMyStyleBinding>inflateInternal(inflater, R.layout.wallpaper_frg_font_my_style, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperFrgFontMyStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperFrgFontMyStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<WallpaperFrgFontMyStyleBinding>inflateInternal(inflater, R.layout.wallpaper_frg_font_my_style, null, false, component);
  }

  public static WallpaperFrgFontMyStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperFrgFontMyStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The base result is cast to this type, so the view passed in should be the root of this same
    // layout.
    return (WallpaperFrgFontMyStyleBinding)bind(component, view, R.layout.wallpaper_frg_font_my_style);
  }
}
