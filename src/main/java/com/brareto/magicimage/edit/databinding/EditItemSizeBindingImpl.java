/*
 * Binds one size-option list cell, driven by an ImageEditSizeBean item and an EditSizeViewModel.
 * The cell has a root layout, a selection BLView and the title text, plus the ID-only views clRoot
 * and vSize. The setters and the observer of the view model's current-size LiveData OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits and compares the
 * item with the current size by reference. On a match the selection view's visibility call
 * receives true and the title gets alpha 1.0f; otherwise the title gets 0.7f. In this class bit
 * 0x2 is the item and 0x4 the view model.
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
import com.brareto.magicimage.edit.bean.ImageEditSizeBean;
import com.brareto.magicimage.edit.vm.EditSizeViewModel;

public class EditItemSizeBindingImpl extends EditItemSizeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views that have an ID but no binding expression get slots after the tagged ones: clRoot at 3
    // and vSize at 4, so mapBindings needs five slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clRoot, 3);
    sViewsWithIds.put(R.id.vSize, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final com.noober.background.view.BLView mboundView1;

  public EditItemSizeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private EditItemSizeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The array order is 0 root, 1 selection BLView, 2 title, 3 clRoot, 4 vSize. The parent
    // constructor takes clRoot, tvTitle and vSize, hence the indices 3, 2, 4.
    super(bindingComponent, root, 1, (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (android.widget.TextView) bindings[2], (com.noober.background.view.BLView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.noober.background.view.BLView)bindings[1];
    this.mboundView1.setTag(null);
    // Only the tagged views have their tags cleared, since clRoot and vSize were found by ID.
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x8, which lies inside both 0xf and 0xa, so the first pass writes the
    // selection, the alpha and the title.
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
    // Any ID other than item or vm returns false and changes nothing.
    if (BR.item == variableId) {
      setItem((com.brareto.magicimage.edit.bean.ImageEditSizeBean) variable);
    }
    else if (BR.vm == variableId) {
      setVm((com.brareto.magicimage.edit.vm.EditSizeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable ImageEditSizeBean Item) {
    this.mItem = Item;
    synchronized(this) {
        // The item is bit 0x2 in this class, which lies within 0xa, so a new item rewrites the
        // title as well as the selection state.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setVm(@Nullable EditSizeViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Bit 0x4 lies outside 0xa, so a new view model re-evaluates the selection and the alpha
        // but leaves the title text alone.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmCurSizeBean((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.ImageEditSizeBean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeVmCurSizeBean(
      MutableLiveData<ImageEditSizeBean> VmCurSizeBean, int fieldId) {
    // Only a whole-value change sets bit 0x1 and returns true for a rebind; any other change
    // reports nothing.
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
      // The flags are copied and cleared under the lock, so any bit set during the update waits
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.brareto.magicimage.edit.bean.ImageEditSizeBean item = mItem;
    com.brareto.magicimage.edit.vm.EditSizeViewModel vm = mVm;
    float tvTitleAndroidxDatabindingViewDataBindingSafeUnboxVmCurSizeBeanItemAlpha = 0;
    boolean vmCurSizeBeanItem2 = false;
    java.lang.String itemTitle = null;
    androidx.lifecycle.MutableLiveData<com.brareto.magicimage.edit.bean.ImageEditSizeBean> vmCurSizeBean = null;
    com.brareto.magicimage.edit.bean.ImageEditSizeBean vmCurSizeBeanValue = null;

    if ((dirtyFlags & 0xfL) != 0) {

      // The title is read only when the item changed or all bindings are invalid (0xa). Otherwise
      // itemTitle stays null, but the text block below is skipped too.
      if ((dirtyFlags & 0xaL) != 0) {
        if (item != null) {
          // read item.title
          itemTitle = item.getTitle();
        }
      }

      if (vm != null) {
        // read vm.curSizeBean
        vmCurSizeBean = vm.getCurSizeBean();
      }
      // Slot 0 follows whichever LiveData the current view model returns, so value changes reach
      // onFieldChange.
      updateLiveDataRegistration(0, vmCurSizeBean);


      if (vmCurSizeBean != null) {
        // read vm.curSizeBean.getValue()
        vmCurSizeBeanValue = vmCurSizeBean.getValue();
      }


      // read item == vm.curSizeBean.getValue()
      vmCurSizeBeanItem2 = (item) == (vmCurSizeBeanValue);
    }
    // If the item is the same object as the current value, the alpha is 1.0f; a different object,
    // even an equal one, gives 0.7f. With no view model and a null item the references match, so
    // the alpha is 1.0f.
    if ((dirtyFlags & 0xfL) != 0) {
      if(vmCurSizeBeanItem2) {
          dirtyFlags |= 0x20L;
      } else {
          dirtyFlags |= 0x10L;
      }
      // read item == vm.curSizeBean.getValue() ? 1.0f : 0.7f
      tvTitleAndroidxDatabindingViewDataBindingSafeUnboxVmCurSizeBeanItemAlpha = vmCurSizeBeanItem2 ? 1.0f : 0.7f;
    }
    if ((dirtyFlags & 0xfL) != 0) {

      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, vmCurSizeBeanItem2);
      // View.setAlpha exists from API level 11, so the alpha is applied only on builds at or above
      // that level.
      if(getBuildSdkInt() >= 11) {
          this.tvTitle.setAlpha(tvTitleAndroidxDatabindingViewDataBindingSafeUnboxVmCurSizeBeanItemAlpha);
      }
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // A null item writes a null title.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.curSizeBean
      flag 1 (0x2L): item
      flag 2 (0x4L): vm
      flag 3 (0x8L): null
      flag 4 (0x10L): item == vm.curSizeBean.getValue() ? 1.0f : 0.7f
      flag 5 (0x20L): item == vm.curSizeBean.getValue() ? 1.0f : 0.7f
  flag mapping end*/
}
