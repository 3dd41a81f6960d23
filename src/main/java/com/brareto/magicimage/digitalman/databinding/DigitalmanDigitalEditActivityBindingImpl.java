/*
 * Binds the digital-human edit screen layout to a DigitalEditViewModel. The constructor maps the
 * inflated view tree into 17 slots, keeps the three included layouts as child bindings, and
 * schedules a first pass. Setting vm, or a change in one of its observed LiveData objects, sets a
 * bit in mDirtyFlags. executeBindings later takes those bits, re-reads only the affected LiveData,
 * re-registers observers, and updates the visibility and text of the matching views before running
 * the child bindings. invalidateAll, hasPendingBindings and setLifecycleOwner all pass through to
 * the same three children.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brareto.magicimage.digitalman.BR;

/**
 * 专门处理数字人编辑界面的绑定操作。
 */
public class DigitalmanDigitalEditActivityBindingImpl extends DigitalmanDigitalEditActivityBinding {

    /**
     * Include table for the 17 binding slots: the view in slot 0 includes the title bar at slot
     * 10, and the view in slot 5 includes the play controller at slot 11 and the bottom menu at
     * slot 12.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13–16 so mapBindings can place views that carry no binding expression
     * but are exposed as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 17 here must equal the slot count passed to mapBindings in the public constructor,
        // or included bindings would land outside the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar"},
            new int[] {10},
            new int[] {com.brareto.magicimage.common.R.layout.common_layout_titlebar});
        sIncludes.setIncludes(5, 
            new String[] {"digitalman_digital_edit_play_controller", "digitalman_digital_edit_bottom_menu"},
            new int[] {11, 12},
            new int[] {com.brareto.magicimage.digitalman.R.layout.digitalman_digital_edit_play_controller,
                com.brareto.magicimage.digitalman.R.layout.digitalman_digital_edit_bottom_menu});
        // Ids not listed here or in the include table are found by layout tag during mapBindings
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brareto.magicimage.digitalman.R.id.clLiveWindows, 13);
        sViewsWithIds.put(com.brareto.magicimage.digitalman.R.id.nvsLiveWindow, 14);
        sViewsWithIds.put(com.brareto.magicimage.digitalman.R.id.previewTouchView, 15);
        sViewsWithIds.put(com.brareto.magicimage.digitalman.R.id.exitColorCollectMode, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views below are kept privately because they have expressions but no id: slots 1 and 7 follow
     * colorCollectMode, 3 shows the layer name, 4 needs colorCollectMode and scene type 2, and 8
     * and 9 show the loading status.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.noober.background.view.BLTextView mboundView3;
    @NonNull
    private final com.noober.background.view.BLTextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks the root once and fills a 17-element array that the private constructor
     * then casts slot by slot.
     */
    public DigitalmanDigitalEditActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DigitalmanDigitalEditActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local fields, ids 0–7, that onFieldChange dispatches
        // on. The cast order must match the parameter order of the abstract superclass
        // constructor.
        super(bindingComponent, root, 8
            , (com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditBottomMenuBinding) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.brareto.magicimage.digitalman.widget.ColorCollectView) bindings[2]
            , (com.noober.background.view.BLTextView) bindings[16]
            , (com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding) bindings[10]
            , (com.meicam.sdk.NvsLiveWindow) bindings[14]
            , (com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditPlayControllerBinding) bindings[11]
            , (com.brareto.magicimage.digitalman.widget.PreviewTouchView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Registers each included binding as contained by this one, so it is treated as part of
        // this binding rather than left standalone.
        setContainedBinding(this.bottomMenu);
        // Clearing the tag removes the layout marker that mapBindings used to find the view,
        // leaving the tag free for other use.
        this.clBottom.setTag(null);
        this.colorCollectView.setTag(null);
        setContainedBinding(this.llHeadRoot);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.noober.background.view.BLTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.noober.background.view.BLTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setContainedBinding(this.playControl);
        this.rvScene.setTag(null);
        // Stores this binding on the root view so a later bind or lookup on the same view returns
        // this instance.
        setRootTag(root);
        // Schedules the first binding pass so every view is filled before it is first drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x200 is contained in every mask that
                // executeBindings checks, so it alone forces all values to be re-read and the
                // title to be set.
                mDirtyFlags = 0x200L;
        }
        // Child bindings have their own flags and must be invalidated separately, or their views
        // would stay stale.
        llHeadRoot.invalidateAll();
        playControl.invalidateAll();
        bottomMenu.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or any of the three included bindings still has dirty
     * flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (llHeadRoot.hasPendingBindings()) {
            return true;
        }
        if (playControl.hasPendingBindings()) {
            return true;
        }
        if (bottomMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Bit 0x100 appears in every vm-dependent mask, so a new vm, including null, makes the
        // next pass re-read and re-register all five LiveData fields.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        llHeadRoot.setLifecycleOwner(lifecycleOwner);
        playControl.setLifecycleOwner(lifecycleOwner);
        bottomMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlayControl((com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditPlayControllerBinding) object, fieldId);
            case 1 :
                return onChangeVmCurrentLayerName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCurrentScene((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.SceneInfo>) object, fieldId);
            case 3 :
                return onChangeVmLoadingStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBottomMenu((com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditBottomMenuBinding) object, fieldId);
            case 5 :
                return onChangeLlHeadRoot((com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding) object, fieldId);
            case 6 :
                return onChangeVmMixSceneMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeVmColorCollectMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayControl(com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditPlayControllerBinding PlayControl, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit. Any other field id returns false, so
        // no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentLayerName(androidx.lifecycle.MutableLiveData<java.lang.String> VmCurrentLayerName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentScene(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.SceneInfo> VmCurrentScene, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoadingStatus(androidx.lifecycle.MutableLiveData<java.lang.String> VmLoadingStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomMenu(com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditBottomMenuBinding BottomMenu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlHeadRoot(com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding LlHeadRoot, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMixSceneMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMixSceneMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmColorCollectMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmColorCollectMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCurrentLayerNameGetValue = null;
        java.lang.Boolean vmColorCollectModeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCurrentLayerName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMixSceneMode = null;
        boolean vmLoadingStatusGetValueEmpty = false;
        androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.SceneInfo> vmCurrentScene = null;
        com.brareto.magicimage.digitalman.bean.SceneInfo vmCurrentSceneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmColorCollectMode = null;
        java.lang.String vmLoadingStatusGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmLoadingStatus = null;
        java.lang.Boolean vmMixSceneModeGetValue = null;
        int vmCurrentSceneGetValueType = 0;
        boolean vmColorCollectModeGetValueBoolean = false;
        com.brareto.magicimage.digitalman.vm.DigitalEditViewModel vm = mVm;
        boolean vmCurrentSceneGetValueTypeEq2 = false;
        boolean vmColorCollectModeGetValueBooleanVmCurrentSceneGetValueTypeEq2BooleanFalse = false;

        // 0x302 is vm, full invalidation or currentLayerName. A null vm leaves the LiveData null,
        // which unregisters slot 1 and leaves the text null.
        if ((dirtyFlags & 0x302L) != 0) {

                if (vm != null) {
                    // read vm.currentLayerName
                    vmCurrentLayerName = vm.getCurrentLayerName();
                }
                // Re-points observer slot 1 to whatever LiveData the current vm returns, dropping
                // the observer on the previous one.
                updateLiveDataRegistration(1, vmCurrentLayerName);


                if (vmCurrentLayerName != null) {
                    // read vm.currentLayerName.getValue()
                    vmCurrentLayerNameGetValue = vmCurrentLayerName.getValue();
                }
        }
        // 0x308 covers vm, full invalidation or loadingStatus.
        if ((dirtyFlags & 0x308L) != 0) {

                if (vm != null) {
                    // read vm.loadingStatus
                    vmLoadingStatus = vm.getLoadingStatus();
                }
                updateLiveDataRegistration(3, vmLoadingStatus);


                if (vmLoadingStatus != null) {
                    // read vm.loadingStatus.getValue()
                    vmLoadingStatusGetValue = vmLoadingStatus.getValue();
                }


                // read vmLoadingStatus.getValue().equals("")
                vmLoadingStatusGetValueEmpty = (vmLoadingStatusGetValue) != null ? vmLoadingStatusGetValue.equals("") : false;
        }
        // 0x340 covers vm, full invalidation or mixSceneMode, which only drives rvScene
        // visibility.
        if ((dirtyFlags & 0x340L) != 0) {

                if (vm != null) {
                    // read vm.mixSceneMode
                    vmMixSceneMode = vm.getMixSceneMode();
                }
                updateLiveDataRegistration(6, vmMixSceneMode);


                if (vmMixSceneMode != null) {
                    // read vm.mixSceneMode.getValue()
                    vmMixSceneModeGetValue = vmMixSceneMode.getValue();
                }
        }
        // 0x384 covers vm, full invalidation, colorCollectMode or currentScene. The unboxed result
        // picks bit 0x800 (true) or 0x400 (false), and that bit decides whether the scene is read
        // below.
        if ((dirtyFlags & 0x384L) != 0) {

                if (vm != null) {
                    // read vm.colorCollectMode
                    vmColorCollectMode = vm.getColorCollectMode();
                }
                updateLiveDataRegistration(7, vmColorCollectMode);


                if (vmColorCollectMode != null) {
                    // read vm.colorCollectMode.getValue()
                    vmColorCollectModeGetValue = vmColorCollectMode.getValue();
                }


                // read safeUnbox(vm.colorCollectMode.getValue())
                vmColorCollectModeGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmColorCollectModeGetValue);
            if((dirtyFlags & 0x384L) != 0) {
                // safeUnbox turns a null Boolean into false, so a missing colorCollectMode value
                // takes the 0x400 branch.
                if(vmColorCollectModeGetValueBoolean) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // currentScene is only read and registered in slot 2 when color-collect mode is on.
        // Otherwise its type stays 0 and the comparison stays false.
        if ((dirtyFlags & 0x800L) != 0) {

                if (vm != null) {
                    // read vm.currentScene
                    vmCurrentScene = vm.getCurrentScene();
                }
                updateLiveDataRegistration(2, vmCurrentScene);


                if (vmCurrentScene != null) {
                    // read vm.currentScene.getValue()
                    vmCurrentSceneGetValue = vmCurrentScene.getValue();
                }


                // A null scene leaves the type at 0, which never equals 2.
                if (vmCurrentSceneGetValue != null) {
                    // read vm.currentScene.getValue().getType()
                    vmCurrentSceneGetValueType = vmCurrentSceneGetValue.getType();
                }


                // read vm.currentScene.getValue().getType() == 2
                vmCurrentSceneGetValueTypeEq2 = (vmCurrentSceneGetValueType) == (2);
        }

        // For example, colorCollectMode true with scene type 2 gives true, and true with type 1
        // gives false. With false the result is false without using the scene.
        if ((dirtyFlags & 0x384L) != 0) {

                // read safeUnbox(vm.colorCollectMode.getValue()) ? vm.currentScene.getValue().getType() == 2 : false
                vmColorCollectModeGetValueBooleanVmCurrentSceneGetValueTypeEq2BooleanFalse = ((vmColorCollectModeGetValueBoolean) ? (vmCurrentSceneGetValueTypeEq2) : (false));
        }
        // batch finished

        if ((dirtyFlags & 0x380L) != 0) {

            // The boxed Boolean is passed as is, so all three views follow the same
            // colorCollectMode value, null included.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.colorCollectView, vmColorCollectModeGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, vmColorCollectModeGetValue);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView7, vmColorCollectModeGetValue);
        }
        // The title is a constant, so it is only applied when 0x200 is set, which happens on the
        // first pass and after invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {

            this.llHeadRoot.setTitle("数字人");
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // Runs under the same mask that read the value, so the text is never set from a value
            // left null because it was skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmCurrentLayerNameGetValue);
        }
        if ((dirtyFlags & 0x384L) != 0) {

            // mboundView4 is shown only when color-collect mode is on and the current scene type
            // is 2.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView4, vmColorCollectModeGetValueBooleanVmCurrentSceneGetValueTypeEq2BooleanFalse);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // Visibility is the negation of the emptiness flag, so an empty string hides the
            // status row and any other value, null included, shows it.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView8, !vmLoadingStatusGetValueEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmLoadingStatusGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The scene list is shown or hidden from mixSceneMode's raw Boolean value.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.rvScene, vmMixSceneModeGetValue);
        }
        // Included bindings are run after this binding's own views, each only if it has pending
        // flags of its own.
        executeBindingsOn(llHeadRoot);
        executeBindingsOn(playControl);
        executeBindingsOn(bottomMenu);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playControl
        flag 1 (0x2L): vm.currentLayerName
        flag 2 (0x4L): vm.currentScene
        flag 3 (0x8L): vm.loadingStatus
        flag 4 (0x10L): bottomMenu
        flag 5 (0x20L): llHeadRoot
        flag 6 (0x40L): vm.mixSceneMode
        flag 7 (0x80L): vm.colorCollectMode
        flag 8 (0x100L): vm
        flag 9 (0x200L): null
        flag 10 (0x400L): safeUnbox(vm.colorCollectMode.getValue()) is false
        flag 11 (0x800L): safeUnbox(vm.colorCollectMode.getValue()) is true
    flag mapping end*/
}
