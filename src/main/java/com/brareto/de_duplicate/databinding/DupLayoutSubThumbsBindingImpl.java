/*
 * Concrete binding for the timeline thumbs layout, which has no variables. Its constructor maps
 * the root and ten views with ids into an array, passes them to the parent's fields, tags the root
 * and schedules a first rebind. Since nothing is bound, executeBindings only clears the dirty
 * flag. hasPendingBindings reports whether that clearing has happened yet.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * The layout has no expressions. Its code fills the views itself, so they are looked up by id
 * only.
 */
public class DupLayoutSubThumbsBindingImpl extends DupLayoutSubThumbsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are array slots for mapBindings. The 11 below is these ten slots plus slot 0
        // for the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutCenter, 1);
        sViewsWithIds.put(R.id.scrollThumb, 2);
        sViewsWithIds.put(R.id.layoutThumbs, 3);
        sViewsWithIds.put(R.id.barTimeline, 4);
        sViewsWithIds.put(R.id.layoutMainVideo, 5);
        sViewsWithIds.put(R.id.ivAdd, 6);
        sViewsWithIds.put(R.id.scrollVertical, 7);
        sViewsWithIds.put(R.id.layoutItems, 8);
        sViewsWithIds.put(R.id.space, 9);
        sViewsWithIds.put(R.id.swapView, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DupLayoutSubThumbsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DupLayoutSubThumbsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order. For example, slot 4, from
        // R.id.barTimeline, becomes barTimeline, and slot 1 becomes layoutCenter.
        super(bindingComponent, root, 0
            , (com.brareto.de_duplicate.widget.TimeLineBarView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.brareto.de_duplicate.widget.ScaleFrameLayout) bindings[1]
            , (com.brareto.de_duplicate.widget.ObservalLinearLayout) bindings[8]
            , (com.brareto.ms_tl.bar.BarGroupView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (com.brareto.ui.widget.ObservableHorizontalScrollView) bindings[2]
            , (android.widget.ScrollView) bindings[7]
            , (android.view.View) bindings[9]
            , (com.brareto.de_duplicate.widget.SwapTouchView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag marks the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. The field starts as all ones, and either value counts as
                // pending.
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
        // There are no variables, so nothing is stored and every id gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is read and cleared under the same lock that invalidateAll uses, so a flag set
        // on another thread is either seen here or left pending.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
