/*
 * Keeps the horizontal and vertical options of the correction menu in step with
 * CorrectionViewModel.direction. setVm and changes to the observed direction LiveData set bits in
 * mDirtyFlags and request a rebind. executeBindings clears the bits, reads direction once, turns
 * it into two tests (== 0 for horizontal, == 1 for vertical) and from them picks each option's top
 * drawable and text color. The binding only reads direction and never writes to the view model.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.brareto.magicimage.edit.BR;
import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.vm.CorrectionViewModel;

public class EditDialogCorrectionMenuBindingImpl extends EditDialogCorrectionMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts; sViewsWithIds puts the id-only views in slots 3 to 7, after the root at
    // slot 0 and the two options at slots 1 and 2.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvShapeMaskMenuTitleColor, 3);
    sViewsWithIds.put(R.id.ivClose, 4);
    sViewsWithIds.put(R.id.ivSubmit, 5);
    sViewsWithIds.put(R.id.vShapeMaskMenuLine, 6);
    sViewsWithIds.put(R.id.rulerView, 7);
  }

  // General
  private long mDirtyFlags = -1L;

  public EditDialogCorrectionMenuBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills an 8-slot array from the root's view tree for the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private EditDialogCorrectionMenuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed LiveData slots, only direction at slot 0; the casts depend
    // on the slot order set by the layout and sViewsWithIds.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.brareto.magicimage.edit.ui.widget.RulerView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[6]
        );
    // Clears the tags that mapBindings used to find the views carrying expressions.
    this.llCorrectionItemMenuRoot.setTag(null);
    this.tvCorrectionItemMenuH.setTag(null);
    this.tvCorrectionItemMenuV.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Full-refresh bit; the single update block tests 0x7, which includes it, so the first pass
      // sets both options.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit still set means a pass is pending; executeBindings resets the field to zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than BR.vm returns false and leaves the binding unchanged.
    if (BR.vm == variableId) {
      setVm((CorrectionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable CorrectionViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Bit 0x2 marks the new vm; the next pass reads direction from it and moves the observer
      // there, or drops the observer when vm is null.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is direction; any other slot returns false, so no rebind follows.
    switch (localFieldId) {
      case 0 :
        return onChangeVmDirection((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmDirection(MutableLiveData<Integer> VmDirection, int fieldId) {
    // Only a whole-value change (BR._all) sets bit 0x1 and asks for a rebind.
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
    // Copies and clears the bits under the lock, so changes made during the update set fresh bits
    // for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.Integer> vmDirection = null;
    java.lang.Integer androidDatabindingViewDataBindingSafeUnboxVmDirectionGetInt = 0;
    com.brareto.magicimage.edit.vm.CorrectionViewModel vm = mVm;
    int androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetBoxed = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxed = false;
    android.graphics.drawable.Drawable androidxAppcompatContentResResourcesGetDrawableTvCorrectionItemMenuContextTvDrawableTvCorrectionItemMenuDrawableTop = null;
    java.lang.Integer vmDirectionGet = null;
    android.graphics.drawable.Drawable androidxAppcompatContentResResourcesGetDrawableTvCorrectionItemMenuVContextTvTvCorrectionItemMenuVCompoundDrawableTop = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxedBooleanBooleanFalseIntegerValue0 = false;
    int tvCorrectionItemMenuTvColorSelectTvColorUnselect = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxedBooleanBooleanFalseIntegerValue1 = false;
    int tvCorrectionItemMenuVTvColorSelectTvColorUnselect = 0;

    // 0x7 covers direction, vm and full refresh, so any of them recomputes both options.
    if ((dirtyFlags & 0x7L) != 0) {


      if (vm != null) {
        // read vm.direction
        vmDirection = vm.getDirection();
      }
      // Registers the observer at slot 0 so later direction changes come back through
      // onFieldChange, or drops it when the LiveData is null.
      updateLiveDataRegistration(0, vmDirection);


      if (vmDirection != null) {
        // read vm.direction.get()
        vmDirectionGet = vmDirection.getValue();
      }
      // read androidx.databinding.ViewDataBinding.safeUnbox(vm.direction.get())
      androidDatabindingViewDataBindingSafeUnboxVmDirectionGetInt = androidx.databinding.ViewDataBinding.safeUnbox(vmDirectionGet);
      // read androidx.databinding.ViewDataBinding.safeUnbox(vm.direction.get()) == 0
      androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetBoxed = (androidDatabindingViewDataBindingSafeUnboxVmDirectionGetInt);
      // safeUnbox has already turned null into 0, so a missing vm or direction counts as
      // horizontal selected.
      androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxed = (androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetBoxed) == (0);
      // read androidx.databinding.ViewDataBinding.safeUnbox(vm.direction.get()) == 1
      androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxedBooleanBooleanFalseIntegerValue1 = (androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetBoxed) == (1);
      if((dirtyFlags & 0x7L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxed) {
          dirtyFlags |= 0x10L;
          dirtyFlags |= 0x100L;
        }
        else {
          dirtyFlags |= 0x8L;
          dirtyFlags |= 0x80L;
        }
      }


      // horizontal is selected when direction == 0
      androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxedBooleanBooleanFalseIntegerValue0 = ((androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxed) ? (androidx.databinding.ViewDataBinding.safeUnbox(true)) : (androidx.databinding.ViewDataBinding.safeUnbox(false)));
      // Example: direction 0 gives edit_icon_correction_h_selected and colorSelect for H and the
      // unselected icon and color for V; 1 gives the reverse; any other value, such as 2, leaves
      // both unselected. Each drawable is loaded through AppCompatResources with its target view's
      // context.
      androidxAppcompatContentResResourcesGetDrawableTvCorrectionItemMenuContextTvDrawableTvCorrectionItemMenuDrawableTop = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvCorrectionItemMenuH.getContext(), androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxedBooleanBooleanFalseIntegerValue0 ? com.brareto.magicimage.edit.R.drawable.edit_icon_correction_h_selected : com.brareto.magicimage.edit.R.drawable.edit_icon_correction_h_unselected
      );
      if((dirtyFlags & 0x7L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxedBooleanBooleanFalseIntegerValue1) {
          dirtyFlags |= 0x40L;
          dirtyFlags |= 0x400L;
        }
        else {
          dirtyFlags |= 0x20L;
          dirtyFlags |= 0x200L;
        }
      }


      // read vm.direction == 0 ? R.color.colorSelect : R.color.colorUnselect
      tvCorrectionItemMenuTvColorSelectTvColorUnselect = getColorFromResource(tvCorrectionItemMenuH, androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxedBooleanBooleanFalseIntegerValue0 ? R.color.colorSelect : R.color.colorUnselect);
      // vertical is selected when direction == 1
      androidxAppcompatContentResResourcesGetDrawableTvCorrectionItemMenuVContextTvTvCorrectionItemMenuVCompoundDrawableTop = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvCorrectionItemMenuV.getContext(), androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxedBooleanBooleanFalseIntegerValue1 ? com.brareto.magicimage.edit.R.drawable.edit_icon_correction_v_selected : com.brareto.magicimage.edit.R.drawable.edit_icon_correction_v_unselected
      );


      // read vm.direction == 1 ? R.color.colorSelect : R.color.colorUnselect
      tvCorrectionItemMenuVTvColorSelectTvColorUnselect = getColorFromResource(tvCorrectionItemMenuV, androidxDatabindingViewDataBindingSafeUnboxVmDirectionGetPrimitiveBoxedBooleanBooleanFalseIntegerValue1 ? R.color.colorSelect : R.color.colorUnselect);
    }
    // Applies all four values together whenever any of the three source bits was set;
    // setDrawableTop replaces only the top compound drawable of each option.
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tvCorrectionItemMenuH, androidxAppcompatContentResResourcesGetDrawableTvCorrectionItemMenuContextTvDrawableTvCorrectionItemMenuDrawableTop);
      // The colors were resolved with getColorFromResource against each view, so they are color
      // ints, not resource ids.
      this.tvCorrectionItemMenuH.setTextColor(tvCorrectionItemMenuTvColorSelectTvColorUnselect);
      androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tvCorrectionItemMenuV, androidxAppcompatContentResResourcesGetDrawableTvCorrectionItemMenuVContextTvTvCorrectionItemMenuVCompoundDrawableTop);
      this.tvCorrectionItemMenuV.setTextColor(tvCorrectionItemMenuVTvColorSelectTvColorUnselect);
    }
  }
  /* flag mapping
      flag 0 (0x1L): vm.direction
      flag 1 (0x2L): vm
      flag 2 (0x4L): null
      flag 3 (0x8L): vm.direction == 0 is false
      flag 4 (0x10L): vm.direction == 0 is true
      flag 5 (0x20L): vm.direction == 1 is false
      flag 6 (0x40L): vm.direction == 1 is true
      flag 7 (0x80L): vm.direction == 0 is false
      flag 8 (0x100L): vm.direction == 0 is true
      flag 9 (0x200L): vm.direction == 1 is false
      flag 10 (0x400L): vm.direction == 1 is true
  flag mapping end*/
}
