/*
 * Maps the inflated tree into six slots and casts each slot into the base class fields: slot 0 is
 * the root ConstraintLayout and slots 1 to 5 are the views with ids. Pending work is tracked in
 * mDirtyFlags, where 0x1 marks a changed vm and 0x2 a full invalidate. Because the layout reads
 * nothing from the vm, executeBindings only clears the flags.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.BR;
import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel;

/**
 * Binding for edit_dialog_typesetting_menu. Its layout has no binding expressions, so executeBindings only clears the dirty flags.
 */
public class EditDialogTypesettingMenuBindingImpl extends EditDialogTypesettingMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array, and the slot decides which cast
    // receives the view; for example, ivSubmit is slot 2 and becomes the first view argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTypesettingMenuTitle, 1);
    sViewsWithIds.put(R.id.ivSubmit, 2);
    sViewsWithIds.put(R.id.vTypesettingMenuLine, 3);
    sViewsWithIds.put(R.id.tabLayout, 4);
    sViewsWithIds.put(R.id.vpContent, 5);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  // variables
  public EditDialogTypesettingMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private EditDialogTypesettingMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.tabs.TabLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[5]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the root's layout tag and then calling setRootTag marks the root as owned by this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts dirty so one binding pass is scheduled as soon as the binding exists.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the bit just above the vm bit, so a full invalidate stays distinct from a vm
      // change.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the vm id is accepted; any other id returns false so the caller can tell the variable
    // is unknown to this layout.
    if (BR.vm == variableId) {
      setVm((com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable SpliceTypesettingViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the bindable vm property are told before the rebind is scheduled.
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
