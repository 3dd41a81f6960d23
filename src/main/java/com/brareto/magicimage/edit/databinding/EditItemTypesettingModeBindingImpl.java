/*
 * Keeps one typesetting item view in step with its SpliceTypesettingBean and the view model's
 * current selection. Setters and LiveData callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears the flags, recomputes only what those bits
 * touch, and re-registers the observer on vm.curSelectTypesetting on every pass. The selection
 * check is reference equality, so an equal but distinct bean does not count as selected.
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
import com.brareto.magicimage.edit.bean.SpliceTypesettingBean;
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel;

/**
 * Binds one layout item: picture (binding_1), selection frame (binding_2, shown when item is
 * vm.curSelectTypesetting) and title (binding_3).
 */
public class EditItemTypesettingModeBindingImpl extends EditItemTypesettingModeBinding {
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
  private final android.widget.ImageView mboundView1;

  @NonNull
  private final com.noober.background.view.BLView mboundView2;

  @NonNull
  private final android.widget.TextView mboundView3;

  public EditItemTypesettingModeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private EditItemTypesettingModeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reserves one local field, slot 0, for the curSelectTypesetting LiveData that executeBindings
    // observes.
    super(bindingComponent, root, 1);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.noober.background.view.BLView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting only bit 3 is enough, because executeBindings treats 0x8 as touching every view:
      // the bit lies inside both the 0xa and 0xf masks.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((SpliceTypesettingBean) variable);
    }
    else if (BR.vm == variableId) {
      setVm((SpliceTypesettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable SpliceTypesettingBean Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setVm(@Nullable SpliceTypesettingViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The cast holds because slot 0 is only ever registered with vm.getCurSelectTypesetting().
        return onChangeVmCurSelectTypesetting((MutableLiveData<SpliceTypesettingBean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVmCurSelectTypesetting(MutableLiveData<SpliceTypesettingBean> VmCurSelectTypesetting,
      int fieldId) {
    // Only whole-value changes (BR._all) from the LiveData mark the selection dirty. Returning
    // true tells the base class to schedule a rebind.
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
      // Flags are copied and zeroed under the lock, so a setter running during the rebind sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SpliceTypesettingBean item = mItem;
    SpliceTypesettingViewModel vm = mVm;
    String itemIcon = null;
    String itemTitle = null;
    MutableLiveData<SpliceTypesettingBean> vmCurSelectTypesetting = null;
    SpliceTypesettingBean vmCurSelectTypesettingValue = null;
    boolean selected = false;

    // 0xf covers all four bits, so any change reaches this block. For example, if only the
    // selection changed (0x1), icon and title are not read but selected is still recomputed.
    if ((dirtyFlags & 0xfL) != 0) {
      // 0xa is item (0x2) or full invalidation (0x8).
      if ((dirtyFlags & 0xaL) != 0) {
        if (item != null) {
          itemIcon = item.getIcon();
          itemTitle = item.getTitle();
        }
      }
      if (vm != null) {
        vmCurSelectTypesetting = vm.getCurSelectTypesetting();
      }
      // Called even with a null LiveData, so that an earlier vm's registration is dropped when vm
      // becomes null or is replaced.
      updateLiveDataRegistration(0, vmCurSelectTypesetting);
      if (vmCurSelectTypesetting != null) {
        vmCurSelectTypesettingValue = vmCurSelectTypesetting.getValue();
      }
      // read item == vm.curSelectTypesetting.getValue()
      selected = (item) == (vmCurSelectTypesettingValue);
    }
    // Icon and title are pushed only when the item changed or on full invalidation. With a null
    // item, both receive null.
    if ((dirtyFlags & 0xaL) != 0) {
      com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.mboundView1, itemIcon);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTitle);
    }
    if ((dirtyFlags & 0xfL) != 0) {
      // Visibility depends on both the item and the selection, so it is refreshed for every dirty
      // bit. Two nulls also compare equal, which shows the frame.
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView2, selected);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.curSelectTypesetting
      flag 1 (0x2L): item
      flag 2 (0x4L): vm
      flag 3 (0x8L): null
  flag mapping end*/
}
