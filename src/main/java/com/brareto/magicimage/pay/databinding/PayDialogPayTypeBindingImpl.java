/*
 * Keeps the pay-type dialog views in step with a PayTypeViewModel by observing three of its
 * LiveData fields: payType, selectAgree and productListBean. A change arrives either through setVm
 * or through onFieldChange. Each of these only sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * whose inputs changed. payType picks the check drawable for the two option icons, selectAgree
 * sets cbSub's checked state, and productListBean's autoSub flag drives llPayTypeWx and llSub.
 */
package com.brareto.magicimage.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.magicimage.pay.BR;
import com.brareto.magicimage.pay.R;

public class PayDialogPayTypeBindingImpl extends PayDialogPayTypeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 6 to 14 are views that are
        // only referenced; slots 0 to 5 are the root and the five views whose properties are
        // bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.ivClose, 7);
        sViewsWithIds.put(R.id.ll_pay_type, 8);
        sViewsWithIds.put(R.id.tv_wxpay, 9);
        sViewsWithIds.put(R.id.ll_pay_type_ali, 10);
        sViewsWithIds.put(R.id.tv_alipay, 11);
        sViewsWithIds.put(R.id.ll_pay, 12);
        sViewsWithIds.put(R.id.tv_pay, 13);
        sViewsWithIds.put(R.id.tv_sub_tip, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PayDialogPayTypeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, one slot for each view from index 0 (the root) to
        // 14 (tvSubTip).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PayDialogPayTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves one observer slot per LiveData: 0 for payType, 1 for selectAgree and 2 for
        // productListBean, the same ids used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (com.noober.background.view.BLTextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that were used to find the bound views while mapping them, then does the
        // same for the root.
        this.cbSub.setTag(null);
        this.ivPayTypeAli.setTag(null);
        this.ivPayTypeWx.setTag(null);
        this.llPayTypeWx.setTag(null);
        this.llSub.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so the root can be traced back to this instance.
        setRootTag(root);
        // Schedules the first full pass; without it the views keep their layout defaults until
        // some input changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. It is part of every section mask (0x19, 0x1a,
                // 0x1c), so the next pass recomputes all three sections.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.pay.vm.PayTypeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.brareto.magicimage.pay.vm.PayTypeViewModel Vm) {
        // The field is assigned before marking dirty because executeBindings reads mVm. Bit 0x8 is
        // in all three section masks, so a new model makes every section re-read its LiveData and
        // move its observer to the new model's fields.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true tells the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPayType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmSelectAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmProductListBean((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.pay.NewProductListBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPayType(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmPayType, int fieldId) {
        // A LiveData change arrives with fieldId BR._all. Only that case sets the payType bit 0x1;
        // any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSelectAgree, int fieldId) {
        // Same rule, setting bit 0x2 for selectAgree.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmProductListBean(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.pay.NewProductListBean> VmProductListBean, int fieldId) {
        // Same rule, setting bit 0x4 for productListBean.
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
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mVm is read once, so the whole pass works on a single model.
        com.brareto.magicimage.pay.vm.PayTypeViewModel vm = mVm;
        boolean vmPayTypeEqual2 = false;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.pay.NewProductListBean> vmProductListBean = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSelectAgree = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmPayType = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmPayTypeGetValueVmPayType1 = false;
        com.brareto.magicimage.providers.pay.NewProductListBean vmProductListBeanGetValue = null;
        boolean vmProductListBeanAutoSub = false;
        boolean vmProductListBeanAutoSubNot = false;
        java.lang.Boolean vmSelectAgreeGetValue = null;
        android.graphics.drawable.Drawable vmPayTypeEqual1Ds = null;
        android.graphics.drawable.Drawable vmPayTypeEqual2Ds = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmPayTypeGetValue = 0;
        java.lang.Integer vmPayTypeGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmSelectAgreeGetValue = false;


        // 0x1f is the union of the five input bits; if none is set, nothing is recomputed.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is invalidate-all 0x10, model 0x8 and payType 0x1 combined.
                if((dirtyFlags & 0x19L) != 0) {

                        if (vm != null) {
                            // read vm.payType
                            vmPayType = vm.getPayType();
                        }
                        // This is called even when vmPayType is null, which removes any observer
                        // left on a previous model's field.
                        updateLiveDataRegistration(0, vmPayType);


                        // A null LiveData or a null value leaves the Integer null; safeUnbox turns
                        // that into 0, which equals neither 1 nor 2.
                        if(vmPayType != null) {
                            // read vm.payType.getValue()
                            vmPayTypeGetValue = vmPayType.getValue();
                        }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.payType.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmPayTypeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmPayTypeGetValue);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.payType.getValue()) == 1
                    androidxDatabindingViewDataBindingSafeUnboxVmPayTypeGetValueVmPayType1 = (androidxDatabindingViewDataBindingSafeUnboxVmPayTypeGetValue) == (1);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.payType.getValue()) == 2
                    vmPayTypeEqual2 = (androidxDatabindingViewDataBindingSafeUnboxVmPayTypeGetValue) == (2);
                // Records the == 1 result in the local dirtyFlags as 0x40 when true or 0x20 when
                // false, and the == 2 result below as 0x100 or 0x80. These bits go only into the
                // local copy.
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmPayTypeGetValueVmPayType1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmPayTypeEqual2) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // checked state of the Alipay and WeChat Pay options
                    vmPayTypeEqual1Ds = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivPayTypeAli.getContext(), androidxDatabindingViewDataBindingSafeUnboxVmPayTypeGetValueVmPayType1 ? R.drawable.pay_cb_select : R.drawable.pay_cb_unselect);
                    // Example: payType 1 gives ivPayTypeAli pay_cb_select and ivPayTypeWx
                    // pay_cb_unselect, and payType 2 gives the reverse. A value of 0, null or any
                    // other number leaves both icons unselected. Each drawable is loaded with its
                    // own view's context.
                    vmPayTypeEqual2Ds = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivPayTypeWx.getContext(), vmPayTypeEqual2 ? R.drawable.pay_cb_select : R.drawable.pay_cb_unselect);
                }
                // 0x1a is 0x10, 0x8 and selectAgree 0x2 combined.
                if((dirtyFlags & 0x1aL) != 0) {

                        if (vm != null) {
                            // read vm.selectAgree
                            vmSelectAgree = vm.getSelectAgree();
                        }
                        // Registered or removed in the same way as payType. A null value later
                        // unboxes to false, leaving cbSub unchecked.
                        updateLiveDataRegistration(1, vmSelectAgree);


                        if(vmSelectAgree != null) {
                            // read vm.selectAgree.getValue()
                            vmSelectAgreeGetValue = vmSelectAgree.getValue();
                        }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.selectAgree.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmSelectAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSelectAgreeGetValue);
                }
                // 0x1c is 0x10, 0x8 and productListBean 0x4 combined.
                if((dirtyFlags & 0x1cL) != 0) {

                        if (vm != null) {
                            // read vm.productListBean
                            vmProductListBean = vm.getProductListBean();
                        }
                        updateLiveDataRegistration(2, vmProductListBean);


                        if(vmProductListBean != null) {
                            // read vm.productListBean.getValue()
                            vmProductListBeanGetValue = vmProductListBean.getValue();
                    }


                        // A null bean keeps autoSub false, so its negation below becomes true.
                        if(vmProductListBeanGetValue != null) {
                            // read vm.productListBean.getValue().isAutoSub()
                            vmProductListBeanAutoSub = vmProductListBeanGetValue.isAutoSub();
                        }


                    // read !(vm.productListBean.getValue().isAutoSub())
                    vmProductListBeanAutoSubNot = !(vmProductListBeanAutoSub);
                }
        }
        // Views are written only for sections that were dirty, because only those sections
        // computed fresh values above.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSub, androidxDatabindingViewDataBindingSafeUnboxVmSelectAgreeGetValue);
        }
        // Both icons are set together because both depend on the same payType value.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPayTypeAli, vmPayTypeEqual1Ds);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPayTypeWx, vmPayTypeEqual2Ds);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The two rows get opposite flags. With autoSub true, llPayTypeWx receives false and
            // llSub receives true; with a null bean or autoSub false, the reverse.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.llPayTypeWx, vmProductListBeanAutoSubNot);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrInvisible(this.llSub, vmProductListBeanAutoSub);
        }
    }
    // dirty flag bits: 0x1 vm.payType, 0x2 vm.selectAgree, 0x4 vm.productListBean, 0x8 vm, 0x10 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
