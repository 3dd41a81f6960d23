/*
 * Binds a dialog layout whose root LinearLayout holds the rvMode list, an included title row and
 * three included seekbar rows, none with expressions of its own. One pass of mapBindings fills a
 * six-slot array. The private constructor sorts the slots into the parent's fields and registers
 * each nested binding as a child. Every later rebind, pending check and lifecycle change is fanned
 * out to those four children in one fixed order: title, radius, feather, level.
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
public class DupDlgMaSaiKeWayBindingImpl extends DupDlgMaSaiKeWayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 is the root, 1 is rvMode, and 2 to 5 are the four includes, all
        // of which sit directly inside slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"dup_layout_dlg_title", "dup_layout_seekbar_value", "dup_layout_seekbar_value", "dup_layout_seekbar_value"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.dup_layout_dlg_title, R.layout.dup_layout_seekbar_value, R.layout.dup_layout_seekbar_value, R.layout.dup_layout_seekbar_value});
        // Only rvMode needs an id lookup; the included rows are found through sIncludes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvMode, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DupDlgMaSaiKeWayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DupDlgMaSaiKeWayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots and arguments cross over because the arguments follow field names. Slot 4 goes to
        // sbFeather, slot 5 to sbLevel and slot 3 to sbRadius. Swapping two of these casts would
        // silently swap two seekbar rows, since all three share one type.
        super(bindingComponent, root, 0
            , (com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[4]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[5]
            , (com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding) bindings[3]
            );
        // Without these calls, the nested rows would not be rebound when this binding executes.
        setContainedBinding(this.layoutTitle);
        setContainedBinding(this.sbRadius);
        setContainedBinding(this.sbFeather);
        setContainedBinding(this.sbLevel);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once the slots are filled.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass for the new views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        layoutTitle.invalidateAll();
        sbRadius.invalidateAll();
        sbFeather.invalidateAll();
        sbLevel.invalidateAll();
        // Schedules executeBindings rather than running it, so repeated invalidations before the
        // next pass share one rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock first, then each child in turn. The
        // first pending one returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitle.hasPendingBindings()) {
            return true;
        }
        if (sbRadius.hasPendingBindings()) {
            return true;
        }
        if (sbFeather.hasPendingBindings()) {
            return true;
        }
        if (sbLevel.hasPendingBindings()) {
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
        layoutTitle.setLifecycleOwner(lifecycleOwner);
        sbRadius.setLifecycleOwner(lifecycleOwner);
        sbFeather.setLifecycleOwner(lifecycleOwner);
        sbLevel.setLifecycleOwner(lifecycleOwner);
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
        // Taking and clearing the flags in one locked step keeps a concurrent invalidateAll from
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTitle);
        executeBindingsOn(sbRadius);
        executeBindingsOn(sbFeather);
        executeBindingsOn(sbLevel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
