/*
 * Wires the subscription-manager views to a SubManagerViewModel and shows one of two panels. A
 * detail panel with product, price and three time texts appears when the bean LiveData holds a
 * value, and a no-subscription panel appears when it does not. setVm, a bean change or
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock and writes every view. Bit 0x1 marks a bean change, 0x2
 * a replaced view model and 0x4 a full invalidation.
 */
package com.brareto.magicimage.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.account.BR;
import com.brareto.magicimage.account.R;

public class AccountActivitySubManagerBindingImpl extends AccountActivitySubManagerBinding {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no binding expressions. They are mapped to slots 9 to 11 of the
        // bindings array, and the remaining slots are filled from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.tv_app_name, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public AccountActivitySubManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 12-slot array. Each index must match the casts in
        // the private constructor; for example, slot 1 is llContent and slot 8 is tvButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AccountActivitySubManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the bean LiveData, registered later under local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (com.noober.background.view.BLLinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (com.noober.background.view.BLTextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.llContent.setTag(null);
        this.llNoSub.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvButton.setTag(null);
        // Attaches this binding to the root view so lookups by view can return it.
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full rebind already covers any pending bits.
                // This also replaces the all-ones initial value of the field.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it at once.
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
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.account.vm.SubManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.brareto.magicimage.account.vm.SubManagerViewModel Vm) {
        // The field is written before the dirty bit so the next executeBindings reads the new
        // model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its vm property changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the bean registered by updateLiveDataRegistration(0, ...); any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBean((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.account.bean.SubManagerBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBean(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.account.bean.SubManagerBean> VmBean, int fieldId) {
        // Only the whole-object notification marks the bean dirty. Returning true lets the base
        // class schedule a rebind, while other field ids are ignored.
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
            // The flags are copied and zeroed inside the lock. A change that arrives while views
            // are being written then sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brareto.magicimage.account.vm.SubManagerViewModel vm = mVm;
        java.lang.String vmBeanProductSubjectGetValue = null;
        java.lang.String vmBeanNextTimeGetValue = null;
        java.lang.String vmBeanLatestTimeGetValue = null;
        boolean vmVipGetValueNotActive= false;
        java.lang.String vmBeanStartTimeGetValue = null;
        java.lang.String stringValueOfVmBeanGetValuePrice = null;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.account.bean.SubManagerBean> vmBean = null;
        java.lang.String tvButtonText = null;
        com.brareto.magicimage.account.bean.SubManagerBean vmBeanGetValue = null;
        float vmBeanGetValuePrice = 0f;
        boolean vmVipGetValue= false;

        // 0x7 is any of bean, vm or full invalidation. Every output depends on all three, so one
        // mask guards the whole computation.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.bean
                    vmBean = vm.getBean();
                }
            // Re-registers the observation on the current bean LiveData. When vm or its bean is
            // null, null is passed and the old observation is dropped.
            updateLiveDataRegistration(0, vmBean);


                if (vmBean != null) {
                    // read vm.bean.getValue()
                    vmBeanGetValue = vmBean.getValue();
                }


                // With no bean value, the four strings stay null and the price stays 0f.
                if (vmBeanGetValue != null) {
                    // read vm.bean.getValue().nextTime
                    vmBeanNextTimeGetValue = vmBeanGetValue.getNextTime();
                    // read vm.bean.getValue().startTime
                    vmBeanStartTimeGetValue = vmBeanGetValue.getStartTime();
                    // read vm.bean.getValue().latestTime
                    vmBeanLatestTimeGetValue = vmBeanGetValue.getLatestTime();
                    // read vm.bean.getValue().price
                    vmBeanGetValuePrice = vmBeanGetValue.getPrice();
                    // read vm.bean.getValue().productSubject
                    vmBeanProductSubjectGetValue = vmBeanGetValue.getProductSubject();
                }


                // read vm.bean.getValue() != null
                vmVipGetValue = (vmBeanGetValue) != (null);
                // read vm.bean.getValue() == null
                vmVipGetValueNotActive = (vmBeanGetValue) == (null);
            // Records in the local flag copy which branch the button-text choice takes: 0x10 when
            // there is no bean value and 0x8 otherwise.
            if((dirtyFlags & 0x7L) != 0) {
                if(vmVipGetValueNotActive) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read vm.bean.getValue() == null ? @string/account_to_sub : @string/account_cancel_sub
                tvButtonText = tvButton.getResources().getString((vmVipGetValueNotActive) ? (R.string.account_to_sub) : (R.string.account_cancel_sub));


                // read "￥" + vm.bean.getValue().price
                stringValueOfVmBeanGetValuePrice = "￥" + vmBeanGetValuePrice;
        }

        // Example: when the bean value is null, vmVipGetValue is false and vmVipGetValueNotActive
        // is true, and the button label comes from R.string.account_to_sub.
        if ((dirtyFlags & 0x7L) != 0) {

            // llContent receives true only when a bean value exists, and llNoSub receives the
            // opposite, so the two panels are driven by complementary flags.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.llContent, vmVipGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.llNoSub, vmVipGetValueNotActive);
            // The text fields receive null when there is no bean value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmBeanProductSubjectGetValue);
            // The float is concatenated after the currency sign, so a price of 12.5f becomes
            // "￥12.5". A missing bean still yields "￥0.0" because the price defaults to 0f.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringValueOfVmBeanGetValuePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmBeanStartTimeGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmBeanLatestTimeGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmBeanNextTimeGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvButton, tvButtonText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.bean
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): vm.bean.getValue() == null ? @string/account_to_sub : @string/account_cancel_sub
        flag 4 (0x10L): vm.bean.getValue() == null ? @string/account_to_sub : @string/account_cancel_sub
    flag mapping end*/
}
