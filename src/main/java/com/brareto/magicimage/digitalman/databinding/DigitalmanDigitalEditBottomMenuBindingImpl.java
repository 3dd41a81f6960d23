/*
 * Concrete binding for the bottom menu layout, which has no variables, expressions or includes.
 * The constructor maps the root into slot 0 and the five menu entries into slots 1–5 by id. A
 * single dirty bit only records that the first pass is pending, and executeBindings clears it
 * without touching any view.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DigitalmanDigitalEditBottomMenuBindingImpl extends DigitalmanDigitalEditBottomMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so only the id table is used to find views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brareto.magicimage.digitalman.R.id.tvMenuSubtitle, 1);
        sViewsWithIds.put(com.brareto.magicimage.digitalman.R.id.tvMenuBackgroundLayer, 2);
        sViewsWithIds.put(com.brareto.magicimage.digitalman.R.id.tvMenuColorMatting, 3);
        sViewsWithIds.put(com.brareto.magicimage.digitalman.R.id.tvMenuBgm, 4);
        sViewsWithIds.put(com.brareto.magicimage.digitalman.R.id.tvMenuVolume, 5);
    }

    public DigitalmanDigitalEditBottomMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DigitalmanDigitalEditBottomMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed. The slots are cast in the superclass
        // parameter order: slot 2 for the background layer, 4 for BGM, 3 for color matting, 1 for
        // subtitles and 5 for volume.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Only the root carries a layout tag to clear. The five menu entries are found by id.
        this.bottomMenu.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit only records that a pass is pending. It maps to no data.
                mDirtyFlags = 0x1L;
        }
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

    /**
     * Accepts any variable id, reports true and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    /**
     * With no observed fields, a change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Only resets the flag, so hasPendingBindings becomes false after the first pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
