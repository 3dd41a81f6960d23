/*
 * Exposes the ten views with ids of the wallpaper_frg_font_txtimg_style layout. There are two
 * RecyclerViews, each paired with an ImageView, and three SeekValueView and TextView pairs that
 * share the suffixes Alpha, Stroke and Size. The static inflate overloads all end in
 * inflateInternal with this layout id, and the bind overloads end in the base bind. The forms
 * without a component add DataBindingUtil's default component. The concrete subclass finds the
 * views and passes them in.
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
 * Views of the text style page (wallpaper_frg_font_txtimg_style): colours, stroke, alpha and size.
 */
public abstract class WallpaperFrgFontTxtimgStyleBinding extends ViewDataBinding {
  /**
   * The fields are public and final, so callers reach each view directly and cannot swap it after
   * construction.
   */
  @NonNull
  public final android.widget.ImageView ivSelectColor;

  @NonNull
  public final android.widget.ImageView ivSelectStrokeColor;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvColors;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvStrokeColors;

  /**
   * svAlpha sits with tvAlpha; the Stroke and Size fields form the same kind of pairs.
   */
  @NonNull
  public final com.brareto.magicimage.common.ui.widget.SeekValueView svAlpha;

  @NonNull
  public final com.brareto.magicimage.common.ui.widget.SeekValueView svSize;

  @NonNull
  public final com.brareto.magicimage.common.ui.widget.SeekValueView svStroke;

  @NonNull
  public final android.widget.TextView tvAlpha;

  @NonNull
  public final android.widget.TextView tvSize;

  @NonNull
  public final android.widget.TextView tvStroke;

  /**
   * The ten views arrive in the order the fields are declared, not their order in the layout. For
   * example, the third parameter is rvColors and the sixth is svSize.
   */
  protected WallpaperFrgFontTxtimgStyleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivSelectColor, android.widget.ImageView ivSelectStrokeColor, androidx.recyclerview.widget.RecyclerView rvColors, androidx.recyclerview.widget.RecyclerView rvStrokeColors, com.brareto.magicimage.common.ui.widget.SeekValueView svAlpha, com.brareto.magicimage.common.ui.widget.SeekValueView svSize, com.brareto.magicimage.common.ui.widget.SeekValueView svStroke, android.widget.TextView tvAlpha, android.widget.TextView tvSize, android.widget.TextView tvStroke) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelectColor = ivSelectColor;
    this.ivSelectStrokeColor = ivSelectStrokeColor;
    this.rvColors = rvColors;
    this.rvStrokeColors = rvStrokeColors;
    this.svAlpha = svAlpha;
    this.svSize = svSize;
    this.svStroke = svStroke;
    this.tvAlpha = tvAlpha;
    this.tvSize = tvSize;
    this.tvStroke = tvStroke;
  }

  @NonNull
  public static WallpaperFrgFontTxtimgStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root shapes the inflated root's layout params; attachToRoot decides whether the tree is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperFrgFontTxtimgStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WallpaperFrgFontTxtimgStyleBinding>inflateInternal(inflater, R.layout.wallpaper_frg_font_txtimg_style, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperFrgFontTxtimgStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperFrgFontTxtimgStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller adds the ScrollView root itself.
    return ViewDataBinding.<WallpaperFrgFontTxtimgStyleBinding>inflateInternal(inflater, R.layout.wallpaper_frg_font_txtimg_style, null, false, component);
  }

  public static WallpaperFrgFontTxtimgStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperFrgFontTxtimgStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view given should be the root of this layout, because the result is cast to this type.
    return (WallpaperFrgFontTxtimgStyleBinding)bind(component, view, R.layout.wallpaper_frg_font_txtimg_style);
  }
}
