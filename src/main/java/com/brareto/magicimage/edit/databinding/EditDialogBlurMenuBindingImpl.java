/*
 * Keeps the blur menu views in step with an EditDimViewModel in both directions. setVm or a change
 * in an observed LiveData sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears the bits, re-reads only the vm.isEmpty, vm.curBlurBean and vm.blurStrength
 * values whose bits are set, re-registers their observers and pushes the results into the views.
 * The other direction runs through dimStrengthandroidProgressAttrChanged, which copies seek bar
 * progress into vm.blurStrength. Bit meanings are listed in the flag mapping at the end of the
 * class; each value mask (0x19, 0x1a, 0x1c) also includes the vm bit 0x8 and the full-refresh bit
 * 0x10.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.BR;
import com.brareto.magicimage.edit.R;

public class EditDialogBlurMenuBindingImpl extends EditDialogBlurMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sViewsWithIds maps the ids of views with no expressions to slots 4 to 7 of the bindings
        // array, after the root at slot 0 and the bound views at slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dimSubmit, 4);
        sViewsWithIds.put(R.id.dimCancel, 5);
        sViewsWithIds.put(R.id.dimBackgroundMenuLine, 6);
        sViewsWithIds.put(R.id.rvContent, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener dimStrengthandroidProgressAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the seek bar progress back into vm.blurStrength
            int vmBlurStrengthInt = dimStrength.getProgress();
            // vm
            com.brareto.magicimage.edit.vm.EditDimViewModel vm = mVm;
            // vm.blurStrength
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmBlurStrength = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.blurStrength != null
            boolean vmBlurStrengthJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            // If vm or its blurStrength LiveData is null, the new progress is dropped and nothing
            // is written.
            if (vmJavaLangObjectNull) {


                vmBlurStrength = vm.getBlurStrength();

                vmBlurStrengthJavaLangObjectNull = (vmBlurStrength) != (null);
                if (vmBlurStrengthJavaLangObjectNull) {




                    // Example: dragging the bar to 40 stores 40; when the registered observer
                    // reports that change, bit 0x4 is set and the next pass writes 40 to the bar
                    // and "40" to dimTextInfo.
                    vmBlurStrength.setValue(((int) (vmBlurStrengthInt)));
                }
            }
        }
    };

    // General
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree into an array of 8 slots, using sViewsWithIds for the
     * id-only views, and hands it to the private constructor.
     */
    public EditDialogBlurMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EditDialogBlurMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots this binding observes (ids 0 to 2 in
        // onFieldChange); the views are cast from fixed slots, so the slot order must match the
        // layout mapping.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        // Clears the tags that mapBindings used to find the views carrying expressions.
        this.dimStrength.setTag(null);
        this.dimTextInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-refresh bit, so the first
        // pass reads all three values and attaches the seek bar listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x10 alone is enough because every update block in
                // executeBindings tests a mask that contains it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, the full-refresh one included, means a pass is pending;
            // executeBindings resets the field to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.vm is known; any other id changes nothing and returns false, so the caller can
        // tell the variable was not applied.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.edit.vm.EditDimViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.brareto.magicimage.edit.vm.EditDimViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in the 0x19, 0x1a and 0x1c masks, so a new vm, or null, makes the next
            // pass re-read and re-register all three LiveData values.
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged informs listeners of the @Bindable mVm field; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 isEmpty, 1 curBlurBean,
        // 2 blurStrength; an unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmCurBlurBean((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.EditBlurBean>) object, fieldId);
            case 2 :
                return onChangeVmBlurStrength((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsEmpty, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1 and returns true; any other fieldId is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurBlurBean(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.EditBlurBean> VmCurBlurBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBlurStrength(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmBlurStrength, int fieldId) {
        // Same rule for blurStrength, which sets bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change arriving while the views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsEmpty = null;
        com.brareto.magicimage.edit.vm.EditDimViewModel vm = mVm;
        java.lang.Boolean vmCurBlurBeanVmIsEmptyGet = null;
        int vmBlurStrengthInt = 0;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.EditBlurBean> vmCurBlurBean = null;
        boolean vmCurBlurBeanJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmBlurStrength = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVmBlurStrengthGetJavaLangObjectNull = false;
        com.brareto.magicimage.edit.bean.EditBlurBean vmCurBlurBeanGet = null;
        java.lang.Integer vmBlurStrengthGet = null;
        java.lang.String vmBlurStrengthGetToString = null;
        boolean vmCurBlurBeanJavaLangObjectNullBooleanTrueJavaLangObjectNullBooleanFalse = false;
        java.lang.Integer androidDatabindingViewDataBindingSafeUnboxVmBlurStrengthGet = null;


        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is isEmpty, vm or full refresh.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (vm != null) {
                            vmIsEmpty = vm.isEmpty();
                        }
                        // Also runs when vm is null; registering null drops any observer left on a
                        // previous vm's LiveData.
                        updateLiveDataRegistration(0, vmIsEmpty);


                        if (vmIsEmpty != null) {
                            // Stays null when vm or the LiveData is null, and that null Boolean
                            // goes to bindVisibilityByShowOrGone for mboundView3 unchanged.
                            vmCurBlurBeanVmIsEmptyGet = vmIsEmpty.getValue();
                        }
            }
            // 0x1a is curBlurBean, vm or full refresh; with no vm the bean is null and the flag
            // below is false.
            if ((dirtyFlags & 0x1aL) != 0) {



                        if (vm != null) {
                            vmCurBlurBean = vm.getCurBlurBean();
                        }
                        updateLiveDataRegistration(1, vmCurBlurBean);


                        vmCurBlurBeanJavaLangObjectNull = (vmCurBlurBean) != (null);
                        if (vmCurBlurBeanJavaLangObjectNull) {


                            vmCurBlurBeanGet = vmCurBlurBean.getValue();
                        }

                        // show the strength controls only while a blur bean is selected
                        vmCurBlurBeanJavaLangObjectNullBooleanTrueJavaLangObjectNullBooleanFalse = (vmCurBlurBeanGet) != (null);
            }
            // 0x1c is blurStrength, vm or full refresh.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (vm != null) {
                        vmBlurStrength = vm.getBlurStrength();
                    }
                    updateLiveDataRegistration(2, vmBlurStrength);


                    if (vmBlurStrength != null) {
                        vmBlurStrengthGet = vmBlurStrength.getValue();
                    }

                        // safeUnbox turns a null Integer into 0, so the bar falls back to 0 while
                        // the text below stays null.
                        vmBlurStrengthInt = androidx.databinding.ViewDataBinding.safeUnbox(vmBlurStrengthGet);
                    androidDatabindingViewDataBindingSafeUnboxVmBlurStrengthGet = (vmBlurStrengthGet);
                    androidDatabindingViewDataBindingSafeUnboxVmBlurStrengthGetJavaLangObjectNull = (vmBlurStrengthGet) != (null);
                    if (androidDatabindingViewDataBindingSafeUnboxVmBlurStrengthGetJavaLangObjectNull) {




                        // Example: a value of 75 gives progress 75 and the text "75"; null gives
                        // progress 0 and null text.
                        vmBlurStrengthGetToString = androidDatabindingViewDataBindingSafeUnboxVmBlurStrengthGet.toString();
                    }
            }
        }
        // The apply steps reuse the masks of the read steps, so a view is touched only when its
        // inputs were re-read.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.dimStrength, vmCurBlurBeanJavaLangObjectNullBooleanTrueJavaLangObjectNullBooleanFalse);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.dimTextInfo, vmCurBlurBeanJavaLangObjectNullBooleanTrueJavaLangObjectNullBooleanFalse);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.dimStrength, vmBlurStrengthInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dimTextInfo, vmBlurStrengthGetToString);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full refresh (0x10), not on every vm change, because the listener
            // looks up mVm itself; the three null callbacks leave only the inverse listener
            // active.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.dimStrength, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null, dimStrengthandroidProgressAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // mboundView3's visibility follows vm.isEmpty and is updated under the same 0x19 mask
            // that read it.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView3, vmCurBlurBeanVmIsEmptyGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.isEmpty()
        flag 1 (0x2L): vm.curBlurBean
        flag 2 (0x4L): vm.blurStrength
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
