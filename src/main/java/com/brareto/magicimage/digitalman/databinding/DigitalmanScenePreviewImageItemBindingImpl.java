/*
 * Shows or hides the BLFrameLayout overlay depending on whether the view model's current scene is
 * the same SceneInfo object as this item. setVm and setItem set dirty bits and request a rebind.
 * executeBindings then reads vm.getCurrentScene(), registers it as local field 0 and compares its
 * value to the item. A later change to that LiveData marks bit 0x1 in onFieldChange, which reruns
 * the comparison, so every row sharing the view model updates when the selection moves.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.BR;
import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.bean.SceneInfo;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public class DigitalmanScenePreviewImageItemBindingImpl extends DigitalmanScenePreviewImageItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // This maps view ids to slots in the bindings array. Slots 0 and 1, the root and the overlay,
    // are bound views that have no entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cvCover, 2);
    sViewsWithIds.put(R.id.ivCover, 3);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final com.noober.background.view.BLFrameLayout mboundView1;

  public DigitalmanScenePreviewImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root, the overlay, the card and the image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DigitalmanScenePreviewImageItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One local field, the current-scene LiveData registered in executeBindings.
    super(bindingComponent, root, 1
      , (androidx.cardview.widget.CardView) bindings[2]
      , (android.widget.ImageView) bindings[3]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (com.noober.background.view.BLFrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 marks a full refresh. The other bits are 0x1 for the LiveData, 0x2 for vm and 0x4
        // for item.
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
    // Unknown ids return false, which tells the caller the variable is not part of this layout.
    if (BR.vm == variableId) {
      setVm((DigitalEditViewModel) variable);
    }
    else if (BR.item == variableId) {
      setItem((SceneInfo) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setVm(@Nullable DigitalEditViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Marks vm dirty, so the next rebind re-registers the observer, because a new vm can hold a
      // different currentScene.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }
  public void setItem(@Nullable SceneInfo Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmCurrentScene((androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.SceneInfo>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmCurrentScene(androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.SceneInfo> VmCurrentScene, int fieldId) {
    // Only a whole-value change (BR._all) counts, and returning true tells the base class to
    // schedule a rebind.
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
      mDirtyFlags = 0;
    }
    DigitalEditViewModel vm = mVm;
    SceneInfo item = mItem;
    androidx.lifecycle.MutableLiveData<com.brareto.magicimage.digitalman.bean.SceneInfo> vmCurrentScene = null;
    boolean vmCurrentSceneGetValueItem = false;
    SceneInfo vmCurrentSceneValue = null;

    // Mask 0xf covers all four bits, so any change reruns the whole read and comparison.
    if ((dirtyFlags & 0xfL) != 0) {



        if (vm != null) {
          // read vm.currentScene
          vmCurrentScene = vm.getCurrentScene();
        }
        // Registering null removes the observer from a previous vm's LiveData.
        updateLiveDataRegistration(0, vmCurrentScene);


        if (vmCurrentScene != null) {
          // read vm.currentScene.getValue()
          vmCurrentSceneValue = vmCurrentScene.getValue();
        }


        // read vm.currentScene.getValue() == item
        vmCurrentSceneGetValueItem = (vmCurrentSceneValue) == (item);
    }
    if ((dirtyFlags & 0xfL) != 0) {

      // Example: if currentScene holds scene A, only the row whose item is A gets true. If vm is
      // null and item is null, both sides are null, the comparison is true and true is passed.
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView1, vmCurrentSceneGetValueItem);
    }
  }
  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 0x8.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
