/*
 * Binds the font page tree and wires the included control layout in as a child binding.
 * mapBindings fills four slots: the root, the include, the tab layout and the pager. The
 * constructor registers the include with setContainedBinding. Each lifecycle step then reaches
 * both bindings: invalidateAll and hasPendingBindings look at the child, setLifecycleOwner passes
 * the owner down, and executeBindings clears this binding's flags before running the child's
 * pending work.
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
 * Binding for wallpaper_frg_font_style_tag. Its layout has no binding expressions, so executeBindings only clears the dirty flags.
 */
public class WallpaperFrgFontStyleTagBindingImpl extends WallpaperFrgFontStyleTagBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The size 4 must equal the slot count that mapBindings is given.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include sits under slot 0, the root, and its binding is stored in slot 1.
    sIncludes.setIncludes(0,
        new String[] {"wallpaper_item_font_control"},
        new int[] {1},
        new int[] {R.layout.wallpaper_item_font_control});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.xtl_font_tag_selector, 2);
    sViewsWithIds.put(R.id.vp_font_list, 3);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // variables
  public WallpaperFrgFontStyleTagBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 covers the root, the include, the tab layout and the pager.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private WallpaperFrgFontStyleTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parameters are in field order, not slot order: include slot 1, pager slot 3, tabs slot
    // 2.
    super(bindingComponent, root, 0
        , (WallpaperItemFontControlBinding) bindings[1]
        , (androidx.viewpager.widget.ViewPager) bindings[3]
        , (com.androidkun.xtablayout.XTabLayout) bindings[2]);
    // Registering the child before invalidateAll links it to this binding before its first rebind
    // is requested.
    setContainedBinding(this.layoutFontStyle);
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
    // The child is invalidated too, so both bindings rebind together.
    layoutFontStyle.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending child rebind counts as pending for the whole page, even when this binding's own
    // flags are clear.
    if (layoutFontStyle.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is forwarded so the child binding observes the same lifecycle.
    layoutFontStyle.setLifecycleOwner(lifecycleOwner);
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
    // The child runs its pending bindings only after this binding's own flags are cleared.
    executeBindingsOn(layoutFontStyle);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
