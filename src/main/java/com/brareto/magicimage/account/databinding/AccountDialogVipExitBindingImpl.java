/*
 * Keeps a VIP exit dialog layout in step with a countdown view model. It resolves the layout's 29
 * view slots into fields and observes twelve LiveData values of the model, writing them into
 * texts, a checkbox, visibility calls and two check backgrounds. A change only sets a bit in
 * mDirtyFlags under the object's lock. executeBindings later takes and clears those bits in one
 * step, re-reads only the dirty values and writes them to the views that depend on them. setVm
 * marks every model-derived value dirty, and invalidateAll marks the whole layout dirty, so either
 * one leads to a full refresh on the next pass.
 */
package com.brareto.magicimage.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.magicimage.account.BR;
import com.brareto.magicimage.account.R;

public class AccountDialogVipExitBindingImpl extends AccountDialogVipExitBinding  {

    /**
     * No included layouts are mapped, so the field stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry only an id are found through this table and go into slots 18 to 28 of
        // the bindings array. Slots 0 to 17 hold the root and the views reached through their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg, 18);
        sViewsWithIds.put(R.id.ll_countdown, 19);
        sViewsWithIds.put(R.id.img_center, 20);
        sViewsWithIds.put(R.id.account_price_line, 21);
        sViewsWithIds.put(R.id.ll_price, 22);
        sViewsWithIds.put(R.id.llAlipay, 23);
        sViewsWithIds.put(R.id.llWechat, 24);
        sViewsWithIds.put(R.id.btnPay, 25);
        sViewsWithIds.put(R.id.ll_pay, 26);
        sViewsWithIds.put(R.id.tv_sub_tip, 27);
        sViewsWithIds.put(R.id.btnClose, 28);
    }
    // views
    @NonNull
    private final com.noober.background.view.BLConstraintLayout rootLayout;
    /**
     * These bound views are private because only this class writes values to them. They come from
     * slots 3 to 10 and 12 to 15.
     */
    @NonNull
    private final android.widget.TextView vipPriceDescTv;
    @NonNull
    private final android.widget.LinearLayout llPayType;
    /**
     * alipayCheck and wechatCheck are plain Views. Only their background, chosen from curPayType,
     * shows which pay type is selected.
     */
    @NonNull
    private final android.view.View alipayCheck;
    @NonNull
    private final android.view.View wechatCheck;
    @NonNull
    private final android.widget.ImageView ivSubTag;
    @NonNull
    private final com.noober.background.view.BLTextView tvMinutes;
    @NonNull
    private final com.noober.background.view.BLTextView tvSeconds;
    @NonNull
    private final com.noober.background.view.BLTextView tvMs;
    @NonNull
    private final android.widget.TextView vipReduce;
    @NonNull
    private final android.widget.TextView vipOriginalPrice;
    @NonNull
    private final android.widget.TextView vipOriginalPrice2;
    @NonNull
    private final android.widget.TextView vipPrice;

