/*
 * Exposes the four CheckBox views of the wallpaper_item_font_control layout: bold, italics, scribe
 * and underline. This layout is also included in the font page and reached there through the
 * parent's layoutFontStyle. The inflate overloads all pass this layout id to inflateInternal, and
 * the bind overloads pass it to the base bind. The short forms use DataBindingUtil's default
 * component. The subclass supplies the views in its constructor.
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
 * The bold / italic / underline / strike switches (wallpaper_item_font_control).
 */
public abstract class WallpaperItemFontControlBinding extends ViewDataBinding {
  /**
   * All four fields are CheckBox views, so each switch keeps its own checked state.
   */
  @NonNull
  public final android.widget.CheckBox fontControlBold;

  @NonNull
  public final android.widget.CheckBox fontControlItalics;

  @NonNull
  public final android.widget.CheckBox fontControlScribe;

  @NonNull
  public final android.widget.CheckBox fontControlUnderline;

  /**
   * The parameters are in field order (bold, italics, scribe, underline), which is not the order
   * of the views in the layout.
   */
  protected WallpaperItemFontControlBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox fontControlBold, android.widget.CheckBox fontControlItalics, android.widget.CheckBox fontControlScribe, android.widget.CheckBox fontControlUnderline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fontControlBold = fontControlBold;
    this.fontControlItalics = fontControlItalics;
    this.fontControlScribe = fontControlScribe;
    this.fontControlUnderline = fontControlUnderline;
  }

  @NonNull
  public static WallpaperItemFontControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params; attachToRoot also adds the inflated tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperItemFontControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WallpaperItemFontControlBinding>inflateInternal(inflater, R.layout.wallpaper_item_font_control, root, attachToRoot, component);
  }

  @NonNull
  public static WallpaperItemFontControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpaperItemFontControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the returned root must be added by the caller.
    return ViewDataBinding.<WallpaperItemFontControlBinding>inflateInternal(inflater, R.layout.wallpaper_item_font_control, null, false, component);
  }

  public static WallpaperItemFontControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperItemFontControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the root of wallpaper_item_font_control, such as the child view of an
    // include.
    return (WallpaperItemFontControlBinding)bind(component, view, R.layout.wallpaper_item_font_control);
  }
}
