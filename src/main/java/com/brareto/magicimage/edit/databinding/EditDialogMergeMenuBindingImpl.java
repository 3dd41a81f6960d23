/*
 * Binds the merge menu two ways to vm.edgeMergeEnable of a SpliceMainViewModel: the LiveData's
 * value sets the switch's checked state and the SeekValueView's selected and touch-enabled state,
 * and toggling the switch writes back into the LiveData. Setters and LiveData callbacks set bits
 * in mDirtyFlags and request a rebind; executeBindings consumes the bits, re-reads the LiveData
 * and re-registers its observer. The switch listener is attached on full invalidation, which the
 * constructor triggers, so it is present from the first pass.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.brareto.magicimage.common.ui.widget.SeekValueView;
import com.brareto.magicimage.edit.BR;
import com.brareto.magicimage.edit.R;

public class EditDialogMergeMenuBindingImpl extends EditDialogMergeMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 (root), slot 1 (switch) and slot 2 (SeekValueView) are not listed, so mapBindings
     * locates them by tag; slots 3 to 8 are the id views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvMergeMenuTitle, 3);
        sViewsWithIds.put(R.id.ivSubmit, 4);
        sViewsWithIds.put(R.id.vMergeMenuLine, 5);
        sViewsWithIds.put(R.id.tvEnableMergeTitle, 6);
        sViewsWithIds.put(R.id.tvMergeLevelTitle, 7);
        sViewsWithIds.put(R.id.titleBarrier, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener switchEnableMergeandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the switch's checked state changes and copies isChecked into
        // vm.edgeMergeEnable, doing nothing when vm or that LiveData is null; setValue then fires
        // onChangeVmEdgeMergeEnable, so the rebind sends the same value back to the switch.
        @Override
        public void onChange() {
            // Inverse of vm.edgeMergeEnable.getValue()
            //         is vm.edgeMergeEnable.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = switchEnableMerge.isChecked();
            // localize variables for thread safety
            // vm
            com.brareto.magicimage.edit.vm.SpliceMainViewModel vm = mVm;
            // vm.edgeMergeEnable
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEdgeMergeEnable = null;
            // vm != null, then vm.edgeMergeEnable != null
            boolean vmEdgeMergeEnableJavaLangObjectNull = false;



            // The one flag serves two null checks in turn: first vm, then its LiveData.
            vmEdgeMergeEnableJavaLangObjectNull = (vm) != (null);
            if (vmEdgeMergeEnableJavaLangObjectNull) {


                vmEdgeMergeEnable = vm.getEdgeMergeEnable();

                vmEdgeMergeEnableJavaLangObjectNull = (vmEdgeMergeEnable) != (null);
                if (vmEdgeMergeEnableJavaLangObjectNull) {


                    vmEdgeMergeEnable.setValue(((boolean) callbackArg_0));
                }
            }
        }
    };

    // view dirty flag
    private long mDirtyFlags = -1;

    // Constructor
    public EditDialogMergeMenuBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // 9 slots: root, switch, SeekValueView and the six views listed in sViewsWithIds.
        this(component, view, mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    // Private constructor
    private EditDialogMergeMenuBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // localFieldCount 1: slot 0 observes vm.edgeMergeEnable.
        super(component, view, 1, (ImageView) bindings[4], (Switch) bindings[1], (Barrier) bindings[8],
                (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[3], (View) bindings[5],
                (SeekValueView) bindings[2]);

        // Root element
        mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to locate the root, switch and SeekValueView.
        mboundView0.setTag(null);

        switchEnableMerge.setTag(null);
        valueProgress.setTag(null);

        // Setting root view
        setRootTag(view);

        // Initialize instance
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bits: 0x1 edgeMergeEnable changed, 0x2 vm replaced, 0x4 full invalidation; only 0x4
            // also reattaches the switch listener.
            mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only BR.vm is accepted; other ids return false and change nothing.
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.edit.vm.SpliceMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.brareto.magicimage.edit.vm.SpliceMainViewModel Vm) {
        mVm = Vm;
        synchronized(this) {
            // 0x2 lies inside mask 0x7, so a new vm is read, but outside 0x4, so the listener is
            // not reattached; the listener reads mVm each time it runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is only ever registered with vm.edgeMergeEnable, so the cast matches.
                return onChangeVmEdgeMergeEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmEdgeMergeEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmEdgeMergeEnable, int fieldId) {
        // Only BR._all sets bit 0x1 and reports a change.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing under the lock lets changes made during this pass set fresh bits
            // for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Local variables
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmEdgeMergeEnable = null;

        java.lang.Boolean vmEdgeMergeEnableGetValue = null;

        com.brareto.magicimage.edit.vm.SpliceMainViewModel Vm = mVm;

        // 0x7 covers every bit, so any change rebinds all three view properties together. With vm,
        // the LiveData or its value null, safeUnbox yields false: switch unchecked, SeekValueView
        // unselected and not touch-enabled.
        if ((dirtyFlags & 0x7L) != 0) {

                if (Vm != null) {
                    // Getting live data from view model if it exists otherwise null
                    vmEdgeMergeEnable = Vm.getEdgeMergeEnable();
                }
                // Passing null when vm is null drops the observer on a previous vm's LiveData.
                updateLiveDataRegistration(0, vmEdgeMergeEnable);

                if (vmEdgeMergeEnable != null) {
                    // Getting the value from the live data
                    vmEdgeMergeEnableGetValue = vmEdgeMergeEnable.getValue();
                }

                    // Switch is checked determined by Vm's edge merge enable setting
                    androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchEnableMerge,
                            androidx.databinding.ViewDataBinding.safeUnbox(vmEdgeMergeEnableGetValue));

                    // SeekValueView is selected determined by Vm's edge merge enable setting
                    valueProgress.setSelected(androidx.databinding.ViewDataBinding.safeUnbox(vmEdgeMergeEnableGetValue));

                    // SeekValueView enabled determined by Vm's edge merge enable setting
                    valueProgress.setTouchEnabled(androidx.databinding.ViewDataBinding.safeUnbox(vmEdgeMergeEnableGetValue));
        }
        // Two way listener
        if ((dirtyFlags & 0x4L) != 0) {

            // A null OnCheckedChangeListener plus the inverse listener means checked changes are
            // reported only through switchEnableMergeandroidCheckedAttrChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(
                    switchEnableMerge,
                    (android.widget.CompoundButton.OnCheckedChangeListener) null,
                    switchEnableMergeandroidCheckedAttrChanged);
        }
    }
}
