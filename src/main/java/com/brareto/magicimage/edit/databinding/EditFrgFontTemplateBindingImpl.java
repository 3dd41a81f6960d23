/*
 * Concrete binding for the font template page. The constructor locates the root FrameLayout and
 * the RecyclerView, tags the root and marks everything dirty. Assigning vm only sets a dirty bit,
 * notifies observers of BR.vm and schedules a rebind. No view reads from the model, so a rebind
 * changes nothing on screen.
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
import com.brareto.magicimage.edit.ui.font.vm.FontViewModel;

/**
 * Binding for edit_frg_font_template. Its layout has no binding expressions, so executeBindings only clears the dirty flags.
 */
public class EditFrgFontTemplateBindingImpl extends EditFrgFontTemplateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps the rvContent id to slot 1 of the bindings array. Slot 0 is the root, which is why
    // mapBindings is given an array size of 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rvContent, 1);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  // variables
  public EditFrgFontTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private EditFrgFontTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no LiveData or observable is watched, which is why onFieldChange
    // always returns false.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the bit above vm's 0x1 and stands for a full refresh with no particular variable
      // changed.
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
    // Any other variable id returns false, so callers can tell this layout does not declare it.
    if (BR.vm == variableId) {
      setVm((com.brareto.magicimage.edit.ui.font.vm.FontViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable FontViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
