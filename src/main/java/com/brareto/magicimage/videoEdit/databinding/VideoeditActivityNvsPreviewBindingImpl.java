/*
 * Connects the video-preview screen's views to a DigitalNvsPreviewViewModel held in mVm: six
 * LiveData values of the model drive two duration labels, the play-state icon, the playback
 * SeekBar and two intensity SeekBars, and those two intensity SeekBars also write user changes
 * back into their MutableLiveData. Changes are recorded as bits in mDirtyFlags by setVm,
 * invalidateAll and the per-field handlers reached through onFieldChange, and executeBindings
 * later takes and clears those bits and touches only the views whose mask matches. Each LiveData
 * is observed through a numbered registration slot whose number n is also its dirty bit 1<<n, so
 * slot 3 sets 0x8. An included title bar binding is invalidated, rebound and given the lifecycle
 * owner together with this one.
 */
package com.brareto.magicimage.videoEdit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;

import com.brareto.magicimage.videoEdit.BR;
import com.brareto.magicimage.videoEdit.R;

/**
 * Binds one root layout of 13 mapped views; the two-way SeekBars are mboundView5 and mboundView6,
 * the one-way progress bar is sbProgress.
 */
public class VideoeditActivityNvsPreviewBindingImpl extends VideoeditActivityNvsPreviewBinding  {

