/*
 * Binds a VipViewModel to the VIP purchase screen. It watches three LiveData fields of the model
 * and writes the selected product's texts, the checkbox state and two pay-type icons into seven
 * tagged views. Each change to the model or its LiveData sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. Bits 0x1, 0x2 and 0x4 stand for selectItem, payType and selectAgree, 0x8 for the
 * vm itself and 0x10 for a full refresh; bits 0x20 to 0x400 are set only on the local copy inside
 * executeBindings, to record which branch a derived value took.
 */
package com.brareto.magicimage.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.magicimage.account.BR;
import com.brareto.magicimage.account.R;

public class AccountActivityVipBindingImpl extends AccountActivityVipBinding  {

    /**
     * There are no included layouts, so mapBindings has nothing to resolve across include tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that is found by its ID, rather than by a binding tag, to its slot in the
        // bindings array. Slots 7 to 29 come from here, which leaves 0 to 6 for the tagged views,
        // 30 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_vip_page_bg, 7);
        sViewsWithIds.put(R.id.vStatusBarSpace, 8);
        sViewsWithIds.put(R.id.smartRefreshLayout, 9);
        sViewsWithIds.put(R.id.mainScrollView, 10);
        sViewsWithIds.put(R.id.bannerMirror, 11);
        sViewsWithIds.put(R.id.ll_content, 12);
        sViewsWithIds.put(R.id.rv_vip, 13);
        sViewsWithIds.put(R.id.iv_vip_rights_table, 14);
        sViewsWithIds.put(R.id.topBar, 15);
        sViewsWithIds.put(R.id.iv_close, 16);
        sViewsWithIds.put(R.id.layout_edit, 17);
        sViewsWithIds.put(R.id.tv_title, 18);
        sViewsWithIds.put(R.id.layout_agent, 19);
        sViewsWithIds.put(R.id.tv_sub_manager, 20);
        sViewsWithIds.put(R.id.payMenuBar, 21);
        sViewsWithIds.put(R.id.ll_pay_type, 22);
        sViewsWithIds.put(R.id.ll_pay_type_ali, 23);
        sViewsWithIds.put(R.id.tv_alipay, 24);
        sViewsWithIds.put(R.id.ll_pay_type_wx, 25);
        sViewsWithIds.put(R.id.tv_wxpay, 26);
        sViewsWithIds.put(R.id.ll_pay, 27);
        sViewsWithIds.put(R.id.ll_sub, 28);
        sViewsWithIds.put(R.id.tv_sub_tip, 29);
    }

    public AccountActivityVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 30-slot array. The private
        // constructor then casts each slot to the view type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private AccountActivityVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable fields, one per LiveData that the model exposes.
        // It matches the ids 0 to 2 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[11]
            , (android.widget.CheckBox) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[17]
            , (com.noober.background.view.BLLinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (com.noober.background.view.BLTextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[8]
            );
        // The seven views that receive values are found through their tags; those tags are cleared
        // once the lookup is done.
        this.cbSub.setTag(null);
        this.clBg.setTag(null);
        this.ivPayTypeAli.setTag(null);
        this.ivPayTypeWx.setTag(null);
        this.tvAutoSubTip.setTag(null);
        this.tvPay.setTag(null);
        this.tvVipTips.setTag(null);
        // Attaches this binding to the root view so the view can later be mapped back to it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every bound view even before
        // a vm is set.
        invalidateAll();
    }

    /**
     * Assigns the 0x10 refresh bit instead of ORing it in. Every mask in executeBindings includes
     * 0x10, so all bound views are rewritten on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit set by a setter, a field change or invalidateAll still waits for
     * executeBindings to clear it.
     */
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
     * Only BR.vm is known here. Any other id returns false and leaves the binding untouched, and a
     * value that is not a VipViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.account.vm.VipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in the masks 0x19, 0x1a and 0x1c. A new vm therefore re-reads and re-registers
     * all three LiveData fields and redraws every bound view.
     */
    @Override
    public void setVm(@Nullable com.brareto.magicimage.account.vm.VipViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that its vm property changed, then schedules the view
        // update.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, which is why each case
        // can cast to that slot's LiveData type. An unknown id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelectItem((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.pay.NewProductListBean>) object, fieldId);
            case 1 :
                return onChangeVmPayType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmSelectAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelectItem(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.pay.NewProductListBean> VmSelectItem, int fieldId) {
        // Only the whole-object change id counts; any other fieldId leaves the flags unchanged and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same pattern as the selectItem handler, using bit 0x2.
     */
    private boolean onChangeVmPayType(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmPayType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSelectAgree, int fieldId) {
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
        // Takes and clears the flags under the lock. A change that arrives while views are being
        // written sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses a single vm value.
        com.brareto.magicimage.account.vm.VipViewModel vm = mVm;
        com.brareto.magicimage.providers.pay.NewProductListBean vmSelectItemValue = null;
        java.lang.String vmSelectItemGetAccord = null;
        java.lang.String vmSelectItemGetExtendsAutoSubText = null;
        java.lang.String vmSelectItemGetExtendsBtnText = null;
        boolean vmSelectItemGetAccordNotEmpty = false;
        boolean vmSelectItemGetExtendsAutoSubTextNotEmpty = false;
        boolean vmSelectItemGetExtendsBtnTextEmpty = false;
        boolean vmSelectItemGetExtendsAgreementCheckedNot = false;
        android.graphics.drawable.Drawable ivPayTypeAliDrawable = null;
        android.graphics.drawable.Drawable ivPayTypeWxDrawable = null;
        boolean vmSelectAgreeGetValue = false;
        java.lang.String confirmPayText = null;
        java.lang.String vmPayText = null;

        // 0x1f covers the five input bits; if none is set, nothing is recomputed or written.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is selectItem, vm or full refresh. The product-derived values need recomputing
            // only when one of those changed.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.pay.NewProductListBean> vmSelectItem = null;
                com.brareto.magicimage.providers.pay.ExtendBean vmSelectItemGetExtends = null;
                boolean vmSelectItemGetExtendsAgreementChecked = false;

                if (vm != null) {
                    // read vm.selectItem
                    vmSelectItem = vm.getSelectItem();
                }
                // Points the observer at the current selectItem LiveData. With a null vm it is
                // given null, and the previous LiveData stops being watched.
                updateLiveDataRegistration(0, vmSelectItem);

                if (vmSelectItem != null) {
                    // read vm.selectItem.getValue()
                    vmSelectItemValue = vmSelectItem.getValue();
                }
                // A null item leaves accord and extends null. Both not-empty checks below then
                // come out false, and agreementChecked stays false.
                if (vmSelectItemValue != null) {
                    // read vm.selectItem.getValue().getAccord()
                    vmSelectItemGetAccord = vmSelectItemValue.getAccord();
                    // read vm.selectItem.getValue().getExtends()
                    vmSelectItemGetExtends = vmSelectItemValue.getExtends();
                }
                vmSelectItemGetAccordNotEmpty = !android.text.TextUtils.isEmpty(vmSelectItemGetAccord);
                if (vmSelectItemGetExtends != null) {
                    // read vm.selectItem.getValue().getExtends().getAutoSubText()
                    vmSelectItemGetExtendsAutoSubText = vmSelectItemGetExtends.getAutoSubText();
                    // read vm.selectItem.getValue().getExtends().getBtnText()
                    vmSelectItemGetExtendsBtnText = vmSelectItemGetExtends.getBtnText();
                    // read vm.selectItem.getValue().getExtends().getAgreementChecked()
                    vmSelectItemGetExtendsAgreementChecked = vmSelectItemGetExtends.getAgreementChecked();
                }
                vmSelectItemGetExtendsAutoSubTextNotEmpty = !android.text.TextUtils.isEmpty(vmSelectItemGetExtendsAutoSubText);
                vmSelectItemGetExtendsBtnTextEmpty = android.text.TextUtils.isEmpty(vmSelectItemGetExtendsBtnText);
                // With no extends object, agreementChecked defaults to false, so the negation
                // passed for cbSub is true.
                vmSelectItemGetExtendsAgreementCheckedNot = !vmSelectItemGetExtendsAgreementChecked;
                // Records which side of the button-text choice is needed. It sets 0x40 when the
                // extends text is null or empty, which later enables building the price label, and
                // 0x20 otherwise.
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmSelectItemGetExtendsBtnTextEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1a is payType, vm or full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> vmPayType = null;

                if (vm != null) {
                    // read vm.payType
                    vmPayType = vm.getPayType();
                }
                // Slot 1 ties payType to onFieldChange case 1, so later value changes set bit 0x2.
                updateLiveDataRegistration(1, vmPayType);

                // read vm.payType.getValue()
                int vmPayTypeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmPayType != null ? vmPayType.getValue() : null);
                // read (vm.payType.getValue()) == (1)
                boolean vmPayTypeInt1 = vmPayTypeGetValue == 1;
                // read (vm.payType.getValue()) == (2)
                boolean vmPayTypeInt2 = vmPayTypeGetValue == 2;
                if((dirtyFlags & 0x1aL) != 0) {
                    if(vmPayTypeInt1) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(vmPayTypeInt2) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read ((vm.payType.getValue()) == (1)) ? @drawable/account_cb_select : @drawable/account_cb_unselect
                ivPayTypeAliDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeAli.getContext(), vmPayTypeInt1 ? R.drawable.account_cb_select : R.drawable.account_cb_unselect);
                // read ((vm.payType.getValue()) == (2)) ? @drawable/account_cb_select : @drawable/account_cb_unselect
                ivPayTypeWxDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPayTypeWx.getContext(), vmPayTypeInt2 ? R.drawable.account_cb_select : R.drawable.account_cb_unselect);
            }
            // 0x1c is selectAgree, vm or full refresh. A null LiveData or value unboxes to false.
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSelectAgree = null;

