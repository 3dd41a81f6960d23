/*
 * Fills the join-group dialog from an OrderAfterRESP. setBean stores the bean and raises bit 0x1,
 * and invalidateAll sets bit 0x2. When either bit is set, executeBindings copies the bean's qr,
 * title, subTitle and btnText into an image and three text views. No LiveData or observable fields
 * are watched, so the views change only through setBean or invalidateAll.
 */
package com.brareto.magicimage.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.magicimage.account.BR;

public class AccountDialogJoinGroupBindingImpl extends AccountDialogJoinGroupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view in this layout is reached through binding tags rather than by
        // ID.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.noober.background.view.BLConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public AccountDialogJoinGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root layout, three TextViews and the ImageView at index 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AccountDialogJoinGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local observable fields are tracked, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (com.noober.background.view.BLConstraintLayout) bindings[0];
        // Tags are cleared on each of the five views once they are mapped.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvBtn.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Forces the first pass to write all four values even if setBean is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x2 outright, dropping any pending bean bit. Both bits lie in the
                // 0x3 mask, so nothing is skipped.
                mDirtyFlags = 0x2L;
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
     * Accepts only BR.bean; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.brareto.magicimage.account.bean.OrderAfterRESP) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock is taken. The dirty bit and requestRebind then make the
     * next executeBindings read it.
     */
    @Override
    public void setBean(@Nullable com.brareto.magicimage.account.bean.OrderAfterRESP Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and resets them under the lock, so a setBean during the
        // pass triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brareto.magicimage.account.bean.OrderAfterRESP bean = mBean;
        java.lang.String beanQr = null;
        java.lang.String beanTitle = null;
        java.lang.String beanSubTitle = null;
        java.lang.String beanBtnText = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null bean leaves all four values null. They are still written, so the three
                // texts are set to null.
                if (bean != null) {
                    // read bean.qr
                    beanQr = bean.getQr();
                    // read bean.title
                    beanTitle = bean.getTitle();
                    // read bean.subTitle
                    beanSubTitle = bean.getSubTitle();
                    // read bean.btnText
                    beanBtnText = bean.getBtnText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The qr string goes to loadImageUrl for the ImageView in slot 3.
            com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.mboundView3, beanQr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBtn, beanBtnText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, beanSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanTitle);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false: no local fields are registered, so no change ever arrives here.
        return false;
    }

}