    /**
     * Tells mapBindings that the view at index 0 includes the title bar layout, whose binding is
     * stored at index 7 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to fixed indices 8 to 12, so mapBindings can
     * place them in the array passed to the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 13 to match the bindings array length used by the public constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {7},
            new int[] {com.brareto.magicimage.common.R.layout.common_layout_titlebar});
        // Indices here must not overlap 0 to 7, which the bound views and the included layout
        // already use.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nvsLiveWindow, 8);
        sViewsWithIds.put(R.id.playProgressBar, 9);
        sViewsWithIds.put(R.id.flBottomRoot, 10);
        sViewsWithIds.put(R.id.tvTitle, 11);
        sViewsWithIds.put(R.id.ivColor, 12);
    }
    // views
    @NonNull
    private final com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.SeekBar mboundView5;
    @NonNull
    private final android.widget.SeekBar mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView5androidProgressAttrChanged = new InverseBindingListener() {
        // Runs when mboundView5's progress changes, through the listener attached in
        // executeBindings; it copies the new progress into vm.colorFilterIntensity and does
        // nothing if the model or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of vm.colorFilterIntensity.intValue()
            //         is vm.colorFilterIntensity.setValue((int) callbackArg_0)
            int callbackArg_0 = mboundView5.getProgress();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.colorFilterIntensity
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmColorFilterIntensity = null;
            // vm
            com.brareto.magicimage.videoedit.vm.DigitalNvsPreviewViewModel vm = mVm;
            // vm.colorFilterIntensity != null
            boolean vmColorFilterIntensityJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmColorFilterIntensity = vm.getColorFilterIntensity();

                vmColorFilterIntensityJavaLangObjectNull = (vmColorFilterIntensity) != (null);
                if (vmColorFilterIntensityJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, which holds here because
                    // SeekBar callbacks are delivered there; the write then reaches
                    // onChangeVmColorFilterIntensity through the slot 3 observer and marks bit 0x8
                    // for a later rebind.
                    vmColorFilterIntensity.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView6androidProgressAttrChanged = new InverseBindingListener() {
        // Same write-back as the mboundView5 listener, but for mboundView6 into
        // vm.colorFilterShrinkIntensity, which is observed in slot 0 and marks bit 0x1.
        @Override
        public void onChange() {
            // Inverse of vm.colorFilterShrinkIntensity.intValue()
            //         is vm.colorFilterShrinkIntensity.setValue((int) callbackArg_0)
            int callbackArg_0 = mboundView6.getProgress();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.colorFilterShrinkIntensity
            androidx.lifecycle.MutableLiveData<java.lang.Integer> vmColorFilterShrinkIntensity = null;
            // vm
            com.brareto.magicimage.videoedit.vm.DigitalNvsPreviewViewModel vm = mVm;
            // vm.colorFilterShrinkIntensity != null
            boolean vmColorFilterShrinkIntensityJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmColorFilterShrinkIntensity = vm.getColorFilterShrinkIntensity();

                vmColorFilterShrinkIntensityJavaLangObjectNull = (vmColorFilterShrinkIntensity) != (null);
                if (vmColorFilterShrinkIntensityJavaLangObjectNull) {




                    vmColorFilterShrinkIntensity.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 13-slot array by index before the private
     * constructor reads it.
     */
    public VideoeditActivityNvsPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VideoeditActivityNvsPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of LiveData registration slots used by updateLiveDataRegistration,
        // numbered 0 to 5 in executeBindings and onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (com.meicam.sdk.NvsLiveWindow) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag that mapBindings used to locate this view, so later lookups do not
        // mistake it for an unbound marker.
        this.ivSmallPlayStatusBtn.setTag(null);
        this.mboundView0 = (com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding) bindings[7];
        // Registering the included binding lets this binding own it; its own bindings are then run
        // by executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.SeekBar) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.SeekBar) bindings[6];
        this.mboundView6.setTag(null);
        this.sbProgress.setTag(null);
        // Attaches this binding to the root so it can later be retrieved from that view.
        setRootTag(root);
        // Forces a first full pass; without it no view would get its initial value or the SeekBar
        // listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags: bit 0x80 alone is enough because every mask checked in
     * executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0, 0x80) includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included title bar keeps its own dirty state, so it is invalidated separately.
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if either this binding or the included title bar still has dirty flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.vm is accepted; any other id returns false so the caller knows this layout has no
     * such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.videoedit.vm.DigitalNvsPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting 0x40 makes every group in executeBindings re-read the model, since each group mask
     * includes 0x40; a null model clears the registrations and leaves texts null and progress
     * values 0.
     */
    @Override
    public void setVm(@Nullable com.brareto.magicimage.videoedit.vm.DigitalNvsPreviewViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies property observers of this binding before a rebind is scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * LiveData registrations observe only while a lifecycle owner is set, so the owner is also
     * passed to the included title bar.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Receives change callbacks from the registration slots; localFieldId is the slot number
     * passed to updateLiveDataRegistration and is routed to the handler that sets the matching
     * bit, for example slot 4 to 0x10.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmColorFilterShrinkIntensity((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmMaxDurationMsStr((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCurDurationMsStr((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmColorFilterIntensity((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmPlayerProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slot numbers are ignored, and returning false means no rebind is requested.
        return false;
    }
    /**
     * Marks bit 0x1 only for the BR._all field id, which is what a LiveData change reports;
     * returning true asks the caller to schedule a rebind.
     */
    private boolean onChangeVmColorFilterShrinkIntensity(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmColorFilterShrinkIntensity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the total duration text, bit 0x2.
     */
    private boolean onChangeVmMaxDurationMsStr(androidx.lifecycle.LiveData<java.lang.String> VmMaxDurationMsStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the current position text, bit 0x4.
     */
    private boolean onChangeVmCurDurationMsStr(androidx.lifecycle.LiveData<java.lang.String> VmCurDurationMsStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the color filter intensity, bit 0x8.
     */
    private boolean onChangeVmColorFilterIntensity(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmColorFilterIntensity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the playback progress, bit 0x10.
     */
    private boolean onChangeVmPlayerProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmPlayerProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the play state, bit 0x20.
     */
    private boolean onChangeVmIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads only the model values whose groups are dirty, then writes only the views whose masks
     * match, so a change to vm.playerProgress (0x10) alone updates sbProgress and nothing else.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.colorFilterShrinkIntensity
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmColorFilterShrinkIntensity = null;
        // vm.curDurationMsStr.getValue()
        java.lang.String vmCurDurationMsStrGetValue = null;
        // vm.maxDurationMsStr
        androidx.lifecycle.LiveData<java.lang.String> vmMaxDurationMsStr = null;
        // vm.playerProgress
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmPlayerProgress = null;
        // vm.colorFilterShrinkIntensity != null
        boolean vmColorFilterShrinkIntensityJavaLangObjectNull = false;
        // vm.playerProgress != null
        boolean vmPlayerProgressJavaLangObjectNull = false;
        // vm.colorFilterShrinkIntensity.getValue()
        java.lang.Integer vmColorFilterShrinkIntensityGetValue1 = null;
        // vm.isPlaying
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsPlaying = null;
        // vm.colorFilterIntensity != null
        boolean vmColorFilterIntensityJavaLangObjectNull = false;
        // vm.isPlaying.getValue()
        java.lang.Boolean vmIsPlayingGetValue = null;
        // vm
        com.brareto.magicimage.videoedit.vm.DigitalNvsPreviewViewModel vm = mVm;
        // androidx.databinding.ViewDataBinding.safeUnbox(vm.colorFilterShrinkIntensity.getValue())
        int vmColorFilterShrinkIntensityGetValueVmColorFilterShrinkIntensityGetValueJavaLangIntegerGetValueInt = 0;
        // vm.curDurationMsStr
        androidx.lifecycle.LiveData<java.lang.String> vmCurDurationMsStr = null;
        // vm.isPlaying ? playing drawable : pause drawable
        android.graphics.drawable.Drawable vmIsPlayingDrawable = null;
        // vm.colorFilterIntensity.getValue()
        java.lang.Integer vmColorFilterIntensityGetValue1 = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(vm.colorFilterIntensity.getValue())
        int vmColorFilterIntensityGetValueVmColorFilterIntensityGetValueJavaLangIntegerGetValueInt = 0;
        // vm.maxDurationMsStr.getValue()
        java.lang.String vmMaxDurationMsStrGetValue = null;
        // vm.playerProgress.getValue()
        java.lang.Integer vmPlayerProgressGetValue = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(vm.playerProgress.getValue())
        int vmPlayerProgressGetValueInt = 0;
        // vm.colorFilterIntensity
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmColorFilterIntensity = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(vm.isPlaying.getValue())
        boolean vmIsPlayingGetValueBoolean = false;

        // 0xff covers flags 0 to 7; any of them needs at least one model read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 is bit 0x1 plus 0x40 for a new model plus 0x80 for a full invalidate.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vm != null) {
                        // read vm.colorFilterShrinkIntensity
                        vmColorFilterShrinkIntensity = vm.getColorFilterShrinkIntensity();
                    }
                    // Registration runs even when the value is null, so the slot drops the
                    // previous model's LiveData when vm becomes null or changes.
                    updateLiveDataRegistration(0, vmColorFilterShrinkIntensity);

                    vmColorFilterShrinkIntensityJavaLangObjectNull = (vmColorFilterShrinkIntensity) != (null);
                if (vmColorFilterShrinkIntensityJavaLangObjectNull) {


                    vmColorFilterShrinkIntensityGetValue1 = vmColorFilterShrinkIntensity.getValue();
                }


                // safeUnbox turns a null Integer into 0, so an unset intensity moves the SeekBar
                // to 0 instead of throwing.
                vmColorFilterShrinkIntensityGetValueVmColorFilterShrinkIntensityGetValueJavaLangIntegerGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(vmColorFilterShrinkIntensityGetValue1);
            }
            // Mask 0xc2 covers the total duration text; a null LiveData or value leaves the text
            // null.
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (vm != null) {
                        // read vm.maxDurationMsStr
                        vmMaxDurationMsStr = vm.getMaxDurationMsStr();
                    }
                    updateLiveDataRegistration(1, vmMaxDurationMsStr);


                if (vmMaxDurationMsStr != null) {
                    // read vm.maxDurationMsStr.getValue()
                    vmMaxDurationMsStrGetValue = vmMaxDurationMsStr.getValue();
                }
            }
            // Mask 0xc4 covers the current position text, with the same null handling.
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (vm != null) {
                        // read vm.curDurationMsStr
                        vmCurDurationMsStr = vm.getCurDurationMsStr();
                    }
                    updateLiveDataRegistration(2, vmCurDurationMsStr);


                if (vmCurDurationMsStr != null) {
                    // read vm.curDurationMsStr.getValue()
                    vmCurDurationMsStrGetValue = vmCurDurationMsStr.getValue();
                }
            }
            // Mask 0xc8 covers the color filter intensity, read and unboxed like the shrink
            // intensity in slot 0.
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (vm != null) {
                        // read vm.colorFilterIntensity
                        vmColorFilterIntensity = vm.getColorFilterIntensity();
                    }
                    updateLiveDataRegistration(3, vmColorFilterIntensity);

                    vmColorFilterIntensityJavaLangObjectNull = (vmColorFilterIntensity) != (null);
                if (vmColorFilterIntensityJavaLangObjectNull) {


                    vmColorFilterIntensityGetValue1 = vmColorFilterIntensity.getValue();
                }


                vmColorFilterIntensityGetValueVmColorFilterIntensityGetValueJavaLangIntegerGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(vmColorFilterIntensityGetValue1);
            }
            // Mask 0xd0 covers the playback progress shown on sbProgress.
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (vm != null) {
                        // read vm.playerProgress
                        vmPlayerProgress = vm.getPlayerProgress();
                    }
                    updateLiveDataRegistration(4, vmPlayerProgress);

                    vmPlayerProgressJavaLangObjectNull = (vmPlayerProgress) != (null);
                if (vmPlayerProgressJavaLangObjectNull) {


                    vmPlayerProgressGetValue = vmPlayerProgress.getValue();
                }


                vmPlayerProgressGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(vmPlayerProgressGetValue);
            }
            // Mask 0xe0 covers the play state, which picks the icon for ivSmallPlayStatusBtn.
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (vm != null) {
                        // read vm.isPlaying
                        vmIsPlaying = vm.isPlaying();
                    }
                    updateLiveDataRegistration(5, vmIsPlaying);


                if (vmIsPlaying != null) {
                    // read vm.isPlaying.getValue()
                    vmIsPlayingGetValue = vmIsPlaying.getValue();
                }


                // A null Boolean unboxes to false, so an unset play state shows the pause
                // drawable.
                vmIsPlayingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmIsPlayingGetValue);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(vmIsPlayingGetValueBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        // true loads the playing drawable and false the pause drawable, both through
        // AppCompatResources using the button's own context.
        if(vmIsPlayingGetValueBoolean) {
            vmIsPlayingDrawable = AppCompatResources.getDrawable(ivSmallPlayStatusBtn.getContext(), R.drawable.videoedit_icon_video_play_state_playing);
        } else {
            vmIsPlayingDrawable = AppCompatResources.getDrawable(ivSmallPlayStatusBtn.getContext(), R.drawable.videoedit_icon_video_play_state_pause);
        }}
    }
    // The icon is set only when the play state, the model or a full invalidate is dirty, reusing
    // the drawable chosen above.
    if ((dirtyFlags & 0xe0L) != 0) {

        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSmallPlayStatusBtn, vmIsPlayingDrawable);
    }

        // Bit 0x80 is set only by invalidateAll, so the title text and the two SeekBar listeners
        // are installed once per full invalidate, not on each value change.
        if ((dirtyFlags & 0x80L) != 0) {

                // Fixed title string for the included title bar.
                this.mboundView0.setTitle("视频预览");
            // Only the inverse listener is passed; the three null callbacks mean no other tracking
            // or change handlers are attached.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mboundView5, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null
                    , (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null, mboundView5androidProgressAttrChanged);
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mboundView6, (androidx.databinding.adapters.SeekBarBindingAdapter.OnStartTrackingTouch)null
                    , (androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch)null, (androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged)null, mboundView6androidProgressAttrChanged);
        }
        // Both text views accept a null value from the reads above.
        if ((dirtyFlags & 0xc4L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmCurDurationMsStrGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmMaxDurationMsStrGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Writing the model value into mboundView5 here, and reading the user value back in
            // its listener, gives the two-way link with vm.colorFilterIntensity.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mboundView5, vmColorFilterIntensityGetValueVmColorFilterIntensityGetValueJavaLangIntegerGetValueInt);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.mboundView6, vmColorFilterShrinkIntensityGetValueVmColorFilterShrinkIntensityGetValueJavaLangIntegerGetValueInt);
        }
        // sbProgress is one-way: no listener is attached, so dragging it does not write to
        // vm.playerProgress.
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.sbProgress, vmPlayerProgressGetValueInt);
        }
        // Runs the included title bar's pending bindings after this binding, so the title set
        // above reaches its views in the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.colorFilterShrinkIntensity
        flag 1 (0x2L): vm.maxDurationMsStr
        flag 2 (0x4L): vm.curDurationMsStr
        flag 3 (0x8L): vm.colorFilterIntensity
        flag 4 (0x10L): vm.playerProgress
        flag 5 (0x20L): vm.isPlaying
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
        flag 8 (0x100L): vm.isPlaying ? @drawable/videoedit_icon_video_play_state_playing : @drawable/videoedit_icon_video_play_state_pause
        flag 9 (0x200L): vm.isPlaying ? @drawable/videoedit_icon_video_play_state_playing : @drawable/videoedit_icon_video_play_state_pause
    flag mapping end*/
}
