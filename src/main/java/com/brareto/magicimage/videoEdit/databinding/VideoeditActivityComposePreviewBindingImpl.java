/*
 * Keeps the compose-preview screen's views in step with the ComposePreviewViewModel held in vm.
 * The constructor maps tagged and id'd views into a 15-slot array, hands them to the base class,
 * clears their tags and schedules a full bind. setVm and the seven LiveData observers only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes those bits, re-reads and
 * re-registers the LiveData each bit touches, and pushes the values into the views and the
 * included title bar binding. Bits 0x1 to 0x40 stand for the LiveData slots, 0x80 for vm and 0x100
 * for a full refresh, while 0x200 to 0x1000 are branch bits set only on the local copy inside
 * executeBindings.
 */
package com.brareto.magicimage.videoEdit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.magicimage.videoEdit.BR;
import com.brareto.magicimage.videoEdit.R;

public class VideoeditActivityComposePreviewBindingImpl extends VideoeditActivityComposePreviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 is the size of the bindings array, slots 0 to 14; the include that sits under root
        // slot 0 is placed in slot 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {10},
            new int[] {com.brareto.magicimage.common.R.layout.common_layout_titlebar});
        // Views that carry an id but no bound expression get slots 11 to 14, which the private
        // constructor reads back by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clPreviewRoot, 11);
        sViewsWithIds.put(R.id.vControllerBtn, 12);
        sViewsWithIds.put(R.id.flBottomRoot, 13);
        sViewsWithIds.put(R.id.btnSave, 14);
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x100 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;
    // views
    private final com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding mboundView0;
    /**
     * Root layout from slot 0, which is a different object from mboundView0, the included title
     * bar binding from slot 10.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    private final android.view.View mboundView2;
    private final android.widget.LinearLayout mboundView4;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView8;
    private final android.widget.LinearLayout mboundView9;

    public VideoeditActivityComposePreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 15-element array from the view tags
        // and the sViewsWithIds ids; the private constructor then unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VideoeditActivityComposePreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData observer slots and matches cases 0 to 6 of onFieldChange;
        // views are handed over by array index, for example slot 14 is the btnSave view and slot 1
        // the AVUPreviewContainerView.
        super(bindingComponent, root, 7
            , (com.noober.background.view.BLButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.brareto.engine.avu.widget.AVUPreviewContainerView) bindings[1]
            , (android.widget.SeekBar) bindings[7]
            , (android.view.View) bindings[12]
            );
        // Clears the tags that mapBindings used to locate these views, before any of them is
        // bound.
        this.ivBigPlayStatusBtn.setTag(null);
        this.ivSmallPlayStatusBtn.setTag(null);
        this.mboundView0 = (com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding) bindings[10];
        // Links the title bar binding to this one as its parent binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.previewView.setTag(null);
        this.sbProgress.setTag(null);
        // Stores this binding as the root view's tag.
        setRootTag(root);
        // The first bind is only scheduled here; nothing is pushed into the views until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment, not an OR: every mask in executeBindings contains 0x100, so this
                // bit alone makes each block run and older bits add nothing.
                mDirtyFlags = 0x100L;
        }
        // The title bar binding keeps its own flags, so it has to be invalidated separately.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included title bar counts too, so pending work that exists only in its bindings is
        // still reported.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // vm is the only variable this layout accepts; any other id returns false, and a value of
        // the wrong type fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.videoedit.vm.ComposePreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.brareto.magicimage.videoedit.vm.ComposePreviewViewModel Vm) {
        // The old vm's LiveData stay observed until executeBindings reads the getters again and
        // re-registers each slot.
        this.mVm = Vm;
        synchronized(this) {
            // 0x80 is part of every vm-dependent mask, so the next pass re-reads all seven
            // LiveData from the new vm.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included title bar gets the same owner, so its own LiveData observation follows this
        // screen's lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each case sets bit 1
        // << slot; for example slot 4 (playerProgress) sets 0x10. Returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAvuProject((androidx.lifecycle.MutableLiveData<com.brareto.engine.avu.engine.AVUProject>) object, fieldId);
            case 1 :
                return onChangeVmShowControllerView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmMaxDurationMsStr((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmCurDurationMsStr((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmPlayerProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmIsPreparing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAvuProject(androidx.lifecycle.MutableLiveData<com.brareto.engine.avu.engine.AVUProject> VmAvuProject, int fieldId) {
        // A LiveData change arrives as BR._all; any other field id leaves the flags alone and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowControllerView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowControllerView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMaxDurationMsStr(androidx.lifecycle.LiveData<java.lang.String> VmMaxDurationMsStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurDurationMsStr(androidx.lifecycle.LiveData<java.lang.String> VmCurDurationMsStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlayerProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmPlayerProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsPreparing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsPreparing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMaxDurationMsStrGetValue = null;
        // vm is read once into a local, so the whole pass works against one view model even if
        // setVm runs meanwhile.
        com.brareto.magicimage.videoedit.vm.ComposePreviewViewModel vm = mVm;
        int vmPlayerProgressGetValueUnboxed = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsPlaying = null;
        java.lang.Boolean vmIsPreparingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowControllerView = null;
        java.lang.Boolean vmIsPlayingGetValue = null;
        boolean isPlayPlay = false;
        boolean vmIsPlayingNot = false;
        java.lang.String vmCurDurationMsStrGetValue = null;
        java.lang.Boolean vmShowControllerViewGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmPlayerProgress = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsPreparing = null;
        com.brareto.engine.avu.engine.AVUProject vmAvuProjectGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmCurDurationMsStr = null;
        java.lang.Integer vmPlayerProgressGetValue = null;
        boolean vmShowControllerViewGetValueUnboxed = false;
        androidx.lifecycle.MutableLiveData<com.brareto.engine.avu.engine.AVUProject> vmAvuProject = null;
        android.graphics.drawable.Drawable datab = null;
        androidx.lifecycle.LiveData<java.lang.String> vmMaxDurationMsStr = null;

        // 0x181 means avuProject (0x1), vm (0x80) or a full refresh (0x100); the same mask guards
        // the previewView update below.
        if ((dirtyFlags & 0x181L) != 0) {


                if (vm != null) {
                    // read vm.avuProject
                    vmAvuProject = vm.getAvuProject();
                }
                // Points slot 0 at the current LiveData, or drops its observer when vm is null, so
                // only the latest vm's project is watched.
                updateLiveDataRegistration(0, vmAvuProject);


                if (vmAvuProject != null) {
                    // read vm.avuProject.getValue()
                    vmAvuProjectGetValue = vmAvuProject.getValue();
                }
        }
        // The mask also holds 0x40 (isPlaying) because the big play button's expression reads both
        // values, so a play-state change must re-read showControllerView too.
        if ((dirtyFlags & 0x1c2L) != 0) {


                if (vm != null) {
                    // read vm.showControllerView
                    vmShowControllerView = vm.getShowControllerView();
                }
                updateLiveDataRegistration(1, vmShowControllerView);


                if (vmShowControllerView != null) {
                    // read vm.showControllerView.getValue()
                    vmShowControllerViewGetValue = vmShowControllerView.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showControllerView.getValue())
                vmShowControllerViewGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmShowControllerViewGetValue);
                // safeUnbox above gave false for a null value; the branch bit goes only into the
                // local copy, 0x1000 when the controller is shown, else 0x800.
                if((dirtyFlags & 0x1c2L) != 0) {
                    if(vmShowControllerViewGetValueUnboxed) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
        }
        if ((dirtyFlags & 0x184L) != 0) {


                if (vm != null) {
                    // read vm.maxDurationMsStr
                    vmMaxDurationMsStr = vm.getMaxDurationMsStr();
                }
                updateLiveDataRegistration(2, vmMaxDurationMsStr);


                if (vmMaxDurationMsStr != null) {
                    // read vm.maxDurationMsStr.getValue()
                    vmMaxDurationMsStrGetValue = vmMaxDurationMsStr.getValue();
                }
        }
        if ((dirtyFlags & 0x188L) != 0) {


                if (vm != null) {
                    // read vm.curDurationMsStr
                    vmCurDurationMsStr = vm.getCurDurationMsStr();
                }
                updateLiveDataRegistration(3, vmCurDurationMsStr);


                if (vmCurDurationMsStr != null) {
                    // read vm.curDurationMsStr.getValue()
                    vmCurDurationMsStrGetValue = vmCurDurationMsStr.getValue();
                }
        }
        // safeUnbox turns a null progress into 0, so with no vm the seek bar is set to 0.
        if ((dirtyFlags & 0x190L) != 0) {


                if (vm != null) {
                    // read vm.playerProgress
                    vmPlayerProgress = vm.getPlayerProgress();
                }
                updateLiveDataRegistration(4, vmPlayerProgress);


                if (vmPlayerProgress != null) {
                    // read vm.playerProgress.getValue()
                    vmPlayerProgressGetValue = vmPlayerProgress.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.playerProgress.getValue())
                vmPlayerProgressGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmPlayerProgressGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {


                if (vm != null) {
                    // read vm.isPreparing
                    vmIsPreparing = vm.isPreparing();
                }
                updateLiveDataRegistration(5, vmIsPreparing);


                if (vmIsPreparing != null) {
                    // read vm.isPreparing.getValue()
                    vmIsPreparingGetValue = vmIsPreparing.getValue();
                }
        }
        // 0x1c0 means isPlaying, vm or a full refresh; a true value picks the playing drawable,
        // while false or null picks the pause drawable, both loaded with the small button's
        // context.
        if ((dirtyFlags & 0x1c0L) != 0) {


                if (vm != null) {
                    // read vm.isPlaying
                    vmIsPlaying = vm.isPlaying();
                }
                updateLiveDataRegistration(6, vmIsPlaying);


                if (vmIsPlaying != null) {
                    // read vm.isPlaying.getValue()
                    vmIsPlayingGetValue = vmIsPlaying.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isPlaying.getValue())
                isPlayPlay = androidx.databinding.ViewDataBinding.safeUnbox(vmIsPlayingGetValue);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(isPlayPlay) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read isPlaying ? videoedit_icon_video_play_state_playing : videoedit_icon_video_play_state_pause
                datab = (isPlayPlay) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSmallPlayStatusBtn.getContext(), R.drawable.videoedit_icon_video_play_state_playing)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSmallPlayStatusBtn.getContext(), R.drawable.videoedit_icon_video_play_state_pause));
        }
        // Runs only when the 0x1c2 block found the controller shown, so isPlaying is read for the
        // big button only then; when only showControllerView changed, this is the one place that
        // pass reads isPlaying.
        if ((dirtyFlags & 0x1000L) != 0) {


                if (vm != null) {
                    // read vm.isPlaying
                    vmIsPlaying = vm.isPlaying();
                }
                updateLiveDataRegistration(6, vmIsPlaying);


                if (vmIsPlaying != null) {
                    // read vm.isPlaying.getValue()
                    vmIsPlayingGetValue = vmIsPlaying.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isPlaying.getValue())
                isPlayPlay = androidx.databinding.ViewDataBinding.safeUnbox(vmIsPlayingGetValue);
            if((dirtyFlags & 0x1c0L) != 0) {
                if(isPlayPlay) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.isPlaying.getValue())
                vmIsPlayingNot = !isPlayPlay;
        }
        // Worked cases: shown true and isPlaying null give vmIsPlayingNot true, so the button
        // shows; shown false passes false no matter what isPlaying holds.
        if ((dirtyFlags & 0x1c2L) != 0) {
            // the big play button shows only while the controller is shown and playback is paused
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.ivBigPlayStatusBtn, vmShowControllerViewGetValueUnboxed ? vmIsPlayingNot : false);
        }
        // Same mask as the block that picked datab, so the drawable set here was always chosen in
        // this pass.
        if ((dirtyFlags & 0x1c0L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSmallPlayStatusBtn, datab);
        }
        // The title is a fixed string, so only a full refresh (0x100) sets it; setVm alone does
        // not.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView0.setTitle("视频预览");
        }
        // These two views take the raw Boolean rather than the unboxed value, so a null reaches
        // bindVisibilityByShowOrGone as null; 0x182 leaves out isPlaying.
        if ((dirtyFlags & 0x182L) != 0) {
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, vmShowControllerViewGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView4, vmShowControllerViewGetValue);
        }
        // mboundView6 follows curDurationMsStr and mboundView8 below follows maxDurationMsStr;
        // each updates only on its own bit, vm or a full refresh.
        if ((dirtyFlags & 0x188L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmCurDurationMsStrGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmMaxDurationMsStrGetValue);
        }
        // mboundView9 follows isPreparing, again passed as a raw Boolean that may be null.
        if ((dirtyFlags & 0x1a0L) != 0) {
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView9, vmIsPreparingGetValue);
        }
        // A null vm or a LiveData with no value passes null to the preview container.
        if ((dirtyFlags & 0x181L) != 0) {
            this.previewView.setMAVUProject(vmAvuProjectGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.sbProgress, vmPlayerProgressGetValueUnboxed);
        }
        // Runs the title bar binding's pending work in this same pass, after its title was set
        // above.
        executeBindingsOn(mboundView0);
    }
}
