/*
 * Builds the font dialog binding from a view tree. mapBindings places the root at slot 0 and each
 * id listed in sViewsWithIds at its mapped slot. The constructor then passes six slots to the
 * superclass in parameter order and keeps the FrameLayout root privately. No variables are bound,
 * so a rebind only clears the dirty flag.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.magicimage.edit.R;
import com.brareto.ui.widget.ScrollableViewPager;
import com.noober.background.view.BLEditText;

public class WallpaperDlgFontBindingImpl extends WallpaperDlgFontBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llRoot, 1);
        sViewsWithIds.put(R.id.et_input, 2);
        sViewsWithIds.put(R.id.iv_delete, 3);
        sViewsWithIds.put(R.id.ivSubmit, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        // Six ids plus the root give the array size of 7 used in the public constructor.
        sViewsWithIds.put(R.id.viewPager, 6);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public WallpaperDlgFontBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WallpaperDlgFontBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: etInput comes first but is read from slot 2,
        // and llRoot comes from slot 1, as set in the static block.
        super(bindingComponent, root, 0
            , (BLEditText) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (LinearLayout) bindings[1]
            , (XTabLayout) bindings[5]
            , (ScrollableViewPager) bindings[6]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared and then replaced by this binding through setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Lowers the all-ones initial flag to a single bit, which returns to 0 once
                // requestRebind leads to executeBindings.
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
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
