/*
 * Concrete binding that DataBinderMapperImpl builds for the model layout. mapBindings fills a
 * six-slot array: slot 0 is the root FrameLayout, and slots 1 to 5 are the views named in the id
 * table. The private constructor casts them into the base fields. The dirty flag is the only
 * state, because the layout declares no variables.
 */
package com.brareto.ms_tl.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.ms_tl.R;

public class MsTlBarItemModelBindingImpl extends MsTlBarItemModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the view's slot in the bindings array. Slot 0 is the root, so five ids
        // need a size of 6. An id added here needs a matching cast and base-class parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barMaskView, 1);
        sViewsWithIds.put(R.id.barThumbView, 2);
        sViewsWithIds.put(R.id.ivDragLast, 3);
        sViewsWithIds.put(R.id.ivDragPre, 4);
        sViewsWithIds.put(R.id.layoutEleCenter, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MsTlBarItemModelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MsTlBarItemModelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brareto.ms_tl.bar.view.BarDrawView) bindings[1]
            , (com.brareto.ms_tl.bar.view.BarDrawView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.brareto.ms_tl.bar.view.BarCenterLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The plain layout tag is cleared once the mapper has checked it. setRootTag then links
        // the root view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only dirty bit. requestRebind schedules executeBindings, which
                // resets the flag to 0.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set and nothing is stored, because this layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
