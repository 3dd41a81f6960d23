/*
 * Exposes three views of the wallpaper_dlg_font_color_pannel layout: a color picker, a text field
 * for the color value and a collect image. Instances come from an inflate overload, which inflates
 * the layout, or from bind, which wraps an inflated view. ViewDataBinding creates the concrete
 * subclass and feeds the views to the constructor. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.effectui.normalview.ColorPickerViewV2;
import com.brareto.magicimage.edit.R;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLImageView;

public abstract class WallpaperDlgFontColorPannelBinding extends ViewDataBinding {
  @NonNull
  public final ColorPickerViewV2 colorView;

  @NonNull
  public final BLEditText etColorValue;

  @NonNull
  public final BLImageView ivCollect;

  /**
   * The root LinearLayout is not exposed here, and only the three listed views get public final
   * fields.
   */
  protected WallpaperDlgFontColorPannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorPickerViewV2 colorView, BLEditText etColorValue,
      BLImageView ivCollect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorView = colorView;
    this.etColorValue = etColorValue;
    this.ivCollect = ivCollect;
  }

  @NonNull
  public static WallpaperDlgFontColorPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperDlgFontColorPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true.
    return ViewDataBinding.<WallpaperDlgFontColorPannelBinding>inflateInternal(inflater, R.layout.wallpaper_dlg_font_color_pannel, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperDlgFontColorPannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperDlgFontColorPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root.
    return ViewDataBinding.<WallpaperDlgFontColorPannelBinding>inflateInternal(inflater, R.layout.wallpaper_dlg_font_color_pannel, null, false, component);
  }

  public static WallpaperDlgFontColorPannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperDlgFontColorPannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the wrapped binding to this type, and the view must come from this layout.
    return (WallpaperDlgFontColorPannelBinding)bind(component, view, R.layout.wallpaper_dlg_font_color_pannel);
  }
}
