/*
 * Binds the four-switch control layout, whose root is a LinearLayout. mapBindings fills five
 * slots: slot 0 is the root and slots 1 to 4 hold the check boxes in layout order. The constructor
 * reorders the slots to match the parent's parameters. When the layout is included, the parent
 * page calls this binding's invalidateAll, hasPendingBindings and lifecycle methods. Its own dirty
 * flag is then set and cleared under the instance lock.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;

/**
 * Binding for wallpaper_item_font_control. Its layout has no binding expressions, so executeBindings only clears the dirty flags.
 */
public class WallpaperItemFontControlBindingImpl extends WallpaperItemFontControlBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.font_control_bold, 1);
    sViewsWithIds.put(R.id.font_control_italics, 2);
    sViewsWithIds.put(R.id.font_control_underline, 3);
    // Underline is slot 3 and scribe slot 4, because that is the order of the views in the layout.
    sViewsWithIds.put(R.id.font_control_scribe, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // variables
  public WallpaperItemFontControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 covers the root and the four check boxes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WallpaperItemFontControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bold takes bindings[1], italics [2], scribe [4] and underline [3]; the last two swap because
    // the parameters are in field order.
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[1]
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.CheckBox) bindings[3]);
    // The root is kept separately because slot 0 does not map to a public field.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Marks a rebind as pending; the included copy also gets here through the parent page's
    // invalidateAll.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
