/*
 * Binds one shape-mask list cell: a root layout, two BLView overlays and an icon image, driven by
 * a ShapeMaskBean item and a ShapeMaskViewModel. The setters and the observer of the view model's
 * current-shape LiveData OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits, compares the current shape with the item by reference, and passes that result
 * to the two overlays in opposite senses. The icon is reloaded only when the item changes or all
 * bindings are invalidated.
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
import com.brareto.magicimage.edit.bean.ShapeMaskBean;
import com.brareto.magicimage.edit.vm.ShapeMaskViewModel;

public class EditItemShapeMaskBindingImpl extends EditItemShapeMaskBinding {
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
  private final com.noober.background.view.BLView mboundView1;

  @NonNull
  private final com.noober.background.view.BLView mboundView2;

  @NonNull
  private final android.widget.ImageView mboundView3;

  public EditItemShapeMaskBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four tagged views are collected in the order root, first overlay, second overlay, icon,
    // matching the indices cast in the private constructor. sViewsWithIds is null because no
    // ID-only view is kept.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private EditItemShapeMaskBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No view is passed to the parent, because every bound view is a private field here; the 1 is
    // the single observed LiveData slot.
    super(bindingComponent, root, 1);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.noober.background.view.BLView)bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.noober.background.view.BLView)bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.ImageView)bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x8, which lies inside both masks, so the first pass writes the overlays
    // and the icon.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.vm == variableId) {
      setVm((com.brareto.magicimage.edit.vm.ShapeMaskViewModel) variable);
    }
    else if (BR.item == variableId) {
      setItem((com.brareto.magicimage.edit.bean.ShapeMaskBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable ShapeMaskViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Bit 0x2 reaches only the 0xf blocks, so a new view model re-compares the shape without
        // reloading the icon.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  public void setItem(@Nullable ShapeMaskBean Item) {
    this.mItem = Item;
    synchronized(this) {
        // Bit 0x4 lies in both masks, so the overlays are re-evaluated and the icon is reloaded.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmCurShape((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.ShapeMaskBean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVmCurShape(
      MutableLiveData<ShapeMaskBean> VmCurShape, int fieldId) {
    // Only whole-value changes count, and returning true lets the base class schedule a rebind;
    // any other field ID sets nothing.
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
      // The flags are copied and cleared under the lock, so a change that arrives during the
      // update lands in the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.brareto.magicimage.edit.vm.ShapeMaskViewModel vm = mVm;
    com.brareto.magicimage.edit.bean.ShapeMaskBean item = mItem;
    java.lang.String itemIcon = null;
    androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.ShapeMaskBean> vmCurShape = null;
    boolean vmCurShapeValueItem2 = false;
    boolean vmCurShapeValueItem1 = false;
    com.brareto.magicimage.edit.bean.ShapeMaskBean vmCurShapeValue = null;

    if ((dirtyFlags & 0xfL) != 0) {
      if (vm != null) {
          // read vm.curShape
          vmCurShape = vm.getCurShape();
      }
      // Registers slot 0 on whatever LiveData the current view model returns, so later value
      // changes come back through onFieldChange.
      updateLiveDataRegistration(0, vmCurShape);
      // The comparisons that follow use references, not equals. An equal but distinct bean counts
      // as different, and when both the item and the current value are null, for example with no
      // view model and no item, they count as the same.
      if (vmCurShape != null) {
          // read vm.curShape.getValue()
          vmCurShapeValue = vmCurShape.getValue();
      }
      // read vm.curShape.getValue() == item
      vmCurShapeValueItem1 = (vmCurShapeValue) == (item);
      // read vm.curShape.getValue() != item
      vmCurShapeValueItem2 = (vmCurShapeValue) != (item);
      // The icon is read only for bit 0x4 or 0x8. A LiveData-only change (0x1) leaves itemIcon
      // null, but it also skips the icon block below.
      if((dirtyFlags & 0xcL) != 0) {
        if(item != null) {
          // read item.icon
          itemIcon = item.getIcon();
        }
      }
    }
    if ((dirtyFlags & 0xfL) != 0) {

      // The two calls get opposite booleans, so exactly one overlay receives true: mboundView1
      // when the item is not the current shape, and mboundView2 when it is.
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, vmCurShapeValueItem2);
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, vmCurShapeValueItem1);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // A null item passes a null icon path.
      com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.mboundView3, itemIcon);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.curShape
      flag 1 (0x2L): vm
      flag 2 (0x4L): item
      flag 3 (0x8L): null
  flag mapping end*/
}
