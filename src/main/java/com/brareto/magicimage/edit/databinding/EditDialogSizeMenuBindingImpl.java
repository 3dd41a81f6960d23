/*
 * Binds edit_dialog_size_menu with no variables or observed data. The constructor maps six views,
 * passes five of them to the superclass with zero local fields, keeps the root privately and marks
 * the binding dirty. executeBindings only clears that mark, so the binding's sole effect is typed
 * access to the views.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.edit.R;

public class EditDialogSizeMenuBindingImpl extends EditDialogSizeMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0, the root, is not listed; slots 1 to 5 are the id views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvSizeMenuTitle, 1);
        sViewsWithIds.put(R.id.tvReset, 2);
        sViewsWithIds.put(R.id.ivSubmit, 3);
        sViewsWithIds.put(R.id.vSizeMenuLine, 4);
        sViewsWithIds.put(R.id.rvContent, 5);
    }

    /**
     * Root ConstraintLayout from slot 0; it is kept only to clear its tag and no public field
     * exposes it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // view dirty flag
    private long mDirtyFlags = -1;

    public EditDialogSizeMenuBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 6 slots: the root plus the five views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EditDialogSizeMenuBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (ImageView) bindings[3],
                (RecyclerView) bindings[5],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (View) bindings[4]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single bit 0x1; hasPendingBindings stays true until the next executeBindings clears
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables here; any id returns true and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; the pass only clears the dirty flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