                if (vm != null) {
                    // read vm.selectAgree
                    vmSelectAgree = vm.getSelectAgree();
                }
                updateLiveDataRegistration(2, vmSelectAgree);

                // read vm.selectAgree.getValue()
                vmSelectAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSelectAgree != null ? vmSelectAgree.getValue() : null);
            }
        }

        // This label is built only when the extends button text is empty. For example, a price of
        // 1990 divides to 19.9f and is appended as 19.9 after the fixed prefix, while a null item
        // gives 0.0.
        if ((dirtyFlags & 0x40L) != 0) {
            // the price is in cents
            confirmPayText = "确认协议并支付￥" + ((vmSelectItemValue != null ? vmSelectItemValue.getPrice() : 0.0F) / 100.0F);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The extends button text is used when it is non-empty; otherwise the price label
            // built above is shown.
            vmPayText = vmSelectItemGetExtendsBtnTextEmpty ? confirmPayText : vmSelectItemGetExtendsBtnText;
        }

        // Each view write sits behind the same mask as the values it uses, so a payType change
        // alone does not touch the texts.
        if ((dirtyFlags & 0x19L) != 0) {
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.cbSub, vmSelectItemGetExtendsAgreementCheckedNot);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvAutoSubTip, vmSelectItemGetExtendsAutoSubTextNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAutoSubTip, vmSelectItemGetExtendsAutoSubText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPay, vmPayText);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.tvVipTips, vmSelectItemGetAccordNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVipTips, vmSelectItemGetAccord);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The checked state comes from selectAgree, separate from the agreementChecked value
            // passed for cbSub above.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSub, vmSelectAgreeGetValue);
        }
        // The drawables were resolved with each icon's own context inside the 0x1a block. Outside
        // that block they stay null and are not written.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPayTypeAli, ivPayTypeAliDrawable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPayTypeWx, ivPayTypeWxDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
