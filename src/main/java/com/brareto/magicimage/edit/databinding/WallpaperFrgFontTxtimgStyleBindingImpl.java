/*
 * Binds the text style page, whose root is a ScrollView holding ten views with ids. mapBindings
 * fills an eleven-slot array in layout order: slot 0 is the root and slots 1 to 10 come from
 * sViewsWithIds. The constructor then reorders the slots to match the parent's parameter list. A
 * dirty-flag word under the instance lock tracks pending rebinds: it is set by invalidateAll and
 * cleared by executeBindings.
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
 * Binding for wallpaper_frg_font_txtimg_style. Its layout has no binding expressions, so executeBindings only clears the dirty flags.
 */
public class WallpaperFrgFontTxtimgStyleBindingImpl extends WallpaperFrgFontTxtimgStyleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slots follow the order of the views in the layout. Adding a view in the middle would
    // shift every later slot and its cast in the constructor.
    sViewsWithIds.put(R.id.rv_colors, 1);
    sViewsWithIds.put(R.id.iv_select_color, 2);
    sViewsWithIds.put(R.id.tvAlpha, 3);
    sViewsWithIds.put(R.id.svAlpha, 4);
    sViewsWithIds.put(R.id.rv_stroke_colors, 5);
    sViewsWithIds.put(R.id.iv_select_stroke_color, 6);
    sViewsWithIds.put(R.id.tvStroke, 7);
    sViewsWithIds.put(R.id.svStroke, 8);
    sViewsWithIds.put(R.id.tvSize, 9);
    sViewsWithIds.put(R.id.svSize, 10);
  }

  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;

  // variables
  public WallpaperFrgFontTxtimgStyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the root plus the ten mapped views, the highest slot plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private WallpaperFrgFontTxtimgStyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is matched to its parameter by position. For example, svSize takes bindings[10],
    // svStroke bindings[8] and tvSize bindings[9].
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.brareto.magicimage.common.ui.widget.SeekValueView) bindings[4]
        , (com.brareto.magicimage.common.ui.widget.SeekValueView) bindings[10]
        , (com.brareto.magicimage.common.ui.widget.SeekValueView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]);
    // This cast fails if the layout's root stops being a ScrollView.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Marks a rebind as pending; the scheduled executeBindings pass only clears the flag again.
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
      // Clearing the flag under the same lock as invalidateAll keeps hasPendingBindings from
      // seeing a half-finished update.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
