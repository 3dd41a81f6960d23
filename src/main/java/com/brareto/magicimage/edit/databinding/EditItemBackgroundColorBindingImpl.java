/*
 * Binds one background-colour row: a ConstraintLayout root holding a ColorItemView and an
 * ImageView. The setters and the LiveData callback only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits, clears them, and updates only the
 * views whose inputs changed. The view model's curColor LiveData is observed in local field slot
 * 0, so a change to its value re-runs the border comparison without any setter being called.
 * mDirtyFlags is read and written under synchronized(this), because setters may run on a different
 * thread from the binding pass.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.BR;
import com.brareto.magicimage.edit.vm.BackgroundViewModel;

public class EditItemBackgroundColorBindingImpl extends EditItemBackgroundColorBinding {

    /**
     * Both tables are null: the layout has no included layouts and no id-only views, so
     * mapBindings collects only the three tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.brareto.magicimage.edit.ui.widget.ColorItemView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public EditItemBackgroundColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 matches the tagged views at indices 0 to 2 that the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EditItemBackgroundColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, slot 0, is reserved for observing vm.curColor.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the binding tags that mapBindings relied on leaves the views' tag slots free
        // for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.brareto.magicimage.edit.ui.widget.ColorItemView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets every flag so that the first binding pass fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 (0x10) falls inside every mask in executeBindings (0x12, 0x17 and 0x18),
                // so a full invalidation re-runs all three blocks.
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

    /**
     * Returns false for any variable id other than item, vm or type, so the caller can tell that
     * the variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((Integer) variable);
        }
        else if (BR.vm == variableId) {
            setVm((BackgroundViewModel) variable);
        }
        else if (BR.type == variableId) {
            setType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Integer Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 triggers both the colour block (mask 0x12) and the border block (mask 0x17),
            // because both depend on item.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setVm(@Nullable BackgroundViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setType(@Nullable Integer Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the registration made by updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeVmCurColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCurColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCurColor, int fieldId) {
        // Only the BR._all notification, which signals a LiveData value change, marks curColor
        // dirty. Other field ids are ignored and return false, so no rebind is scheduled.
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
            // Taking a snapshot and clearing under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Integer item = mItem;
        com.brareto.magicimage.edit.vm.BackgroundViewModel vm = mVm;
        java.lang.Integer type = mType;
        java.lang.Integer vmGetCurColorGetValue = null;
        boolean itemBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmCurColor = null;
        int typeUnboxType = 0;
        int colorValue = 0;
        boolean typeGetColorItemBoolean2 = false;

        // A null item unboxes to 0 through safeUnbox.
        if ((dirtyFlags & 0x12L) != 0) {

                // read item
                colorValue = androidx.databinding.ViewDataBinding.safeUnbox(item);
        }
        // Runs when curColor, item or vm changed, or on full invalidation. Example: setting vm
        // alone (0x4) matches this mask but neither 0x12 nor 0x18, so only the border is
        // recomputed.
        if ((dirtyFlags & 0x17L) != 0) {

                if (vm != null) {
                    // read vm.curColor
                    vmCurColor = vm.getCurColor();
                }
                // Swaps the observed LiveData in slot 0 for the current vm's curColor. When vm is
                // null, vmCurColor is null and the old observation is dropped.
                updateLiveDataRegistration(0, vmCurColor);


                if (vmCurColor != null) {
                    // read vm.curColor.value
                    vmGetCurColorGetValue = vmCurColor.getValue();
                }
                // The border flag stays false when item is null. Example: item 5 and curColor
                // value 5 give true; a curColor value of null gives false.
                if (item != null) {
                    // read item.equals(vm.curColor.value)
                    itemBoolean = item.equals(vmGetCurColorGetValue);
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // read type
                typeUnboxType = androidx.databinding.ViewDataBinding.safeUnbox(type);
                typeGetColorItemBoolean2 = (typeUnboxType)==(1);
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView1.setColor(colorValue);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            this.mboundView1.setShowBorder(itemBoolean);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The swatch gets true only for type 1 and the image only for type 2, so at most one
            // of the two receives true.
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, typeGetColorItemBoolean2);
            com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, (typeUnboxType)==(2));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.curColor
        flag 1 (0x2L): item
        flag 2 (0x4L): vm
        flag 3 (0x8L): type
        flag 4 (0x10L): null
    flag mapping end*/
}
