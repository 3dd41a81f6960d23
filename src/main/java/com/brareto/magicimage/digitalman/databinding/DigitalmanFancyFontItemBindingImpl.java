/*
 * Drives one row of a fancy font list. It loads the item's cover image into an ImageView and
 * passes a visibility flag to a BLView that is true when the item is the same object as mainVm's
 * current fancy font. setItem and setMainVm set dirty bits and request a rebind, and the observed
 * currentFancyFont LiveData sets bit 0x1. executeBindings then reads only what those bits require.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.magicimage.digitalman.BR;
import com.brareto.magicimage.digitalman.R;

public class DigitalmanFancyFontItemBindingImpl extends DigitalmanFancyFontItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // cvCover has no binding expression, so it is found by its id and placed in slot 3 of the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cvCover, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.noober.background.view.BLView mboundView2;
    // dirty flag bits: 0x1 mainVm.currentFancyFont, 0x2 mainVm, 0x8 item, 0x10 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DigitalmanFancyFontItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 to 2 hold the tagged views, and 3 holds cvCover.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DigitalmanFancyFontItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, used for mainVm.currentFancyFont.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.noober.background.view.BLView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass binds the cover and the selection state before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both masks in executeBindings, so it forces both the image load and
                // the selection check.
                mDirtyFlags = 0x10L;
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
        // Any id not listed returns false.
        if (BR.mainVm == variableId) {
            setMainVm((com.brareto.magicimage.digitalman.vm.DigitalEditViewModel) variable);
        }
        else if (BR.dialogVm == variableId) {
            setDialogVm((com.brareto.magicimage.digitalman.dialog.SubtitleViewModel) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.brareto.magicimage.digitalman.bean.FancyFontBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainVm(@Nullable com.brareto.magicimage.digitalman.vm.DigitalEditViewModel MainVm) {
        this.mMainVm = MainVm;
        synchronized(this) {
            // 0x2 is only in mask 0x1b: a new mainVm re-runs the observer registration and the
            // selection check but does not reload the image.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mainVm);
        super.requestRebind();
    }
    @Override
    public void setDialogVm(@Nullable com.brareto.magicimage.digitalman.dialog.SubtitleViewModel DialogVm) {
        this.mDialogVm = DialogVm;
    }
    @Override
    public void setItem(@Nullable com.brareto.magicimage.digitalman.bean.FancyFontBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x8 is in both masks, since a new item changes both the cover URL and the result of
            // the identity check.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainVmCurrentFancyFont((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.FancyFontBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainVmCurrentFancyFont(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.FancyFontBean> MainVmCurrentFancyFont, int fieldId) {
        // Only BR._all, the id that LiveData changes arrive with, marks the selection stale; the
        // cover is not reloaded because 0x1 is outside mask 0x18.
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
            // Snapshot and clear under the lock, so that changes arriving mid-pass schedule
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brareto.magicimage.digitalman.vm.DigitalEditViewModel mainVm = mMainVm;
        boolean mainVmCurrentFancyFontVmItem = false;
        java.lang.String itemCoverUrl = null;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.FancyFontBean> mainVmCurrentFancyFont = null;
        com.brareto.magicimage.digitalman.bean.FancyFontBean item = mItem;

        // 0x1b combines 0x1 current font, 0x2 mainVm, 0x8 item and 0x10 invalidateAll.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x1bL) != 0) {
                    // read mainVm.currentFancyFont
                    mainVmCurrentFancyFont = (mainVm != null) ? mainVm.getCurrentFancyFont() : null;
                    // Moves the observer to the current mainVm's LiveData, or detaches it when
                    // mainVm is null.
                    updateLiveDataRegistration(0, mainVmCurrentFancyFont);


                    com.brareto.magicimage.digitalman.bean.FancyFontBean mainVmCurrentFancyFontVmItemMainVmCurrentFancyFontGetValue = null;
                    // The comparison below uses reference identity, not equals, so only the exact
                    // instance held by currentFancyFont counts as selected. If both sides are
                    // null, for example no mainVm and no item, the result is true.
                    if (mainVmCurrentFancyFont != null) {
                        // read mainVm.currentFancyFont.getValue()
                        mainVmCurrentFancyFontVmItemMainVmCurrentFancyFontGetValue = mainVmCurrentFancyFont.getValue();
                    }
                    // read (mainVm.currentFancyFont.getValue()) == (item)
                    mainVmCurrentFancyFontVmItem = (mainVmCurrentFancyFontVmItemMainVmCurrentFancyFontGetValue) == (item);
            }
            // 0x18 is item or invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {



                    if (item != null) {
                        // read item.coverUrl
                        itemCoverUrl = item.getCoverUrl();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // A null coverUrl is passed when item is null.
            com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.mboundView1, itemCoverUrl);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Receives the identity result; it is false when the current value is null but item is
            // not.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, mainVmCurrentFancyFontVmItem);
        }
    }
}
