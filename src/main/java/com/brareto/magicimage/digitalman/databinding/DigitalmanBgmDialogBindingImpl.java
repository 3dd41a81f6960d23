/*
 * Binds the background-music dialog: the switch's checked state follows vm.bgmEnable in both
 * directions, and the audio-from-video button shows a fixed label plus an in-use suffix when
 * vm.currentBgmId holds -1. Two LiveData slots, 0 for currentBgmId and 1 for bgmEnable, and the vm
 * setter mark bits in mDirtyFlags under synchronized(this). executeBindings reads the marked
 * values and updates only the views whose masks match. The inverse listener writes toggles of the
 * switch back into bgmEnable, and that write then comes back through slot 1.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.digitalman.BR;
import com.brareto.magicimage.digitalman.R;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;

public class DigitalmanBgmDialogBindingImpl extends DigitalmanBgmDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only views without expressions get id entries here; the button, switch and root are found by
    // their tags at indices 0 to 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnConfirm, 3);
    sViewsWithIds.put(R.id.rvBgm, 4);
    sViewsWithIds.put(R.id.btnEditVolume, 5);
  }

  // views
  @NonNull
  private final BLLinearLayout mboundView0;

  public DigitalmanBgmDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DigitalmanBgmDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields are declared. The bindings indices in this argument list must match the
    // slots set by mapBindings and sViewsWithIds.
    super(bindingComponent, root, 2
        , (BLTextView) bindings[2]
        , (ImageView) bindings[3]
        , (BLTextView) bindings[5]
        , (RecyclerView) bindings[4]
        , (Switch) bindings[1]
        );
    this.btnAudioFromVideo.setTag(null);
    this.mboundView0 = (BLLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.switchEnableGgm.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 falls within masks 0xd, 0xe and 0x8, so a full invalidate also attaches the switch
        // listener.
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
      setVm((com.brareto.magicimage.digitalman.vm.DigitalEditViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setVm(@Nullable com.brareto.magicimage.digitalman.vm.DigitalEditViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // Bit 0x4 is in both 0xd and 0xe, so a new view model rereads both LiveData values and
        // moves both observers.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmCurrentBgmId((MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeVmBgmEnable((MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmCurrentBgmId(MutableLiveData<java.lang.Integer> VmCurrentBgmId,
      int fieldId) {
    // Only a BR._all notice marks the slot dirty; other field ids are ignored and return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmBgmEnable(MutableLiveData<java.lang.Boolean> VmBgmEnable,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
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
    java.lang.Integer vmCurrentBgmIdGetValue = null;
    com.brareto.magicimage.digitalman.vm.DigitalEditViewModel vm = mVm;
    boolean vmBgmEnableGetValue = false;
    java.lang.String inUseSuffix = null;
    boolean bgmFromVideo = false;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> vmCurrentBgmId = null;
    java.lang.Boolean vmBgmEnableGetValue1 = null;
    java.lang.String audioFromVideoText = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmBgmEnable = null;

    if ((dirtyFlags & 0xfL) != 0) {


      // Mask 0xd covers currentBgmId, vm and invalidate, so changes to bgmEnable alone skip the
      // text work.
      if ((dirtyFlags & 0xdL) != 0) {

            if (vm != null) {
              // read vm.currentBgmId
              vmCurrentBgmId = vm.getCurrentBgmId();
            }
            updateLiveDataRegistration(0, vmCurrentBgmId);


            if (vmCurrentBgmId != null) {
              // read vm.currentBgmId.getValue()
              vmCurrentBgmIdGetValue = vmCurrentBgmId.getValue();
            }


            // read safeUnbox(vm.currentBgmId.getValue()) == -1
            bgmFromVideo = androidx.databinding.ViewDataBinding.safeUnbox(vmCurrentBgmIdGetValue) == -1;
        if((dirtyFlags & 0xdL) != 0) {
          if(bgmFromVideo) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }
            // read (safeUnbox(vm.currentBgmId.getValue()) == -1) ? ("(使用中)") : ("")
            inUseSuffix = bgmFromVideo ? "(使用中)" : "";


            // read ("视频提取") + (suffix)
            audioFromVideoText = ("视频提取") + (inUseSuffix);
      }
      // Mask 0xe covers bgmEnable, vm and invalidate.
      if ((dirtyFlags & 0xeL) != 0) {

            if (vm != null) {
              // read vm.bgmEnable
              vmBgmEnable = vm.getBgmEnable();
            }
            updateLiveDataRegistration(1, vmBgmEnable);


            if (vmBgmEnable != null) {
              // read vm.bgmEnable.getValue()
              vmBgmEnableGetValue1 = vmBgmEnable.getValue();
            }


            // read safeUnbox(vm.bgmEnable.getValue())
            vmBgmEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmBgmEnableGetValue1);
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnAudioFromVideo, audioFromVideoText);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchEnableGgm, vmBgmEnableGetValue);
    }
    // The listener is attached only on an invalidate pass, not each time a value changes.
    if ((dirtyFlags & 0x8L) != 0) {

      // The plain checked-change listener slot is null; only the inverse listener is passed.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchEnableGgm, null, switchEnableGgmandroidCheckedAttrChanged);
    }
  }

  // Inverse Binding Event Handlers
  private InverseBindingListener switchEnableGgmandroidCheckedAttrChanged = new InverseBindingListener() {
    // Reads the switch and stores its state in vm.bgmEnable; with no view model or no LiveData,
    // the toggle is dropped. The store fires slot 1, which sets the switch again to the same
    // value.
    @Override
    public void onChange() {
      // Inverse of vm.bgmEnable
      boolean inverseGetBgmEnable = switchEnableGgm.isChecked();
      // is vm.bgmEnable.setValue((java.lang.Boolean) callbackArg_0)
      com.brareto.magicimage.digitalman.vm.DigitalEditViewModel vm = mVm;
      // vm.bgmEnable != null
      boolean vmBgmEnableNotNull = false;
      // vm.bgmEnable
      androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmBgmEnable = null;
      // vm
      if (vm != null) {
        // read vm.bgmEnable
        vmBgmEnable = vm.getBgmEnable();

        vmBgmEnableNotNull = (vmBgmEnable) != (null);
      }
      if (vmBgmEnableNotNull) {



        vmBgmEnable.setValue(((java.lang.Boolean) inverseGetBgmEnable));
      }
    }
  };
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.currentBgmId
      flag 1 (0x2L): vm.bgmEnable
      flag 2 (0x4L): vm
      flag 3 (0x8L): null
      flag 4 (0x10L): vm.currentBgmId.getValue() == -1 ? "(使用中)" : ""
      flag 5 (0x20L): vm.currentBgmId.getValue() == -1 ? "(使用中)" : ""
    flag mapping end*/
}
