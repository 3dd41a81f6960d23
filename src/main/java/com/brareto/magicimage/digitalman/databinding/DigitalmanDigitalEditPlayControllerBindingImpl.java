/*
 * Keeps a playback control row in step with a DigitalEditViewModel: a play/pause image, two time
 * texts and a seek bar. Setting vm, or a change in any of its four observed LiveData values, sets
 * a bit in mDirtyFlags and asks for a rebind. executeBindings later snapshots those bits, re-reads
 * only the affected LiveData, re-registers observers on them and pushes the values into the views.
 * The vm bit and the invalidateAll bit are part of every mask, so replacing the view model
 * refreshes all four views. LiveData changes reach these views only once a lifecycle owner has
 * been set on the binding.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.magicimage.digitalman.BR;
import com.brareto.magicimage.digitalman.R;

public class DigitalmanDigitalEditPlayControllerBindingImpl extends DigitalmanDigitalEditPlayControllerBinding {

    /**
     * Null because the layout has no included layouts; with sViewsWithIds also null, no view is
     * looked up by id alone, and every bound view is found through its layout tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // dirty flag bits: 0x1 curDurationMsStr, 0x2 playerProgress, 0x4 maxDurationMsStr, 0x8 isPlaying, 0x10 vm, 0x20 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DigitalmanDigitalEditPlayControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a five-slot array, indexes 0 to 4, which
        // the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DigitalmanDigitalEditPlayControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves four observer slots, 0 to 3, matching the cases handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.SeekBar) bindings[3]
            );
        // Clearing the tags removes the binding markers the lookup relied on, so the views keep no
        // leftover tag values.
        this.ivSmallPlayStatusBtn.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.playProgressBar.setTag(null);
        this.sbProgress.setTag(null);
        setRootTag(root);
        // Starts with a full bind so the views show the vm state before any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone is enough because every mask in
                // executeBindings includes it, and the assignment also replaces the all-ones
                // starting value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a change that arrived during the last pass, means
            // the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the vm id is accepted; any other id returns false, so a generic caller can tell
        // that the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.digitalman.vm.DigitalEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.brareto.magicimage.digitalman.vm.DigitalEditViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is in all four masks, so a new vm refreshes the icon, both texts and the
            // seek bar, and moves the LiveData observers onto the new vm's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids are the slots passed to updateLiveDataRegistration in
        // executeBindings: 0 is the current time text, 1 the progress, 2 the total time text and 3
        // the playing state.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCurDurationMsStr((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPlayerProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmMaxDurationMsStr((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurDurationMsStr(androidx.lifecycle.LiveData<java.lang.String> VmCurDurationMsStr, int fieldId) {
        // LiveData observers report every change as BR._all, so only that id marks the text stale;
        // returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlayerProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmPlayerProgress, int fieldId) {
        // Same pattern for slot 1: bit 0x2 re-runs only the seek bar block.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMaxDurationMsStr(androidx.lifecycle.LiveData<java.lang.String> VmMaxDurationMsStr, int fieldId) {
        // Same pattern for slot 2: bit 0x4 re-runs only the total time text block.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsPlaying, int fieldId) {
        // Same pattern for slot 3: bit 0x8 re-runs only the play icon block.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears under the lock, so a change that lands while the views are being
        // updated sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brareto.magicimage.digitalman.vm.DigitalEditViewModel vm = mVm;
        boolean vmIsPlayingGetValue = false;
        android.graphics.drawable.Drawable vmIsPlayingBooleanTrueIvSmallPlayStatusBtnAndroidDrawableDigitalmanIconVideoPlayStatePlayingIvSmallPlayStatusBtnAndroidDrawableDigitalmanIconVideoPlayStatePause = null;
        java.lang.String vmCurDurationMsStrGetValue = null;
        java.lang.Integer vmPlayerProgressGetValue = null;
        java.lang.String vmMaxDurationMsStrGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsPlaying = null;
        androidx.lifecycle.LiveData<java.lang.String> vmCurDurationMsStr = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmPlayerProgress = null;
        androidx.lifecycle.LiveData<java.lang.String> vmMaxDurationMsStr = null;
        int vmPlayerProgressGetValueInt = 0;

        // 0x3f covers bits 0x1 through 0x20; when none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x38 is isPlaying, vm or invalidateAll. Example: only the playing LiveData changed,
            // so the flags are 0x8; this block runs, and the 0x31, 0x32 and 0x34 blocks skip.
            if ((dirtyFlags & 0x38L) != 0) {
                    // read vm.isPlaying
                    vmIsPlaying = (vm != null) ? vm.isPlaying() : null;
                    // Registering on each pass moves the observer to the LiveData of the current
                    // vm, or detaches it when vm is null.
                    updateLiveDataRegistration(3, vmIsPlaying);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(vmIsPlaying != null) {
                            // read safeUnbox(vm.isPlaying())
                            vmIsPlayingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsPlaying.getValue());
                        }
                    }
                // Records the branch taken for the drawable: 0x80 for playing, 0x40 for paused.
                if((dirtyFlags & 0x38L) != 0) {
                    if(vmIsPlayingGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read vm.isPlaying() ? @drawable/digitalman_icon_video_play_state_playing : @drawable/digitalman_icon_video_play_state_pause
                    vmIsPlayingBooleanTrueIvSmallPlayStatusBtnAndroidDrawableDigitalmanIconVideoPlayStatePlayingIvSmallPlayStatusBtnAndroidDrawableDigitalmanIconVideoPlayStatePause = ((vmIsPlayingGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSmallPlayStatusBtn.getContext(), R.drawable.digitalman_icon_video_play_state_playing)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSmallPlayStatusBtn.getContext(), R.drawable.digitalman_icon_video_play_state_pause)));
            }
            // 0x31 is the current time text, vm or invalidateAll.
            if ((dirtyFlags & 0x31L) != 0) {


                    // read vm.curDurationMsStr
                    vmCurDurationMsStr = (vm != null) ? vm.getCurDurationMsStr() : null;
                    updateLiveDataRegistration(0, vmCurDurationMsStr);


                    if (vmCurDurationMsStr != null) {
                        // read vm.curDurationMsStr.getValue()
                        vmCurDurationMsStrGetValue = vmCurDurationMsStr.getValue();
                    }
            }
            // 0x32 is progress, vm or invalidateAll; safeUnbox turns a null progress value or a
            // missing vm into 0.
            if ((dirtyFlags & 0x32L) != 0) {


                    // read vm.playerProgress
                    vmPlayerProgress = (vm != null) ? vm.getPlayerProgress() : null;
                    updateLiveDataRegistration(1, vmPlayerProgress);


                    if (vmPlayerProgress != null) {
                        // read vm.playerProgress.getValue()
                        vmPlayerProgressGetValue = vmPlayerProgress.getValue();
                    }


                    // read safeUnbox(vm.playerProgress.getValue())
                    vmPlayerProgressGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(vmPlayerProgressGetValue);
            }
            // 0x34 is the total time text, vm or invalidateAll.
            if ((dirtyFlags & 0x34L) != 0) {


                    // read vm.maxDurationMsStr
                    vmMaxDurationMsStr = (vm != null) ? vm.getMaxDurationMsStr() : null;
                    updateLiveDataRegistration(2, vmMaxDurationMsStr);


                    if (vmMaxDurationMsStr != null) {
                        // read vm.maxDurationMsStr.getValue()
                        vmMaxDurationMsStrGetValue = vmMaxDurationMsStr.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {
            // A true playing value shows the playing icon; false, a null value and a null vm all
            // unbox to false and show the pause icon.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSmallPlayStatusBtn, vmIsPlayingBooleanTrueIvSmallPlayStatusBtnAndroidDrawableDigitalmanIconVideoPlayStatePlayingIvSmallPlayStatusBtnAndroidDrawableDigitalmanIconVideoPlayStatePause);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Passes null when the vm or its value is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmCurDurationMsStrGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmMaxDurationMsStrGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Progress 0 is applied when the value or the vm is null.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.sbProgress, vmPlayerProgressGetValueInt);
        }
    }
}
