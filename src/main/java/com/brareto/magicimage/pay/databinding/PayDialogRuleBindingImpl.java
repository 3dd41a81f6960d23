/*
 * Binds a rule dialog layout to a RuleViewModel. Four date and description text pairs and the pay
 * button text come from the view model's bean LiveData, and the subscription checkbox follows its
 * selectAgree LiveData. Setters and LiveData callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock, reads only the
 * chains those bits affect, and writes the matching views. Registration slots 0 and 1 track the
 * two LiveData objects and are refreshed on each pass that reads them.
 */
package com.brareto.magicimage.pay.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.pay.BR;
import com.brareto.magicimage.pay.R;
import com.brareto.magicimage.pay.vm.RuleViewModel;

public class PayDialogRuleBindingImpl extends PayDialogRuleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the id-only views to slots 11 to 16 of the 17-entry bindings array. Slot 0 is the root
     * LinearLayout, and slots 1 to 10 hold the views that executeBindings writes, as the
     * constructor's casts show.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.ivClose, 12);
        sViewsWithIds.put(R.id.v_line, 13);
        sViewsWithIds.put(R.id.ll_pay, 14);
        sViewsWithIds.put(R.id.ll_sub, 15);
        sViewsWithIds.put(R.id.tv_sub_tip, 16);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public PayDialogRuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an array of 17 slots, so the size must cover
        // the highest index used, 16 for tv_sub_tip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PayDialogRuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields: slot 0 for vm.bean and slot 1 for
        // vm.selectAgree, the ids used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.noober.background.view.BLTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.noober.background.view.BLTextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[13]
            );
        // Clears the tag on the root and on each view that executeBindings writes; setRootTag then
        // marks the root with this binding.
        this.cbSub.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate1.setTag(null);
        this.tvDate2.setTag(null);
        this.tvDate3.setTag(null);
        this.tvDate4.setTag(null);
        this.tvDesc1.setTag(null);
        this.tvDesc2.setTag(null);
        this.tvDesc3.setTag(null);
        this.tvDesc4.setTag(null);
        this.tvPay.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every bound view is written once even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them, because bit 0x8 alone selects both the bean
        // views (mask 0xd) and the checkbox (mask 0xe).
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change bit waits for executeBindings to clear it.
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
        // Only BR.vm is accepted; any other id leaves the binding untouched and returns false.
        if (BR.vm == variableId) {
            setVm((RuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable RuleViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 marks the whole view model as replaced and lies in both masks 0xd and 0xe.
            // The next pass therefore re-reads the bean and selectAgree and re-registers both
            // LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateLiveDataRegistration: 0 for vm.bean
        // and 1 for vm.selectAgree. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBean((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.common.bean.VipDescBean>) object, fieldId);
            case 1 :
                return onChangeVmSelectAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBean(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.common.bean.VipDescBean> VmBean, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1, and returning true tells the caller a
        // rebind is needed. For example, a new VipDescBean posted to vm.bean sets 0x1, which
        // matches 0xd but not 0xe, so only the text views are refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSelectAgree, int fieldId) {
        // The same rule holds for the agreement flag: bit 0x2 matches 0xe but not 0xd, so a
        // toggled selectAgree rewrites only cbSub.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock. A change that arrives while views are being
        // written then sets fresh bits and is handled by a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmBeanButton = null;
        com.brareto.magicimage.common.bean.VipDescBean vmBeanValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSelectAgree = null;
        com.brareto.magicimage.common.bean.Time vmBeanDetailTime1 = null;
        java.lang.String vmTime1Describe = null;
        java.lang.String vmGetDate3 = null;
        com.brareto.magicimage.pay.vm.RuleViewModel vm = mVm;
        java.lang.String vmTime2Describe = null;
        java.lang.String vmBeanDetailTime3Date = null;
        java.lang.String vmGetDate4 = null;
        com.brareto.magicimage.common.bean.Time vmBeanDetailTime3 = null;
        java.lang.String vmBeanDetailTime1Date = null;
        com.brareto.magicimage.common.bean.Time vmBeanDetailTime4 = null;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.common.bean.VipDescBean> vmBean = null;
        java.lang.String vmBeanDetailTime4Date = null;
        java.lang.String vmTime3Describe = null;
        com.brareto.magicimage.common.bean.Time vmBeanDetailTime2 = null;
        java.lang.String vmGetDate1 = null;
        java.lang.String vmTime4Describe = null;
        java.lang.String vmGetDate2 = null;
        com.brareto.magicimage.common.bean.Detail vmBeanDetail = null;
        boolean vmSelectAgreeGetValue = false;
        java.lang.String vmBeanDetailTime2Date = null;

        // 0xf covers all four bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is bean (0x1) | vm (0x4) | full (0x8); any of these means the bean chain
                // must be re-read.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.bean
                            vmBean = vm.getBean();
                        }
                        // Runs even when vmBean is null, moving the slot 0 observer to the current
                        // LiveData so the binding does not keep following an earlier view model's
                        // bean.
                        updateLiveDataRegistration(0, vmBean);


                        if (vmBean != null) {
                            // read vm.bean.getValue()
                            vmBeanValue = vmBean.getValue();
                        }


                        // Each step of the chain is null-checked. A missing value at any level
                        // leaves the later locals null, so the affected texts are set from null.
                        if (vmBeanValue != null) {
                            // read vm.bean.value.detail
                            vmBeanDetail = vmBeanValue.getDetail();
                            // read vm.bean.value.button
                            vmBeanButton = vmBeanValue.getButton();
                        }


                        if (vmBeanDetail != null) {
                            // read vm.bean.value.detail.time1
                            vmBeanDetailTime1 = vmBeanDetail.getTime1();
                            // read vm.bean.value.detail.time3
                            vmBeanDetailTime3 = vmBeanDetail.getTime3();
                            // read vm.bean.value.detail.time2
                            vmBeanDetailTime2 = vmBeanDetail.getTime2();
                            // read vm.bean.value.detail.time4
                            vmBeanDetailTime4 = vmBeanDetail.getTime4();
                        }


                        if (vmBeanDetailTime1 != null) {
                            // read vm.bean.value.detail.time1.describe
                            vmTime1Describe = vmBeanDetailTime1.getDescribe();
                            // read vm.bean.value.detail.time1.date
                            vmBeanDetailTime1Date = vmBeanDetailTime1.getDate();
                        }
                        if (vmBeanDetailTime3 != null) {
                            // read vm.bean.value.detail.time3.date
                            vmBeanDetailTime3Date = vmBeanDetailTime3.getDate();
                            // read vm.bean.value.detail.time3.describe
                            vmTime3Describe = vmBeanDetailTime3.getDescribe();
                        }
                        if (vmBeanDetailTime2 != null) {
                            // read vm.bean.value.detail.time2.describe
                            vmTime2Describe = vmBeanDetailTime2.getDescribe();
                            // read vm.bean.value.detail.time2.date
                            vmBeanDetailTime2Date = vmBeanDetailTime2.getDate();
                        }
                        if (vmBeanDetailTime4 != null) {
                            // read vm.bean.value.detail.time4.date
                            vmBeanDetailTime4Date = vmBeanDetailTime4.getDate();
                            // read vm.bean.value.detail.time4.describe
                            vmTime4Describe = vmBeanDetailTime4.getDescribe();
                        }


                        // The local names are crossed (time1 feeds vmGetDate3, time3 feeds
                        // vmGetDate1), but the writes below send each timeN date to tvDateN.
                        // getDate runs only when a view model is present; otherwise the date texts
                        // stay null.
                        if (vm != null) {
                            // read vm.getDate(vm.bean.value.detail.time1.date)
                            vmGetDate3 = vm.getDate(vmBeanDetailTime1Date);
                            // read vm.getDate(vm.bean.value.detail.time3.date)
                            vmGetDate1 = vm.getDate(vmBeanDetailTime3Date);
                            // read vm.getDate(vm.bean.value.detail.time2.date)
                            vmGetDate2 = vm.getDate(vmBeanDetailTime2Date);
                            // read vm.getDate(vm.bean.value.detail.time4.date)
                            vmGetDate4 = vm.getDate(vmBeanDetailTime4Date);
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.selectAgree
                            vmSelectAgree = vm.getSelectAgree();
                        }
                        // Slot 1 follows the current selectAgree LiveData, as slot 0 does for the
                        // bean. safeUnbox then turns a null Boolean, from a missing view model,
                        // LiveData or value, into false, leaving cbSub unchecked.
                        updateLiveDataRegistration(1, vmSelectAgree);


                        // read vm.selectAgree.getValue()
                        vmSelectAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSelectAgree != null ? vmSelectAgree.getValue() : null);
                }
        }
        // The checkbox write uses mask 0xe, so a bean-only change (0x1) skips it.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSub, vmSelectAgreeGetValue);
        }
        // The text writes use mask 0xd, so a selectAgree-only change (0x2) leaves all nine texts
        // as they are.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate1, vmGetDate3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate2, vmGetDate2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate3, vmGetDate1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate4, vmGetDate4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc1, vmTime1Describe);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc2, vmTime2Describe);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc3, vmTime3Describe);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc4, vmTime4Describe);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPay, vmBeanButton);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.bean
        flag 1 (0x2L): vm.selectAgree
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
