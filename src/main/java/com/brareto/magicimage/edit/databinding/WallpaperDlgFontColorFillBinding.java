/*
 * Exposes six views of the wallpaper_dlg_font_color_fill layout: a color preview, a text field for
 * a color value, three images (collect, color type and piece) and a RecyclerView of preset colors.
 * Callers obtain it by inflating the layout through an inflate overload or by wrapping an inflated
 * view with bind. ViewDataBinding constructs the concrete subclass that supplies the views. The
 * overloads without a component forward DataBindingUtil.getDefaultComponent().
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.effectui.normalview.RectColorView;
import com.brareto.magicimage.edit.R;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLImageView;

public abstract class WallpaperDlgFontColorFillBinding extends ViewDataBinding {
  @NonNull
  public final RectColorView colorPreview;

  @NonNull
  public final BLEditText etColorValue;

  @NonNull
  public final BLImageView ivCollect;

  @NonNull
  public final BLImageView ivColorType;

  @NonNull
  public final BLImageView ivPiece;

  /**
   * presetColor is a RecyclerView, so it shows no items until an adapter is set on it.
   */
  @NonNull
  public final RecyclerView presetColor;

  /**
   * Fields are assigned in parameter order, which is alphabetical by name rather than the slot
   * order the implementing class uses.
   */
  protected WallpaperDlgFontColorFillBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RectColorView colorPreview, BLEditText etColorValue,
      BLImageView ivCollect, BLImageView ivColorType, BLImageView ivPiece,
      RecyclerView presetColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPreview = colorPreview;
    this.etColorValue = etColorValue;
    this.ivCollect = ivCollect;
    this.ivColorType = ivColorType;
    this.ivPiece = ivPiece;
    this.presetColor = presetColor;
  }

  @NonNull
  public static WallpaperDlgFontColorFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperDlgFontColorFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root, and root is used for layout
    // params either way.
    return ViewDataBinding.<WallpaperDlgFontColorFillBinding>inflateInternal(inflater, R.layout.wallpaper_dlg_font_color_fill, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperDlgFontColorFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperDlgFontColorFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller adds it to a container.
    return ViewDataBinding.<WallpaperDlgFontColorFillBinding>inflateInternal(inflater, R.layout.wallpaper_dlg_font_color_fill, null, false, component);
  }

  public static WallpaperDlgFontColorFillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperDlgFontColorFillBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (WallpaperDlgFontColorFillBinding)bind(component, view, R.layout.wallpaper_dlg_font_color_fill);
  }
}
