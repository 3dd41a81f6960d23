/*
 * Binds one background-list item: the cover image is loaded from the item's background URL, and an
 * overlay view is shown only when the item's id equals the current value of the view model's
 * currentBackgroundImageId LiveData. setVm, setItem and the LiveData observer each OR a bit into
 * mDirtyFlags under synchronized(this) and ask for a rebind. executeBindings takes a snapshot of
 * the flags, clears them, and refreshes only the views whose inputs changed. The view model and
 * item must be set through their setters, or through setVariable, for a change to reach the views.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.BR;

public class DigitalmanBackgroundLayoutItemBindingImpl extends DigitalmanBackgroundLayoutItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.noober.background.view.BLView mboundView2;

    public DigitalmanBackgroundLayoutItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: 0 is the root ConstraintLayout, 1 is ivCover and 2 is the
        // overlay BLView; with no id table, views are found only by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DigitalmanBackgroundLayoutItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: slot 0 is the currentBackgroundImageId LiveData that
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.ivCover.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.noober.background.view.BLView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs one full first bind; invalidateAll replaces the all-ones starting value of
        // mDirtyFlags with bit 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 lies inside both the 0xf and 0xc masks, so every
                // view is rebound.
                mDirtyFlags = 0x8L;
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
        // An id other than vm or item leaves both fields unchanged and returns false.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.digitalman.vm.DigitalEditViewModel) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.brareto.magicimage.digitalman.bean.BackgroundImageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.brareto.magicimage.digitalman.vm.DigitalEditViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is only in the 0xf mask, so a new view model refreshes the overlay but does
            // not reload the cover.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.brareto.magicimage.digitalman.bean.BackgroundImageBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 is in both masks: a new item reloads the cover and also recomputes the
            // selection.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurrentBackgroundImageId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notice marks bit 0x1; returning true tells the base class that a rebind is
     * needed.
     */
    private boolean onChangeVmCurrentBackgroundImageId(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCurrentBackgroundImageId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared before the values are read, so a change that arrives during
            // binding sets new bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.brareto.magicimage.digitalman.vm.DigitalEditViewModel vm = mVm;
        java.lang.Integer vmCurrentBackgroundImageIdGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmCurrentBackgroundImageId = null;
        boolean itemSelected = false;
        java.lang.String itemBg = null;
        com.brareto.magicimage.digitalman.bean.BackgroundImageBean item = mItem;
        java.lang.Integer itemId = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if (vm != null) {
                // read vm.currentBackgroundImageId
                vmCurrentBackgroundImageId = vm.getCurrentBackgroundImageId();
            }
            // Moves the slot-0 observer to the view model's current LiveData; passing null when
            // there is no view model or no LiveData drops the earlier one.
            updateLiveDataRegistration(0, vmCurrentBackgroundImageId);


            if (vmCurrentBackgroundImageId != null) {
                // read vm.currentBackgroundImageId.getValue()
                vmCurrentBackgroundImageIdGetValue = vmCurrentBackgroundImageId.getValue();
            }
            if (item != null) {
                // read item.id
                itemId = item.getId();
            }


            // read (item.id) == (vm.currentBackgroundImageId.getValue())
            itemSelected = java.util.Objects.equals(itemId, vmCurrentBackgroundImageIdGetValue);
        }
        // Mask 0xc covers the item bit and the invalidate bit, so the cover is never reloaded for
        // a LiveData-only change.
        if ((dirtyFlags & 0xcL) != 0) {



                if (item != null) {
                    // read item.bg
                    itemBg = item.getBg();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.ivCover, itemBg);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Shows or hides the overlay from itemSelected; 0xf means any of the four bits causes
            // this.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, itemSelected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.currentBackgroundImageId
        flag 1 (0x2L): vm
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
