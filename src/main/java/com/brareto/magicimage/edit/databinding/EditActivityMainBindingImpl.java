/*
 * Concrete binding for edit_activity_main. The constructor has mapBindings fill a 15-slot array,
 * using sIncludes for the five included layouts and sViewsWithIds for the plain id views, then
 * hands the slots to the base fields. mDirtyFlags is a bitmask shared by setVm, the onChange
 * callbacks and invalidateAll. Each of them sets bits and requests a rebind, and executeBindings
 * later reads and clears the bits to decide which views to push values into. Lifecycle owner,
 * invalidation and pending-binding checks are passed on to each of the five included bindings.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.brareto.engine.avu.engine.AVUProject;
import com.brareto.engine.avu.widget.AVUPreviewContainerView;
import com.brareto.magicimage.common.R;
import com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding;
import com.brareto.magicimage.edit.BR;
import com.brareto.magicimage.edit.ui.widget.EditEleBoundView;
import com.brareto.magicimage.edit.vm.ImageEditViewModel;

public class EditActivityMainBindingImpl extends EditActivityMainBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array has 15 slots. Slot 0 (the root) holds five included layouts in slots 3 to 7.
        // The title bar's layout id comes from the common module's R, and the menus come from this
        // module's R.
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(0,
            new String[] {"common_layout_titlebar", "edit_view_image_menu", "edit_view_text_menu", "edit_view_background_menu", "edit_view_shape_mask_menu"},
            new int[] {3, 4, 5, 6, 7},
            new int[] {R.layout.common_layout_titlebar,
                com.brareto.magicimage.edit.R.layout.edit_view_image_menu,
                com.brareto.magicimage.edit.R.layout.edit_view_text_menu,
                com.brareto.magicimage.edit.R.layout.edit_view_background_menu,
                com.brareto.magicimage.edit.R.layout.edit_view_shape_mask_menu});
        // These id views have no expressions bound to them; they only get slots 8 to 14 so they
        // can be exposed as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.clPreviewRoot, 8);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.llMainMenuRoot, 9);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.tvMenuSize, 10);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.tvMenuLut, 11);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.tvMenuBackground, 12);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.tvMenuAddText, 13);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.tvMenuAddImage, 14);
    }

    /**
     * The title bar binding (slot 3) is kept private, since the base class exposes no field for
     * it.
     */
    @NonNull
    private final CommonLayoutTitlebarBinding mboundView0;

    /**
     * The root ConstraintLayout, from slot 0.
     */
    @NonNull
    private final ConstraintLayout mboundView01;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 0x40
     * before any binding pass.
     */
    private long mDirtyFlags = -1;

    public EditActivityMainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private EditActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot layout: 1 previewView, 2 boundView, 4 image menu, 5 text menu, 6 background menu, 7
        // shape-mask menu, 8 to 14 the id views. Five is the number of observed slots, 0 to 4,
        // handled in onFieldChange.
        super(bindingComponent, root, 5, (EditEleBoundView)bindings[2], (ConstraintLayout)bindings[8], (EditViewBackgroundMenuBinding) bindings[6], (EditViewImageMenuBinding) bindings[4], (LinearLayout)bindings[9], (EditViewShapeMaskMenuBinding) bindings[7], (EditViewTextMenuBinding) bindings[5], (AVUPreviewContainerView)bindings[1], (TextView)bindings[14], (TextView)bindings[13], (TextView)bindings[12], (TextView)bindings[11], (TextView)bindings[10]);
        this.boundView.setTag(null);
        // Registers each included binding as a child of this one, so their binding passes are tied
        // to this binding's.
        setContainedBinding(this.llBackgroundItemMenuRoot);
        setContainedBinding(this.llImageItemMenuRoot);
        setContainedBinding(this.llShapeMaskItemMenuRoot);
        setContainedBinding(this.llTextMenuRoot);
        this.mboundView0 = (CommonLayoutTitlebarBinding) bindings[3] ;
        setContainedBinding(this.mboundView0);

        this.mboundView01 = (ConstraintLayout) bindings[0] ;
        this.mboundView01.setTag(null);

        this.previewView.setTag(null);
        setRootTag(root);
        // Sets flag 6 and schedules the first pass, which sets the title and pushes the still-null
        // model values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 lies inside both the 0x68 and 0x60 masks, so every
                // branch of executeBindings runs regardless of earlier bits.
                mDirtyFlags = 0x40L;
        }
        mboundView0.invalidateAll();
        llImageItemMenuRoot.invalidateAll();
        llTextMenuRoot.invalidateAll();
        llBackgroundItemMenuRoot.invalidateAll();
        llShapeMaskItemMenuRoot.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the same lock that writers use. After that, any included
            // binding with pending work also makes this return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (llImageItemMenuRoot.hasPendingBindings()) {
            return true;
        }
        if (llTextMenuRoot.hasPendingBindings()) {
            return true;
        }
        if (llBackgroundItemMenuRoot.hasPendingBindings()) {
            return true;
        }
        if (llShapeMaskItemMenuRoot.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id, for example BR.title (7), returns false, which
        // tells the caller that this layout has no such variable.
        if (BR.vm == variableId) {
            setVm((ImageEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ImageEditViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 5 (0x20) falls within the 0x68 and 0x60 masks. The next pass therefore re-reads
            // vm.avuProject, re-registers its observer and gives the new model to boundView.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The vm.avuProject LiveData registered in slot 3 is only observed once a lifecycle owner
        // is set, and each child binding needs the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        llImageItemMenuRoot.setLifecycleOwner(lifecycleOwner);
        llTextMenuRoot.setLifecycleOwner(lifecycleOwner);
        llBackgroundItemMenuRoot.setLifecycleOwner(lifecycleOwner);
        llShapeMaskItemMenuRoot.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number the object was registered under; slot 3 is the project
        // LiveData, and the rest are the included bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeLlShapeMaskItemMenuRoot((EditViewShapeMaskMenuBinding) object, fieldId);
            case 1 :
                return onChangeLlImageItemMenuRoot((EditViewImageMenuBinding) object, fieldId);
            case 2 :
                return onChangeLlBackgroundItemMenuRoot((EditViewBackgroundMenuBinding) object, fieldId);
            case 3 :
                return onChangeVmAvuProject((MutableLiveData<AVUProject>) object, fieldId);
            case 4 :
                return onChangeLlTextMenuRoot((EditViewTextMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlShapeMaskItemMenuRoot(EditViewShapeMaskMenuBinding ViewVariable, int fieldId) {
        // Only a whole-object change (BR._all) marks the slot dirty. Flags 0x1, 0x2, 0x4 and 0x10
        // are not in any executeBindings mask, so they only lead to a pass that re-runs the child
        // bindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlImageItemMenuRoot(EditViewImageMenuBinding ViewVariable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlBackgroundItemMenuRoot(EditViewBackgroundMenuBinding ViewVariable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAvuProject(MutableLiveData<AVUProject> VmAvuProject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x8 is inside 0x68, so a new project value re-pushes only previewView and
                    // leaves boundView alone.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlTextMenuRoot(EditViewTextMenuBinding ViewVariable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared together under the lock, so a change made while binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brareto.magicimage.edit.vm.ImageEditViewModel vm = mVm;
        com.brareto.engine.avu.engine.AVUProject vmAvuProjectGetValue = null;
        androidx.lifecycle.MutableLiveData<com.brareto.engine.avu.engine.AVUProject> vmAvuProject = null;

        // 0x68 is vm (0x20), vm.avuProject (0x8) and full invalidation (0x40) together.
        if ((dirtyFlags & 0x68L) != 0) {



                if (vm != null) {
                    // read vm.avuProject
                    vmAvuProject = vm.getAvuProject();
                }
                // Runs even when the LiveData is null. This moves the slot-3 observer onto the
                // current model's LiveData, or drops it if there is none, so a null vm ends with
                // previewView receiving null.
                updateLiveDataRegistration(3, vmAvuProject);


                if (vmAvuProject != null) {
                    // read vm.avuProject.value
                    vmAvuProjectGetValue = vmAvuProject.getValue();
                }
        }


        // 0x60 is vm plus full invalidation; a new project value alone doesn't reach this branch.
        if ((dirtyFlags & 0x60L) != 0) {

            this.boundView.setViewModel(vm);
        }
        if ((dirtyFlags & 0x40L) != 0) {

                // The title is a fixed string, so it is only set on full invalidation.
                this.mboundView0.setTitle("图片编辑");
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.previewView.setMAVUProject(vmAvuProjectGetValue);
        }
        // Children are run after this binding's own updates, and each one checks its own dirty
        // state.
        executeBindingsOn(mboundView0);
        executeBindingsOn(llImageItemMenuRoot);
        executeBindingsOn(llTextMenuRoot);
        executeBindingsOn(llBackgroundItemMenuRoot);
        executeBindingsOn(llShapeMaskItemMenuRoot);
    }
    /* flag mapping
        flag 0 (0x1L): llShapeMaskItemMenuRoot
        flag 1 (0x2L): llImageItemMenuRoot
        flag 2 (0x4L): llBackgroundItemMenuRoot
        flag 3 (0x8L): vm.avuProject
        flag 4 (0x10L): llTextMenuRoot
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