    /**
     * mapBindings walks the root once and fills an array of 29 slots, using sViewsWithIds for the
     * id-only views. The private constructor then takes each view out of that array.
     */
    public AccountDialogVipExitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private AccountDialogVipExitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of observed LiveData fields, matching local field ids 0 to 11 used by
        // updateLiveDataRegistration and onFieldChange. The views handed to the base class include
        // accountDesc, accountTitle, cbSub, llSub and tvCurPrice, which are written below.
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (com.noober.background.view.BLLinearLayout) bindings[25]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[27]
            );
        // The tags that located bound views during mapping are cleared once each view is held in a
        // field.
        this.accountDesc.setTag(null);
        this.accountTitle.setTag(null);
        this.cbSub.setTag(null);
        this.llSub.setTag(null);
        this.rootLayout = (com.noober.background.view.BLConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vipPriceDescTv = (android.widget.TextView) bindings[10];
        this.vipPriceDescTv.setTag(null);
        this.llPayType = (android.widget.LinearLayout) bindings[12];
        this.llPayType.setTag(null);
        this.alipayCheck = (android.view.View) bindings[13];
        this.alipayCheck.setTag(null);
        this.wechatCheck = (android.view.View) bindings[14];
        this.wechatCheck.setTag(null);
        this.ivSubTag = (android.widget.ImageView) bindings[15];
        this.ivSubTag.setTag(null);
        this.tvMinutes = (com.noober.background.view.BLTextView) bindings[3];
        this.tvMinutes.setTag(null);
        this.tvSeconds = (com.noober.background.view.BLTextView) bindings[4];
        this.tvSeconds.setTag(null);
        this.tvMs = (com.noober.background.view.BLTextView) bindings[5];
        this.tvMs.setTag(null);
        this.vipReduce = (android.widget.TextView) bindings[6];
        this.vipReduce.setTag(null);
        this.vipOriginalPrice = (android.widget.TextView) bindings[7];
        this.vipOriginalPrice.setTag(null);
        this.vipOriginalPrice2 = (android.widget.TextView) bindings[8];
        this.vipOriginalPrice2.setTag(null);
        this.vipPrice = (android.widget.TextView) bindings[9];
        this.vipPrice.setTag(null);
        this.tvCurPrice.setTag(null);
        // setRootTag records this binding on the root view. invalidateAll then makes the first
        // pass run every block; with no model set, the texts receive null and cbSub receives
        // false.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned rather than ORed, so only flag 13 (0x2000) remains. Every read
        // and write mask below contains 0x2000, so this single bit runs every block, and no
        // earlier bit is needed.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is set. For example, right after setVm the value
        // 0x1000 stays set until executeBindings clears it.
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
        // Only the vm variable id is accepted; any other id returns false and changes nothing. An
        // object of another type under that id fails the cast with a ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel Vm) {
        // The model is stored before its flag is set. Flag 12 (0x1000) is in every read mask, so
        // the next pass fetches each LiveData from the new model and moves the observers over to
        // it.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells property listeners on this binding that vm changed, then schedules a rebind.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateLiveDataRegistration, so
        // each case's cast relies on that id-to-LiveData pairing. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmEndMs((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmEndMinutes((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmOriginalPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmItselfPriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmReducePriceStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmEndSeconds((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmDesc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmSelectAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeVmPriceDescStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmSubPayType((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeVmCurPayType((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported for BR._all counts: it sets this LiveData's bit (0x1, flag 0) and
     * returns true. Any other field id marks nothing and returns false. The handlers below differ
     * only in their bit, from 0x2 up to 0x800.
     */
    private boolean onChangeVmEndMs(androidx.lifecycle.MutableLiveData<java.lang.String> VmEndMs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEndMinutes(androidx.lifecycle.MutableLiveData<java.lang.String> VmEndMinutes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOriginalPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmOriginalPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItselfPriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmItselfPriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmReducePriceStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmReducePriceStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEndSeconds(androidx.lifecycle.MutableLiveData<java.lang.String> VmEndSeconds, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDesc(androidx.lifecycle.MutableLiveData<java.lang.String> VmDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 later decides the checked state of cbSub.
     */
    private boolean onChangeVmSelectAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSelectAgree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceDescStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmPriceDescStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 later drives three visibility writes at once: llSub, llPayType and ivSubTag.
     */
    private boolean onChangeVmSubPayType(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSubPayType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 later decides both pay check backgrounds together.
     */
    private boolean onChangeVmCurPayType(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType> VmCurPayType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change that arrives during
        // this pass sets a fresh bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses one model even if setVm runs meanwhile.
        com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel vm = mVm;
        // Locals keep their null or false default when their flag is not dirty. The write phase
        // uses the same masks, so such a default is never written to a view.
        java.lang.Boolean vmSelectAgreeGetValue = null;
        java.lang.String vmEndMsGetValue = null;
        java.lang.String vmPriceDescStrGetValue = null;
        java.lang.String vmReducePriceStrGetValue = null;
        java.lang.String vmEndMinutesGetValue = null;
        boolean safeUnboxVmSubPayTypeGetValue = false;
        com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType vmCurPayTypeGetValue = null;
        java.lang.Boolean vmSubPayTypeGetValue = null;
        boolean safeUnboxVmSelectAgreeGetValue = false;
        java.lang.String vmEndSecondsGetValue = null;
        boolean vmCurPayTypeIsWechatJavaLangObjectNullCurPayTypeGetValue = false;
        boolean vmCurPayTypeIsAlipayJavaLangObjectNullCurPayTypeGetValue = false;
        java.lang.String vmDescGetValue = null;
        java.lang.String vmTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSelectAgree = null;
        java.lang.String vmItselfPriceStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmEndSeconds = null;
        boolean vmSubPayTypeGetValue1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmEndMinutes = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmItselfPriceStr = null;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType> vmCurPayType = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmOriginalPriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSubPayType = null;
        java.lang.String vmOriginalPriceStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmEndMs = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDesc = null;
        android.graphics.drawable.Drawable wechatCheckBackground = null;
        android.graphics.drawable.Drawable alipayCheckBackground = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmReducePriceStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmPriceDescStr = null;

        // 0x3fff covers flags 0 to 13. When none of them is set, no value is read.
        if ((dirtyFlags & 0x3fffL) != 0) {


            // Each read mask is that LiveData's own bit plus 0x1000 (model replaced) and 0x2000
            // (invalidateAll). For example, after only setVm, dirtyFlags is 0x1000; 0x1000 &
            // 0x3001 is non-zero, so endMs is fetched again.
            if ((dirtyFlags & 0x3001L) != 0) {
                    if (vm != null) {
                        // read Vm.endMs()
                        vmEndMs = vm.getEndMs();
                    }
                // Registration runs even when vm is null, so an observer on the previous model's
                // LiveData is dropped rather than left attached. Id 0 routes later changes to
                // onChangeVmEndMs.
                updateLiveDataRegistration(0, vmEndMs);


                // A missing model, or a missing LiveData, leaves the text null, and tvMs is then
                // set to null.
                if (vmEndMs != null) {
                    // read Vm.endMs().getValue()
                    vmEndMsGetValue = vmEndMs.getValue();
                }
            }
            // Same pattern for the minutes text, with its own bit 0x2 and id 1.
            if ((dirtyFlags & 0x3002L) != 0) {
                    if (vm != null) {
                        // read Vm.endMinutes()
                        vmEndMinutes = vm.getEndMinutes();
                    }
                updateLiveDataRegistration(1, vmEndMinutes);


                if (vmEndMinutes != null) {
                    // read Vm.endMinutes().getValue()
                    vmEndMinutesGetValue = vmEndMinutes.getValue();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                    if (vm != null) {
                        // read Vm.originalPriceStr()
                        vmOriginalPriceStr = vm.getOriginalPriceStr();
                    }
                updateLiveDataRegistration(2, vmOriginalPriceStr);


                if (vmOriginalPriceStr != null) {
                    // read Vm.originalPriceStr().getValue()
                    vmOriginalPriceStrGetValue = vmOriginalPriceStr.getValue();
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                    if (vm != null) {
                        // read Vm.title()
                        vmTitle = vm.getTitle();
                    }
                updateLiveDataRegistration(3, vmTitle);


                if (vmTitle != null) {
                    // read Vm.title().getValue()
                    vmTitleGetValue = vmTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                    if (vm != null) {
                        // read Vm.itselfPriceStr()
                        vmItselfPriceStr = vm.getItselfPriceStr();
                    }
                updateLiveDataRegistration(4, vmItselfPriceStr);


                if (vmItselfPriceStr != null) {
                    // read Vm.itselfPriceStr().getValue()
                    vmItselfPriceStrGetValue = vmItselfPriceStr.getValue();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                    if (vm != null) {
                        // read Vm.reducePriceStr()
                        vmReducePriceStr = vm.getReducePriceStr();
                    }
                updateLiveDataRegistration(5, vmReducePriceStr);


                if (vmReducePriceStr != null) {
                    // read Vm.reducePriceStr().getValue()
                    vmReducePriceStrGetValue = vmReducePriceStr.getValue();
                }
            }
            // Same pattern for the seconds text, with bit 0x40 and id 6.
            if ((dirtyFlags & 0x3040L) != 0) {
                    if (vm != null) {
                        // read Vm.endSeconds()
                        vmEndSeconds = vm.getEndSeconds();
                    }
                updateLiveDataRegistration(6, vmEndSeconds);


                if (vmEndSeconds != null) {
                    // read Vm.endSeconds().getValue()
                    vmEndSecondsGetValue = vmEndSeconds.getValue();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                    if (vm != null) {
                        // read Vm.desc()
                        vmDesc = vm.getDesc();
                    }
                updateLiveDataRegistration(7, vmDesc);


                if (vmDesc != null) {
                    // read Vm.desc().getValue()
                    vmDescGetValue = vmDesc.getValue();
                }
            }
            // safeUnbox turns a null Boolean into false. With no model, or a LiveData that holds
            // no value, cbSub is therefore unchecked.
            if ((dirtyFlags & 0x3100L) != 0) {
                    if (vm != null) {
                        // read Vm.selectAgree()
                        vmSelectAgree = vm.getSelectAgree();
                    }
                updateLiveDataRegistration(8, vmSelectAgree);


                if (vmSelectAgree != null) {
                    // read Vm.selectAgree().getValue()
                    vmSelectAgreeGetValue = vmSelectAgree.getValue();
                }

                // read safe_unbox(Vm.selectAgree().getValue())
                safeUnboxVmSelectAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSelectAgreeGetValue);
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                    if (vm != null) {
                        // read Vm.priceDescStr()
                        vmPriceDescStr = vm.getPriceDescStr();
                    }
                updateLiveDataRegistration(9, vmPriceDescStr);


                if (vmPriceDescStr != null) {
                    // read Vm.priceDescStr().getValue()
                    vmPriceDescStrGetValue = vmPriceDescStr.getValue();
                }
            }
            // Two values are kept: the boxed Boolean, which may be null, for llSub and ivSubTag,
            // and the negated unboxed value for llPayType. For example, true gives llSub true and
            // llPayType false; null gives llSub null and llPayType true.
            if ((dirtyFlags & 0x3400L) != 0) {
                    if (vm != null) {
                        // read Vm.subPayType()
                        vmSubPayType = vm.getSubPayType();
                    }
                updateLiveDataRegistration(10, vmSubPayType);


                if (vmSubPayType != null) {
                    // read Vm.subPayType().getValue()
                    vmSubPayTypeGetValue = vmSubPayType.getValue();
                }

                // read safe_unbox(Vm.subPayType().getValue())
                safeUnboxVmSubPayTypeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSubPayTypeGetValue);


                // read !safe_unbox(Vm.subPayType().getValue())
                vmSubPayTypeGetValue1 = !safeUnboxVmSubPayTypeGetValue;
            }
            // The value is compared by reference with the two enum constants. A null value matches
            // neither, so both backgrounds resolve to account_cb_unselect, and at most one of them
            // can be account_cb_select. Each drawable is loaded through AppCompatResources with
            // its own view's context.
            if ((dirtyFlags & 0x3800L) != 0) {
                    if (vm != null) {
                        // read Vm.curPayType()
                        vmCurPayType = vm.getCurPayType();
                    }
                updateLiveDataRegistration(11, vmCurPayType);


                if (vmCurPayType != null) {
                    // read Vm.curPayType().getValue()
                    vmCurPayTypeGetValue = vmCurPayType.getValue();
                }


                // read Vm.curPayType().getValue() == com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType.Wechat
                vmCurPayTypeIsWechatJavaLangObjectNullCurPayTypeGetValue = (vmCurPayTypeGetValue) == (com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType.Wechat);

                // read Vm.curPayType().getValue() == com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType.Alipay
                vmCurPayTypeIsAlipayJavaLangObjectNullCurPayTypeGetValue = (vmCurPayTypeGetValue) == (com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType.Alipay);

                if((dirtyFlags & 0x3800L) != 0) {
                    if(vmCurPayTypeIsWechatJavaLangObjectNullCurPayTypeGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                if((dirtyFlags & 0x3800L) != 0) {
                    if(vmCurPayTypeIsAlipayJavaLangObjectNullCurPayTypeGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read Vm.curPayType().getValue() == com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType.Wechat ? @drawable/account_cb_select : @drawable/account_cb_unselect
                wechatCheckBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.wechatCheck.getContext(), (vmCurPayTypeIsWechatJavaLangObjectNullCurPayTypeGetValue) ? (R.drawable.account_cb_select) : (R.drawable.account_cb_unselect));


                // read Vm.curPayType().getValue() == com.brareto.magicimage.account.ui.VipExitDialog.CountDownViewModel.PayType.Alipay ? @drawable/account_cb_select : @drawable/account_cb_unselect
                alipayCheckBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.alipayCheck.getContext(), (vmCurPayTypeIsAlipayJavaLangObjectNullCurPayTypeGetValue) ? (R.drawable.account_cb_select) : (R.drawable.account_cb_unselect));
            }
        }

        // Every write is guarded by the same mask as the read of its value, so a view is touched
        // only in passes where that value was fetched.
        if ((dirtyFlags & 0x3080L) != 0) {

            // The androidx text adapter skips the update when the new text equals the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountDesc, vmDescGetValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountTitle, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            // Receives the unboxed value, so it is never null here.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSub, safeUnboxVmSelectAgreeGetValue);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            // One subPayType value flips the sub-pay views and the pay-type list in opposite
            // directions in the same pass.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.llSub, vmSubPayTypeGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.llPayType, vmSubPayTypeGetValue1);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivSubTag, vmSubPayTypeGetValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipPriceDescTv, vmPriceDescStrGetValue);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // Both backgrounds are set together because a single curPayType value decides both.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.alipayCheck, alipayCheckBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.wechatCheck, wechatCheckBackground);
        }
        // Minutes, seconds and ms are each guarded by their own bit. A countdown tick that changes
        // only endSeconds sets just 0x40, so tvSeconds alone is rewritten.
        if ((dirtyFlags & 0x3002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMinutes, vmEndMinutesGetValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeconds, vmEndSecondsGetValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMs, vmEndMsGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipReduce, vmReducePriceStrGetValue);
        }
        // A single originalPriceStr value feeds two views.
        if ((dirtyFlags & 0x3004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipOriginalPrice, vmOriginalPriceStrGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipOriginalPrice2, vmOriginalPriceStrGetValue);
        }
        // itselfPriceStr is shown in both vipPrice and tvCurPrice.
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipPrice, vmItselfPriceStrGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurPrice, vmItselfPriceStrGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.endMs
        flag 1 (0x2L): vm.endMinutes
        flag 2 (0x4L): vm.originalPriceStr
        flag 3 (0x8L): vm.title
        flag 4 (0x10L): vm.itselfPriceStr
        flag 5 (0x20L): vm.reducePriceStr
        flag 6 (0x40L): vm.endSeconds
        flag 7 (0x80L): vm.desc
        flag 8 (0x100L): vm.selectAgree
        flag 9 (0x200L): vm.priceDescStr
        flag 10 (0x400L): vm.subPayType
        flag 11 (0x800L): vm.curPayType
        flag 12 (0x1000L): vm
        flag 13 (0x2000L): null
        flag 14 (0x4000L): vm.curPayType().getValue() == PayType.Alipay is false
        flag 15 (0x8000L): vm.curPayType().getValue() == PayType.Alipay is true
        flag 16 (0x10000L): vm.curPayType().getValue() == PayType.Wechat is false
        flag 17 (0x20000L): vm.curPayType().getValue() == PayType.Wechat is true
    flag mapping end*/
}
