/*
 * Binds one background-music list row to three variables: a BgmBean item, the edit view model and
 * the dialog's playback model. Setters and LiveData callbacks only set bits in mDirtyFlags and ask
 * for a rebind. executeBindings later takes a snapshot of those bits, recomputes only the values
 * whose inputs changed, and pushes them to the views. The row shows the item's icon and title, a
 * selection label and color from comparing vm.currentBgmId with item.id, and a play or pause
 * background plus an indicator view driven by whether dialogVm.playingBgm is this very item
 * object.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.magicimage.digitalman.BR;
import com.brareto.magicimage.digitalman.R;

public class DigitalmanBgmItemBindingImpl extends DigitalmanBgmItemBinding {

    /**
     * No layouts are included here, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // cvCover has an id but no expression; placing it at slot 6 lets the constructor hand it
        // to the parent as the card view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cvCover, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final com.noober.background.view.BLView mboundView3;

    public DigitalmanBgmItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 7 slots: 0 to 5 hold the views cast
        // below and 6 holds cvCover.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DigitalmanBgmItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 is the number of LiveData slots this binding observes, matching ids 0, 1
        // and 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.noober.background.view.BLView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvName.setTag(null);
        this.tvSelect.setTag(null);
        // This lets the binding be found again later from its root view.
        setRootTag(root);
        // Starting fully dirty makes the first executeBindings fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is the catch-all: each mask tested in executeBindings includes it,
                // apart from the derived 0x4000 bit, so every branch runs.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare; a value of the wrong type for a
        // known id fails at the cast.
        if (BR.item == variableId) {
            setItem((com.brareto.magicimage.digitalman.bean.BgmBean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.digitalman.vm.DigitalEditViewModel) variable);
        }
        else if (BR.dialogVm == variableId) {
            setDialogVm((com.brareto.magicimage.digitalman.dialog.BgmVideoModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 appears in masks 0x48, 0x5a and 0x6d, so a new item redoes the title, the icon, the
     * id comparison and the playing-item comparison.
     */
    public void setItem(@Nullable com.brareto.magicimage.digitalman.bean.BgmBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is only in mask 0x5a, so a new vm refreshes just the selection label and color.
     */
    public void setVm(@Nullable com.brareto.magicimage.digitalman.vm.DigitalEditViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is in masks 0x6d and 0x6c, which cover the play icon and the indicator visibility.
     */
    public void setDialogVm(@Nullable com.brareto.magicimage.digitalman.dialog.BgmVideoModel DialogVm) {
        this.mDialogVm = DialogVm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.dialogVm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is isPlaying, 1 is
        // currentBgmId and 2 is playingBgm; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDialogVmIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmCurrentBgmId((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeDialogVmPlayingBgm((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.BgmBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogVmIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DialogVmIsPlaying, int fieldId) {
        // Only fieldId BR._all marks the bit; returning true reports the change so a rebind
        // follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentBgmId(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCurrentBgmId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDialogVmPlayingBgm(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.BgmBean> DialogVmPlayingBgm, int fieldId) {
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
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dialogVmIsPlayingGetBooleanValue = false;
        java.lang.String itemTitle = null;
        boolean dialogVmPlayingBgmEqualsItem = false;
        java.lang.Boolean dialogVmIsPlayingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> dialogVmIsPlaying = null;
        int vmCurrentBgmIdEqualsItemIdGetValueColorColorAccentCommon = 0;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.BgmBean> dialogVmPlayingBgm = null;
        java.lang.Integer vmCurrentBgmIdGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmCurrentBgmId = null;
        java.lang.String textMediaBgmUse = null;
        boolean vmCurrentBgmIdEqualsItemIdGetValue = false;
        com.brareto.magicimage.digitalman.bean.BgmBean dialogVmPlayingBgmGetValue = null;
        java.lang.String itemIcon = null;
        android.graphics.drawable.Drawable mboundView2AndroidDrawableDigitalmanIconPausemboundView2AndroidDrawableDigitalmanIconPlaying = null;
        com.brareto.magicimage.digitalman.dialog.BgmVideoModel dialogVm = mDialogVm;
        com.brareto.magicimage.digitalman.vm.DigitalEditViewModel vm = mVm;
        com.brareto.magicimage.digitalman.bean.BgmBean item = mItem;
        java.lang.Integer itemId = null;

        // Mask 0x48 is the catch-all bit or item.
        if ((dirtyFlags & 0x48L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.icon
                    itemIcon = item.getIcon();
                }
        }
        // item.id is read under 0x5a because the selection comparison below needs it.
        if ((dirtyFlags & 0x5aL) != 0) {



                if (item != null) {
                    // read item.id
                    itemId = item.getId();
                }
        }
        if ((dirtyFlags & 0x5aL) != 0) {

                if (vm != null) {
                    // read vm.currentBgmId
                    vmCurrentBgmId = vm.getCurrentBgmId();
                }
            // Re-registering slot 1 on every pass keeps the observer on the LiveData of whichever
            // vm is set now.
            updateLiveDataRegistration(1, vmCurrentBgmId);


            // Objects.equals compares Integer values, so an id of 5 matches a value of 5 even in
            // different boxes, and a null value against a null id also matches.
            if (vmCurrentBgmId != null) {
                // read vm.currentBgmId.getValue()
                vmCurrentBgmIdGetValue = vmCurrentBgmId.getValue();
            }


            // read vm.currentBgmId.getValue() == item.id
            vmCurrentBgmIdEqualsItemIdGetValue = java.util.Objects.equals(vmCurrentBgmIdGetValue, itemId);
        if((dirtyFlags & 0x5aL) != 0) {
            if(vmCurrentBgmIdEqualsItemIdGetValue) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
            }
        }


                // read vm.currentBgmId.getValue() == item.id ? @color/colorAccent : @color/common_subTextColor
                vmCurrentBgmIdEqualsItemIdGetValueColorColorAccentCommon = ((vmCurrentBgmIdEqualsItemIdGetValue) ? (getColorFromResource(tvSelect, com.brareto.magicimage.common.R.color.colorAccent)) : (getColorFromResource(tvSelect, com.brareto.magicimage.common.R.color.common_subTextColor)));
                // read vm.currentBgmId.getValue() == item.id ? "已使用" : "使用"
                textMediaBgmUse = ((vmCurrentBgmIdEqualsItemIdGetValue) ? ("已使用") : ("使用"));
        }
        // Mask 0x6d is the catch-all bit, dialogVm, item, playingBgm or isPlaying.
        if ((dirtyFlags & 0x6dL) != 0) {


                if (dialogVm != null) {
                    // read dialogVm.playingBgm
                    dialogVmPlayingBgm = dialogVm.getPlayingBgm();
                }
            updateLiveDataRegistration(2, dialogVmPlayingBgm);


            // The comparison below uses ==, so only the same BgmBean object counts as playing, not
            // an equal one with the same id.
            if (dialogVmPlayingBgm != null) {
                // read dialogVm.playingBgm.getValue()
                dialogVmPlayingBgmGetValue = dialogVmPlayingBgm.getValue();
            }


            // read dialogVm.playingBgm.getValue() == item
            dialogVmPlayingBgmEqualsItem = (dialogVmPlayingBgmGetValue) == (item);
        if((dirtyFlags & 0x6dL) != 0) {
            // Bit 0x4000 records the match, so isPlaying is read only for the row whose item is
            // the playing one.
            if(dialogVmPlayingBgmEqualsItem) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        }
        // Slot 0 is registered and isPlaying read only when this row matched.
        if ((dirtyFlags & 0x4000L) != 0) {

                if (dialogVm != null) {
                    // read dialogVm.isPlaying
                    dialogVmIsPlaying = dialogVm.isPlaying();
                }
            updateLiveDataRegistration(0, dialogVmIsPlaying);


            // safeUnbox turns a null Boolean into false.
            if (dialogVmIsPlaying != null) {
                // read dialogVm.isPlaying.getValue()
                dialogVmIsPlayingGetValue = dialogVmIsPlaying.getValue();
            }


            // read safeUnbox(dialogVm.isPlaying.getValue())
            dialogVmIsPlayingGetBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(dialogVmIsPlayingGetValue);
        }
        // Example: playingBgm is this item and isPlaying holds true, so the pause drawable is
        // chosen; if another item is playing, the result is false and the playing drawable shows
        // whatever isPlaying says.
        if ((dirtyFlags & 0x6dL) != 0) {

                // read dialogVm.playingBgm.getValue() == item ? safeUnbox(dialogVm.isPlaying.getValue()) : false
                dialogVmIsPlayingGetBooleanValue = ((dialogVmPlayingBgmEqualsItem) ? (dialogVmIsPlayingGetBooleanValue) : (false));
        if((dirtyFlags & 0x6dL) != 0) {
            if(dialogVmIsPlayingGetBooleanValue) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }


                // read dialogVm.playingBgm.getValue() == item ? safeUnbox(dialogVm.isPlaying.getValue()) : false ? @drawable/digitalman_icon_pause : @drawable/digitalman_icon_playing
                mboundView2AndroidDrawableDigitalmanIconPausemboundView2AndroidDrawableDigitalmanIconPlaying = ((dialogVmIsPlayingGetBooleanValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.digitalman_icon_pause)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.digitalman_icon_playing)));
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // When item is null, both icon and title are null here.
            com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.mboundView1, (java.lang.String)itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemTitle);
        }
        if ((dirtyFlags & 0x6dL) != 0) {

            // The chosen drawable becomes the view's background, not its image source.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, mboundView2AndroidDrawableDigitalmanIconPausemboundView2AndroidDrawableDigitalmanIconPlaying);
        }
        if ((dirtyFlags & 0x6cL) != 0) {

            // Mask 0x6c leaves out the isPlaying bit because visibility depends only on the
            // identity match.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView3, dialogVmPlayingBgmEqualsItem);
        }
        // The color was resolved from resources through tvSelect's context.
        if ((dirtyFlags & 0x5aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelect, textMediaBgmUse);
            this.tvSelect.setTextColor(vmCurrentBgmIdEqualsItemIdGetValueColorColorAccentCommon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogVm.isPlaying
        flag 1 (0x2L): vm.currentBgmId
        flag 2 (0x4L): dialogVm.playingBgm
        flag 3 (0x8L): item
        flag 4 (0x10L): vm
        flag 5 (0x20L): dialogVm
        flag 6 (0x40L): null
        flags 7, 8, 11, 12 (0x80L, 0x100L, 0x800L, 0x1000L): vm.currentBgmId.getValue() == item.id
        flags 9, 10 (0x200L, 0x400L): @drawable/digitalman_icon_playing or @drawable/digitalman_icon_pause
        flags 13, 14 (0x2000L, 0x4000L): dialogVm.playingBgm.getValue() == item
      flag mapping end
    */
}
