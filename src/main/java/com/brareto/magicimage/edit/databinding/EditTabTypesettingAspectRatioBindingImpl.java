/*
 * Keeps one aspect ratio tab in step with its SpliceAspectRatioBean and the view model's selected
 * ratio. Setters and the LiveData callback record what changed as bits in mDirtyFlags.
 * executeBindings then reads and clears those bits, reloads icon and title only for item changes,
 * and recolours the title for any change. Selection is an identity test between the item and the
 * value of vm.curSelectAspectRatio, so an equal copy of the bean shows the unselected colour.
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
import com.brareto.magicimage.edit.bean.SpliceAspectRatioBean;
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel;

/**
 * Binds the ratio tab: icon (binding_1) and title (binding_2), the title coloured colorSelect when
 * item is vm.curSelectAspectRatio, else colorUnselect.
 */
public class EditTabTypesettingAspectRatioBindingImpl extends EditTabTypesettingAspectRatioBinding {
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
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.ImageView mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  public EditTabTypesettingAspectRatioBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private EditTabTypesettingAspectRatioBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Reserves one observer slot, 0, for vm.curSelectAspectRatio.
    super(bindingComponent, root, 1);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 3 alone suffices, because it falls within both the 0xa and 0xf masks that
      // executeBindings tests.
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
      setItem((SpliceAspectRatioBean) variable);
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
  public void setItem(@Nullable SpliceAspectRatioBean Item) {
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
        // Slot 0 only ever holds the curSelectAspectRatio LiveData, which makes this cast valid.
        return onChangeVmCurSelectAspectRatio((MutableLiveData<SpliceAspectRatioBean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVmCurSelectAspectRatio(MutableLiveData<SpliceAspectRatioBean> VmCurSelectAspectRatio,
      int fieldId) {
    // A new value on the LiveData arrives as BR._all. Setting bit 0 forces a recolour on the next
    // pass.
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
      dirtyFlags = mDirtyFlags;
      // The flags are read and reset under the lock, so a setter racing with this pass keeps its
      // bit for a later rebind.
      mDirtyFlags = 0;
    }
    SpliceAspectRatioBean item = mItem;
    SpliceTypesettingViewModel vm = mVm;
    String itemIcon = null;
    String itemTitle = null;
    MutableLiveData<SpliceAspectRatioBean> vmCurSelectAspectRatio = null;
    SpliceAspectRatioBean vmCurSelectAspectRatioValue = null;
    boolean selected = false;
    int titleColor = 0;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xa is item (0x2) or full invalidation (0x8).
      if ((dirtyFlags & 0xaL) != 0) {
        if (item != null) {
          itemIcon = item.getIcon();
          itemTitle = item.getTitle();
        }
      }
      if (vm != null) {
        vmCurSelectAspectRatio = vm.getCurSelectAspectRatio();
      }
      // Re-registered on every pass, including with null, so the observer follows vm when it is
      // swapped or cleared.
      updateLiveDataRegistration(0, vmCurSelectAspectRatio);
      if (vmCurSelectAspectRatio != null) {
        vmCurSelectAspectRatioValue = vmCurSelectAspectRatio.getValue();
      }
      // read item == vm.curSelectAspectRatio.getValue()
      selected = (item) == (vmCurSelectAspectRatioValue);
      // Example: if the item and the current value are the same bean, the title gets colorSelect.
      // A null item with a non-null selection gets colorUnselect, while both null counts as
      // selected.
      titleColor = getColorFromResource(mboundView2, selected ? R.color.colorSelect : R.color.colorUnselect);
    }
    // Only an item change or full invalidation (0xa) rewrites icon and title, which avoids
    // reloading the image when just the selection moves.
    if ((dirtyFlags & 0xaL) != 0) {
      com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.mboundView1, itemIcon);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
    }
    if ((dirtyFlags & 0xfL) != 0) {
      // The colour is applied for any dirty bit, since it depends on the item, vm and the LiveData
      // value together.
      this.mboundView2.setTextColor(titleColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.curSelectAspectRatio
      flag 1 (0x2L): item
      flag 2 (0x4L): vm
      flag 3 (0x8L): null
  flag mapping end*/
}
