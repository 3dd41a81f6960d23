/*
 * Concrete binding for dup_act_timeline that maps ten slots: the root LinearLayout at 0, six
 * id-mapped views at 1 to 6, and three included sections at 7 to 9. The included bindings are
 * registered as contained, and every lifecycle step is passed down to them: invalidation, the
 * pending check, the lifecycle owner and binding execution. The layout's own dirty flag carries no
 * data, so a rebind only clears it and then runs the children.
 */
package com.brareto.de_duplicate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * The layout has no expressions. Its code fills the views itself, so they are looked up by id and the
 * included rows are bound through their own bindings.
 */
public class DupActTimelineBindingImpl extends DupActTimelineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Includes hang off the root at index 0: dup_layout_sub_play_time goes to slot 7,
        // dup_layout_sub_thumbs to 8 and dup_layout_sub_btm_func to 9.
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_sub_play_time", "dup_layout_sub_thumbs", "dup_layout_sub_btm_func"},
            new int[] {7, 8, 9},
            new int[] {R.layout.dup_layout_sub_play_time, R.layout.dup_layout_sub_thumbs, R.layout.dup_layout_sub_btm_func});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot that the constructor reads back; for example, R.id.btnRight at 4
        // becomes btnRight.
        sViewsWithIds.put(R.id.layoutTitle, 1);
        sViewsWithIds.put(R.id.ivLeft, 2);
        sViewsWithIds.put(R.id.tvReport, 3);
        sViewsWithIds.put(R.id.btnRight, 4);
        sViewsWithIds.put(R.id.layoutPreview, 5);
        sViewsWithIds.put(R.id.paintView, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DupActTimelineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 is the root plus six id-mapped views plus three includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DupActTimelineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.brareto.de_duplicate.databinding.DupLayoutSubThumbsBinding) bindings[8]
            , (com.brareto.de_duplicate.databinding.DupLayoutSubBtmFuncBinding) bindings[9]
            , (com.brareto.de_duplicate.databinding.DupLayoutSubPlayTimeBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.brareto.de_duplicate.touch.CustTouchView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Registering the contained bindings ties them to this parent before invalidateAll below
        // cascades to them.
        setContainedBinding(this.layoutPlayControl);
        setContainedBinding(this.layoutCenter);
        setContainedBinding(this.layoutFunc);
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
        layoutPlayControl.invalidateAll();
        layoutCenter.invalidateAll();
        layoutFunc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes the whole binding pending, even when this layout's flag
        // is clear.
        if (layoutPlayControl.hasPendingBindings()) {
            return true;
        }
        if (layoutCenter.hasPendingBindings()) {
            return true;
        }
        if (layoutFunc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included binding is given the same owner as this one.
        layoutPlayControl.setLifecycleOwner(lifecycleOwner);
        layoutCenter.setLifecycleOwner(lifecycleOwner);
        layoutFunc.setLifecycleOwner(lifecycleOwner);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each included binding's pending work in turn: play controls, then thumbs, then the
        // function bar.
        executeBindingsOn(layoutPlayControl);
        executeBindingsOn(layoutCenter);
        executeBindingsOn(layoutFunc);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
