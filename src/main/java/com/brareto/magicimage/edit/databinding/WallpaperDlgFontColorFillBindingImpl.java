/*
 * Fills the color fill binding from a view tree rooted in a ScrollView. mapBindings puts the root
 * at slot 0 and each id from sViewsWithIds at its listed slot. The constructor hands six slots to
 * the superclass and keeps the ScrollView privately. No variables or expressions are bound, so a
 * rebind only clears the dirty flag.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.effectui.normalview.RectColorView;
import com.brareto.magicimage.edit.R;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLImageView;

public class WallpaperDlgFontColorFillBindingImpl extends WallpaperDlgFontColorFillBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_preview, 1);
        sViewsWithIds.put(R.id.et_color_value, 2);
        sViewsWithIds.put(R.id.presetColor, 3);
        sViewsWithIds.put(R.id.iv_color_type, 4);
        sViewsWithIds.put(R.id.iv_piece, 5);
        // Six ids plus the root slot make the array size of 7.
        sViewsWithIds.put(R.id.iv_collect, 6);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public WallpaperDlgFontColorFillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WallpaperDlgFontColorFillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the static block, not parameter order: ivCollect, the third parameter,
        // reads slot 6, and presetColor, the last, reads slot 3.
        super(bindingComponent, root, 0
            , (RectColorView) bindings[1]
            , (BLEditText) bindings[2]
            , (BLImageView) bindings[6]
            , (BLImageView) bindings[4]
            , (BLImageView) bindings[5]
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's tag is cleared, and setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit replaces the all-ones starting value, and executeBindings
                // resets it after requestRebind schedules a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
