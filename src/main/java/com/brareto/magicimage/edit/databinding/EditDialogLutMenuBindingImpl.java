/*
 * Binds the LUT menu layout to a SpliceLutViewModel, driving only the strength SeekBar: its
 * progress follows vm.lutStrength and its visibility follows whether vm.curLutBean holds a value.
 * Setting the vm, or either LiveData changing, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and updates only the view properties whose
 * inputs changed. The constructor calls invalidateAll so the first pass reads and observes both
 * LiveData objects.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.BR;
import com.brareto.magicimage.edit.R;

public class EditDialogLutMenuBindingImpl extends EditDialogLutMenuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.llTitleRoot, 2);
        sViewsWithIds.put(R.id.ivClear, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.ivSubmit, 5);
        sViewsWithIds.put(R.id.vpContent, 6);
    }

    private final FrameLayout mboundView0;
    // view dirty flag
    private long mDirtyFlags = -1;

    public EditDialogLutMenuBindingImpl(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 7 slots: the root, the SeekBar and the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EditDialogLutMenuBindingImpl(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Two observed local fields: slot 0 for vm.curLutBean and slot 1 for vm.lutStrength,
        // matching the cases in onFieldChange.
        super(bindingComponent,
                root,
                2,
                (ImageView) bindings[3],
                (ImageView) bindings[5],
                (LinearLayout) bindings[2],
                (SeekBar) bindings[1],
                (com.google.android.material.tabs.TabLayout) bindings[4],
                (androidx.viewpager.widget.ViewPager) bindings[6]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbStrength.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 curLutBean changed, 0x2 lutStrength changed, 0x4 vm replaced, 0x8 full
            // invalidation; 0x8 alone selects both update branches in executeBindings.
            mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.edit.vm.SpliceLutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.brareto.magicimage.edit.vm.SpliceLutViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x4 lies in both masks 0xd and 0xe, so a new vm re-reads both LiveData objects and
            // moves the observers onto them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is only ever registered with vm.curLutBean and slot 1 with
                // vm.lutStrength, so each cast matches its slot.
                return onChangeVmCurLutBean((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.LutBean>) object, fieldId);
            case 1:
                return onChangeVmLutStrength((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmCurLutBean(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.LutBean> VmCurLutBean, int fieldId) {
        // Only BR._all marks bit 0x1 and reports a change; other field ids cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmLutStrength(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmLutStrength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are taken and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmCurLutBeanValueNotNull = false;
        com.brareto.magicimage.edit.vm.SpliceLutViewModel Vm = mVm;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.LutBean> vmCurLutBean = null;
        com.brareto.magicimage.edit.bean.LutBean vmCurLutBeanValue = null;
        int vmLutStrengthGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmLutStrength = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1|0x4|0x8. Example: if only lutStrength fired, dirtyFlags is 0x2, 0x2 & 0xd
            // is 0, so this read and the visibility update are skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (Vm != null) {
                        // read Vm.curLutBean
                        vmCurLutBean = Vm.getCurLutBean();
                    }
                    // Passing null when vm is null drops the observer on a previous vm's LiveData.
                    updateLiveDataRegistration(0, vmCurLutBean);


                    if (vmCurLutBean != null) {
                        // read Vm.curLutBean.getValue()
                        vmCurLutBeanValue = vmCurLutBean.getValue();
                    }


                    // read (Vm.curLutBean.getValue()) != null
                    vmCurLutBeanValueNotNull = (vmCurLutBeanValue) != (null);
            }
            // 0xe = 0x2|0x4|0x8: lutStrength changed, vm replaced or full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (Vm != null) {
                        // read Vm.lutStrength
                        vmLutStrength = Vm.getLutStrength();
                    }
                    updateLiveDataRegistration(1, vmLutStrength);


                    // A null vm, null LiveData or null value all leave the progress at 0;
                    // safeUnbox maps a null Integer to 0.
                    if (vmLutStrength != null) {
                        // read Vm.lutStrength.getValue()
                        vmLutStrengthGetValue = ViewDataBinding.safeUnbox(vmLutStrength.getValue());
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Same mask as the read above, so progress is written only in a pass that computed
            // vmLutStrengthGetValue.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.sbStrength, vmLutStrengthGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Receives false when vm, curLutBean or its value is null.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.sbStrength, vmCurLutBeanValueNotNull);
        }
    }
}
