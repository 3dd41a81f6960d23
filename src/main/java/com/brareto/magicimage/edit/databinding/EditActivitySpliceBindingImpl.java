/*
 * Binds the image splice screen layout by mapping its views and five included layouts into one
 * array, then keeping them in sync with a SpliceMainViewModel. A long bit mask of dirty flags
 * records what changed. setVm, invalidateAll and the onChange handlers set bits, and requestRebind
 * schedules executeBindings. That method snapshots the bits and uses them to choose which writes
 * to make. The view model goes to boundView, the current AVUProject from the view model's LiveData
 * goes to previewView, and a fixed title goes to the title bar include. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings also pass through to each of the five
 * included bindings.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.brareto.magicimage.edit.BR;

public class EditActivitySpliceBindingImpl extends EditActivitySpliceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 14 binding slots; at root index 0, the five includes fill slots 3 to 7 in
        // the order of the three arrays.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"common_layout_titlebar", "edit_view_image_menu", "edit_view_text_menu", "edit_view_background_menu", "edit_view_shape_mask_menu"},
            new int[] {3, 4, 5, 6, 7},
            new int[] {com.brareto.magicimage.common.R.layout.common_layout_titlebar,
                com.brareto.magicimage.edit.R.layout.edit_view_image_menu,
                com.brareto.magicimage.edit.R.layout.edit_view_text_menu,
                com.brareto.magicimage.edit.R.layout.edit_view_background_menu,
                com.brareto.magicimage.edit.R.layout.edit_view_shape_mask_menu});
        // Views found by id fill slots 8 to 13. Slots 0, 1 and 2 are the root and the two views
        // that carry bound expressions, boundView and previewView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.clPreviewRoot, 8);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.llMainMenuRoot, 9);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.tvMenuSplice, 10);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.tvMenuMerge, 11);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.tvMenuAddText, 12);
        sViewsWithIds.put(com.brareto.magicimage.edit.R.id.tvMenuAddImage, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding mboundView01;

    public EditActivitySpliceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 14-element array indexed by the two
        // static tables; the private constructor then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private EditActivitySpliceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, ids 0 to 4, which onFieldChange dispatches on.
        super(bindingComponent, root, 5
            , (com.brareto.magicimage.edit.ui.widget.EditEleBoundView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.brareto.magicimage.edit.databinding.EditViewBackgroundMenuBinding) bindings[6]
            , (com.brareto.magicimage.edit.databinding.EditViewImageMenuBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (com.brareto.magicimage.edit.databinding.EditViewShapeMaskMenuBinding) bindings[7]
            , (com.brareto.magicimage.edit.databinding.EditViewTextMenuBinding) bindings[5]
            , (com.brareto.engine.avu.widget.AVUPreviewContainerView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the layout tags used during mapping on the root and the two bound views.
        this.boundView.setTag(null);
        // Registers each included menu binding as a child of this one, so its rebinds run through
        // this binding.
        setContainedBinding(this.llBackgroundItemMenuRoot);
        setContainedBinding(this.llImageItemMenuRoot);
        setContainedBinding(this.llShapeMaskItemMenuRoot);
        setContainedBinding(this.llTextMenuRoot);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        this.previewView.setTag(null);
        setRootTag(root);
        // Sets flag 0x40 so the first executeBindings pass runs every branch, including the title
        // write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces the initial all-ones value. 0x40 passes all three masks in
                // executeBindings: 0x68, 0x60 and 0x40.
                mDirtyFlags = 0x40L;
        }
        mboundView01.invalidateAll();
        llImageItemMenuRoot.invalidateAll();
        llTextMenuRoot.invalidateAll();
        llBackgroundItemMenuRoot.invalidateAll();
        llShapeMaskItemMenuRoot.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means either a local dirty bit or pending work in any included binding; the
            // first hit returns.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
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
        // vm is the only variable id this binding accepts; any other id returns false so the
        // caller knows it was not applied.
        if (BR.vm == variableId) {
            setVm((com.brareto.magicimage.edit.vm.SpliceMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.brareto.magicimage.edit.vm.SpliceMainViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 passes mask 0x60, which updates boundView, and mask 0x68, which re-reads
            // the project LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner, so its LiveData observers follow this screen's
        // lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
        llImageItemMenuRoot.setLifecycleOwner(lifecycleOwner);
        llTextMenuRoot.setLifecycleOwner(lifecycleOwner);
        llBackgroundItemMenuRoot.setLifecycleOwner(lifecycleOwner);
        llShapeMaskItemMenuRoot.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps observed slot to dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8 and 4 to 0x10.
        // Unknown ids return false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLlShapeMaskItemMenuRoot((com.brareto.magicimage.edit.databinding.EditViewShapeMaskMenuBinding) object, fieldId);
            case 1 :
                return onChangeLlImageItemMenuRoot((com.brareto.magicimage.edit.databinding.EditViewImageMenuBinding) object, fieldId);
            case 2 :
                return onChangeLlBackgroundItemMenuRoot((com.brareto.magicimage.edit.databinding.EditViewBackgroundMenuBinding) object, fieldId);
            case 3 :
                return onChangeVmAvuProject((androidx.lifecycle.MutableLiveData<com.brareto.engine.avu.engine.AVUProject>) object, fieldId);
            case 4 :
                return onChangeLlTextMenuRoot((com.brareto.magicimage.edit.databinding.EditViewTextMenuBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlShapeMaskItemMenuRoot(com.brareto.magicimage.edit.databinding.EditViewShapeMaskMenuBinding LlShapeMaskItemMenuRoot, int fieldId) {
        // Only a whole-object change, BR._all, marks the bit. Bits 0x1, 0x2, 0x4 and 0x10 are not
        // tested by any mask, so they only lead to the child executeBindingsOn calls.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlImageItemMenuRoot(com.brareto.magicimage.edit.databinding.EditViewImageMenuBinding LlImageItemMenuRoot, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlBackgroundItemMenuRoot(com.brareto.magicimage.edit.databinding.EditViewBackgroundMenuBinding LlBackgroundItemMenuRoot, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAvuProject(androidx.lifecycle.MutableLiveData<com.brareto.engine.avu.engine.AVUProject> VmAvuProject, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlTextMenuRoot(com.brareto.magicimage.edit.databinding.EditViewTextMenuBinding LlTextMenuRoot, int fieldId) {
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
        // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.brareto.engine.avu.engine.AVUProject> vmAvuProject = null;
        com.brareto.magicimage.edit.vm.SpliceMainViewModel vm = mVm;
        com.brareto.engine.avu.engine.AVUProject vmAvuProjectGetValue = null;

        // 0x68 is vm (0x20), vm.avuProject (0x8) or full invalidation (0x40). For example, a
        // posted project sets 0x8: 0x8 & 0x68 is 0x8, so the value is re-read and previewView
        // updates, but 0x8 & 0x60 is 0, so boundView is left alone.
        if ((dirtyFlags & 0x68L) != 0) {



                if (vm != null) {
                    // read vm.getAvuProject()
                    vmAvuProject = vm.getAvuProject();
                }
                // Runs even when vmAvuProject is null, so a null or swapped view model drops the
                // old observer; changes on slot 3 arrive at onChangeVmAvuProject.
                updateLiveDataRegistration(3, vmAvuProject);


                if (vmAvuProject != null) {
                    // read vm.getAvuProject().getValue()
                    vmAvuProjectGetValue = vmAvuProject.getValue();
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.boundView.setViewModel(vm);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The title is written only on full invalidation, since no variable feeds it.
            this.mboundView01.setTitle("图片拼接");
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.previewView.setMAVUProject(vmAvuProjectGetValue);
        }
        // Included bindings run after this binding's own writes, in the same fixed order used by
        // invalidateAll.
        executeBindingsOn(mboundView01);
        executeBindingsOn(llImageItemMenuRoot);
        executeBindingsOn(llTextMenuRoot);
        executeBindingsOn(llBackgroundItemMenuRoot);
        executeBindingsOn(llShapeMaskItemMenuRoot);
    }
    /**
     * Starts as all ones until the constructor's invalidateAll replaces it with 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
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
