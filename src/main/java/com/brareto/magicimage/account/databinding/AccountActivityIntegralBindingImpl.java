/*
 * Concrete binding for the integral layout: it shows two point counts from the view model's user
 * info and hosts an included title bar. The constructor unpacks the views found by one tree walk,
 * registers the included binding as a child and calls invalidateAll. After that, setVm and
 * LiveData callbacks set bits in mDirtyFlags and request a rebind. executeBindings snapshots and
 * clears those bits, re-reads vm.userInfo, re-registers its LiveData observer and writes perpetual
 * and temporary points to two text views. The title bar binding is invalidated, given the
 * lifecycle owner and executed along with this one.
 */
package com.brareto.magicimage.account.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.account.BR;
import com.brareto.magicimage.account.R;
import com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding;

public class AccountActivityIntegralBindingImpl extends AccountActivityIntegralBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots in all. The included title bar sits inside slot 0, the root, and its
        // binding is placed at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {3},
            new int[] {com.brareto.magicimage.common.R.layout.common_layout_titlebar});
        // Id-bearing views take slots 4 through 15. Slots 1 and 2, tvUserIntegral and
        // tvUserIntegralSub, have no id entry; the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvIntegralHistory, 4);
        sViewsWithIds.put(R.id.llRoot, 5);
        sViewsWithIds.put(R.id.blUserIntegralCard, 6);
        sViewsWithIds.put(R.id.tvUserIntegralTitle, 7);
        sViewsWithIds.put(R.id.tvUserIntegralSubTitle, 8);
        sViewsWithIds.put(R.id.rvIntegralGoods, 9);
        sViewsWithIds.put(R.id.btnPay, 10);
        sViewsWithIds.put(R.id.ivIntegralImg1, 11);
        sViewsWithIds.put(R.id.ivIntegralImg2, 12);
        sViewsWithIds.put(R.id.tvUserAgreement, 13);
        sViewsWithIds.put(R.id.tvPrivacyPolicy, 14);
        sViewsWithIds.put(R.id.tvHint, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Child binding for the included title bar. Its invalidation, pending state, lifecycle owner
     * and execution are all driven from this class.
     */
    @NonNull
    private final CommonLayoutTitlebarBinding mboundView01;

    public AccountActivityIntegralBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AccountActivityIntegralBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.noober.background.view.BLConstraintLayout) bindings[6]
            , (com.noober.background.view.BLButton) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView01 = (com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding) bindings[3];
        // Links the child to this binding, so its rebind requests go through this binding's pass.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUserIntegral.setTag(null);
        this.tvUserIntegralSub.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit for writes with no variable dependency, here the fixed title. It
                // also meets the 0x7 mask, so a full invalidation rewrites everything.
                mDirtyFlags = 0x4L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the title bar also counts as pending here.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false to signal an unknown variable. A value of the wrong type for
        // BR.vm throws at the cast.
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.account.vm.IntegralViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.brareto.magicimage.account.vm.IntegralViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks the model as changed. For example, flags 0x0 become 0x2, which meets
            // the 0x7 mask in executeBindings but not the 0x4 title check.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so anything it observes follows this screen's lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; executeBindings registers it through
        // updateLiveDataRegistration. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserInfo((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.account.UserInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserInfo(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.account.UserInfo> VmUserInfo, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1 and returns true, which requests a
        // rebind; other field ids are ignored.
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
        // Snapshot and clear under the lock, so a bit set while the pass runs is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUserInfoTempPoint = null;
        com.brareto.magicimage.providers.account.UserInfo.Points vmUserInfoPoints = null;
        com.brareto.magicimage.providers.account.UserInfo vmUserInfoValue = null;
        com.brareto.magicimage.account.vm.IntegralViewModel vm = mVm;
        java.lang.String vmUserInfoPermanentPoint = null;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.providers.account.UserInfo> vmUserInfo = null;

        // Any of the three bits re-reads the whole chain, and each step may be null. A null vm,
        // LiveData, value or Points leaves both point strings null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.userInfo
                    vmUserInfo = vm.getUserInfo();
                }
                // Runs even when vmUserInfo is null, which drops the observer left from a previous
                // model. LiveData updates reach onFieldChange only while a lifecycle owner is set.
                updateLiveDataRegistration(0, vmUserInfo);


                if (vmUserInfo != null) {
                    // read vm.userInfo.getValue()
                    vmUserInfoValue = vmUserInfo.getValue();
                }


                if (vmUserInfoValue != null) {
                    // read vm.userInfo.getValue().getPoints()
                    vmUserInfoPoints = vmUserInfoValue.getPoints();
                }


                if (vmUserInfoPoints != null) {
                    // read vm.userInfo.getValue().getPoints().getTemp()
                    vmUserInfoTempPoint = vmUserInfoPoints.getTemp();
                    // read vm.userInfo.getValue().getPoints().getPerpetual()
                    vmUserInfoPermanentPoint = vmUserInfoPoints.getPerpetual();
                }
        }
        // Only a full invalidation sets the fixed title, so setVm or a LiveData update never
        // rewrites it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView01.setTitle("积分");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Perpetual points go to tvUserIntegral and temporary points go to tvUserIntegralSub;
            // a null string is passed through unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserIntegral, vmUserInfoPermanentPoint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserIntegralSub, vmUserInfoTempPoint);
        }
        // Runs the title bar's pending bindings after this binding's own writes, so the setTitle
        // call above takes effect in the same pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.userInfo
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
