/*
 * Binds one LUT list cell: a card holding a preview image, a title and a mask image, driven by a
 * LutBean item and a SpliceLutViewModel. The setters and the observer of the view model's
 * current-LUT LiveData only OR bits into mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the object lock and pushes values into the views. Bits 0x1
 * (current LUT changed), 0x2 (view model), 0x4 (item) and 0x8 (full invalidation) decide which
 * views are rewritten, so the image load runs only when the item changes or everything is
 * invalidated.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.BR;

public class EditItemLutBindingImpl extends EditItemLutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public EditItemLutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four tagged views into an array: index 0 is the root card, 1
        // and 2 the two images, and 3 the title. This order must match the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditItemLutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is only the view model's current-LUT
        // LiveData; it uses slot 0 in both onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views, so
        // afterwards they read as ordinary views.
        this.ivLutImage.setTag(null);
        this.ivMask.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLutTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x8, which falls inside both the 0xf and
        // 0xc masks, so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced; 0x8 alone
                // already selects every binding block.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, and again after any
            // setter call or LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the vm and item variable IDs are accepted. Any other ID returns false and leaves
        // state unchanged.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.edit.vm.SpliceLutViewModel) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.brareto.magicimage.edit.bean.LutBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.brareto.magicimage.edit.vm.SpliceLutViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 reaches the 0xf blocks but not the 0xc block, so a new view model
            // re-evaluates the mask but does not reload the image or title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.brareto.magicimage.edit.bean.LutBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new item reloads the image and title and re-evaluates
            // the mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings; any other slot reports no
                // change.
                return onChangeVmCurLutBean((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.LutBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurLutBean(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.LutBean> VmCurLutBean, int fieldId) {
        // Only a whole-value change from the LiveData counts, and returning true tells the base
        // class a rebind is needed. Any other fieldId sets no bit and reports no change.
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
            // Reading and zeroing the flags in one synchronized step means a change that arrives
            // while the views are updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brareto.magicimage.edit.vm.SpliceLutViewModel vm = mVm;
        com.brareto.magicimage.edit.bean.LutBean item = mItem;
        java.lang.String itemTitle = null;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.LutBean> vmCurLutBean = null;
        com.brareto.magicimage.edit.bean.LutBean vmCurLutBeanValue = null;
        java.lang.String itemPreImg = null;
        boolean vmCurLutBeanValueItem2 = false;

        if ((dirtyFlags & 0xfL) != 0) {



                if (vm != null) {
                    // read vm.curLutBean
                    vmCurLutBean = vm.getCurLutBean();
                }
                // Registration runs on every pass through this block, so slot 0 follows whichever
                // LiveData the current view model returns.
                updateLiveDataRegistration(0, vmCurLutBean);


                // With no view model or no value, vmCurLutBeanValue stays null and the mask flag
                // comes from item.equals(null); a null item always gives false.
                if (vmCurLutBean != null) {
                    // read vm.curLutBean.getValue()
                    vmCurLutBeanValue = vmCurLutBean.getValue();
                }


                // read item.equals(vm.curLutBean.getValue())
                vmCurLutBeanValueItem2 = (item != null) ? item.equals(vmCurLutBeanValue) : false;
            // The title and preview path are read only when bit 0x4 or 0x8 is set. For example, a
            // LiveData-only change (0x1) skips this read, but the 0xc block below is skipped too,
            // so the null values never reach the views.
            if((dirtyFlags & 0xcL) != 0) {
                if(item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.preImg
                    itemPreImg = item.getPreImg();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null item passes a null preview path here and a null title on the next line.
            com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.ivLutImage, itemPreImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLutTitle, itemTitle);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Receives true only when the item equals the view model's current LUT, for example
            // after the LiveData switches to this cell's bean.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivMask, vmCurLutBeanValueItem2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.curLutBean
        flag 1 (0x2L): vm
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
