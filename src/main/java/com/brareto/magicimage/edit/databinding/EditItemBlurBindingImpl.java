/*
 * Binds one blur option row: a CardView root with an image, a mask image and a title. The setters
 * and the LiveData callback set bits in mDirtyFlags and request a rebind. executeBindings takes a
 * snapshot of the bits, clears them, and updates the affected views. The view model's curBlurBean
 * LiveData is watched in local slot 0, so picking another blur bean toggles the mask without
 * resetting the item. mDirtyFlags is guarded by synchronized(this).
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.BR;
import com.brareto.magicimage.edit.bean.EditBlurBean;
import com.brareto.magicimage.edit.vm.EditDimViewModel;

public class EditItemBlurBindingImpl extends EditItemBlurBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts and no id-only views, so mapBindings collects only the four tagged
        // views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public EditItemBlurBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Count 4 covers the root at index 0 and the three views at indices 1 to 3 passed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditItemBlurBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the curBlurBean LiveData.
        super(bindingComponent, root, 1
            ,(android.widget.ImageView) bindings[1]
            ,(android.widget.ImageView) bindings[2]
            ,(android.widget.TextView) bindings[3]
            );
        this.ivLutImage.setTag(null);
        this.ivMask.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLutTitle.setTag(null);
        setRootTag(root);
        // Sets every flag so that the first binding pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) lies inside both masks used in executeBindings (0xf and 0xc), so a
                // full invalidation refreshes every view.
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

    /**
     * Returns false for ids other than vm and item.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((EditDimViewModel) variable);
        }
        else if (BR.item == variableId) {
            setItem((EditBlurBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable EditDimViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is outside mask 0xc, so a new vm only re-evaluates the mask, not the icon or
            // title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setItem(@Nullable EditBlurBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurBlurBean((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.EditBlurBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurBlurBean(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.EditBlurBean> VmCurBlurBean, int fieldId) {
        // Only BR._all, a LiveData value change, marks curBlurBean dirty. Other ids return false
        // and trigger no rebind.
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
            // Taking a snapshot and clearing under the lock keeps bits set by concurrent setters
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.brareto.magicimage.edit.vm.EditDimViewModel vm = mVm;
        com.brareto.magicimage.edit.bean.EditBlurBean item = mItem;
        java.lang.String itemIcon = null;
        boolean vmGetCurBlurBeanItemBoolean = false;
        java.lang.String itemTitle = null;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.EditBlurBean> vmCurBlurBean = null;
        com.brareto.magicimage.edit.bean.EditBlurBean vmCurBlurBean2 = null;

        // 0xf covers every flag, so any change re-reads curBlurBean and re-registers the observer.
        if ((dirtyFlags & 0xfL) != 0) {

                if (vm != null) {
                    // read vm.curBlurBean
                    vmCurBlurBean = vm.getCurBlurBean();
                }
                // Observes the current vm's curBlurBean in slot 0. A null vm passes null and drops
                // the previous observation.
                updateLiveDataRegistration(0, vmCurBlurBean);


                if (vmCurBlurBean != null) {
                    // read vm.curBlurBean.getValue()
                    vmCurBlurBean2 = vmCurBlurBean.getValue();
                }
                // Uses EditBlurBean.equals, so the mask shows for an item equal to the current
                // bean, not only the same instance. A null item leaves it false.
                if (item != null) {
                    // read item.equals(vm.curBlurBean.getValue())
                    vmGetCurBlurBeanItemBoolean = item.equals(vmCurBlurBean2);
                }
        }
        // Runs only for an item change (0x4) or full invalidation (0x8). A null item leaves both
        // the title and the icon null.
        if ((dirtyFlags & 0xcL) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.icon
                    itemIcon = item.getIcon();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // A null itemIcon is passed on unchanged when item is null.
            com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.ivLutImage, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLutTitle, itemTitle);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivMask, vmGetCurBlurBeanItemBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.curBlurBean
        flag 1 (0x2L): vm
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
