/*
 * Builds the color panel binding from a view tree rooted in a LinearLayout. mapBindings fills a
 * four-slot array, with the root at slot 0 and the picker, collect image and value field at the
 * slots from sViewsWithIds. The constructor passes three of them up and keeps the root privately.
 * Nothing is bound to the views, so a rebind only clears the dirty flag.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.effectui.normalview.ColorPickerViewV2;
import com.brareto.magicimage.edit.R;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLImageView;

public class WallpaperDlgFontColorPannelBindingImpl extends WallpaperDlgFontColorPannelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_view, 1);
        sViewsWithIds.put(R.id.iv_collect, 2);
        // Three ids plus the root slot give the array size of 4.
        sViewsWithIds.put(R.id.et_color_value, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public WallpaperDlgFontColorPannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WallpaperDlgFontColorPannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // etColorValue is the second parameter but reads slot 3, while ivCollect reads slot 2, as
        // mapped in the static block.
        super(bindingComponent, root, 0
            , (ColorPickerViewV2) bindings[1]
            , (BLEditText) bindings[3]
            , (BLImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's tag is cleared, setRootTag records this binding on it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one dirty bit over the all-ones starting value, and requestRebind then
                // leads to executeBindings, which clears it.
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
