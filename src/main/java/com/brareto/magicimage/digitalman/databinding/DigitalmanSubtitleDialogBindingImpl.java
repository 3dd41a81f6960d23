/*
 * Two-way binding for the subtitle dialog: each switch is set from a Boolean LiveData on the view
 * model and writes back to it when toggled. The bits are 0x1 for a subtitleOpen change, 0x2 for a
 * verticalSubtitle change, 0x4 for setVm and 0x8 for the full refresh set by invalidateAll.
 * executeBindings snapshots and clears the flags, then re-observes and reads the LiveData its mask
 * touches, treating null as false. It sets the checked states, and on a full refresh it installs
 * the inverse listeners. Those listeners read mVm when called, so they follow later setVm calls
 * without being reinstalled.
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
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public class DigitalmanSubtitleDialogBindingImpl extends DigitalmanSubtitleDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the five views without expressions are listed. Slots 0, 1 and 2, the root and the two
    // switches, are bound views that have no id entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnConfirm, 3);
    sViewsWithIds.put(R.id.rvFont, 4);
    sViewsWithIds.put(R.id.rvFancyFont, 5);
    sViewsWithIds.put(R.id.svMaxWordsLine, 6);
    sViewsWithIds.put(R.id.svFontSize, 7);
  }
  @NonNull
  private final com.noober.background.view.BLLinearLayout mboundView0;
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener switchEnableGgmandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of vm.subtitleOpen
      //         is vm.getSubtitleOpen().setValue((java.lang.Boolean) callbackArg_0)
      boolean callbackArg_0 = switchEnableGgm.isChecked();
      // vm.subtitleOpen
      androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSubtitleOpen = null;
      // vm != null
      boolean vmSubtitleOpenJavaLangObjectNull = false;
      // vm
      com.brareto.magicimage.digitalman.vm.DigitalEditViewModel vm = mVm;



      vmSubtitleOpenJavaLangObjectNull = (vm) != (null);
      if (vmSubtitleOpenJavaLangObjectNull) {




        vmSubtitleOpen = vm.getSubtitleOpen();

        boolean vmSubtitleOpenJavaLangObjectNull1 = false;
        vmSubtitleOpenJavaLangObjectNull1 = (vmSubtitleOpen) != (null);
        if (vmSubtitleOpenJavaLangObjectNull1) {


          // setValue notifies the observer registered as field 0, which flags 0x1 and rebinds.
          // CompoundButtonBindingAdapter.setChecked writes only when the state differs, so the
          // echo stops there.
          vmSubtitleOpen.setValue(((boolean) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * The same pattern for verticalSubtitle, writing into vm.getVerticalSubtitle().
   */
  private androidx.databinding.InverseBindingListener verticalSubtitleandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of vm.verticalSubtitle
      //         is vm.getVerticalSubtitle().setValue((java.lang.Boolean) callbackArg_0)
      boolean callbackArg_0 = verticalSubtitle.isChecked();
      // vm
      com.brareto.magicimage.digitalman.vm.DigitalEditViewModel vm = mVm;
      // vm != null
      boolean vmJavaLangObjectNull = false;
      // vm.verticalSubtitle != null
      boolean vmVerticalSubtitleJavaLangObjectNull = false;
      // vm.verticalSubtitle
      androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmVerticalSubtitle = null;



      vmJavaLangObjectNull = (vm) != (null);
      if (vmJavaLangObjectNull) {




        vmVerticalSubtitle = vm.getVerticalSubtitle();

        vmVerticalSubtitleJavaLangObjectNull = (vmVerticalSubtitle) != (null);
        if (vmVerticalSubtitleJavaLangObjectNull) {


          // setValue needs the main thread, and that holds here because the switch's
          // checked-change callback invokes this listener.
          vmVerticalSubtitle.setValue(((boolean) (callbackArg_0)));
        }
      }
    }
  };

  public DigitalmanSubtitleDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: the root, the two switches, then the five id-mapped views in slots 3 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DigitalmanSubtitleDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields: 0 for subtitleOpen and 1 for verticalSubtitle. These ids match those used
    // by updateLiveDataRegistration and onFieldChange.
    super(bindingComponent, root, 2
      , (android.widget.ImageView) bindings[3]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (com.brareto.magicimage.common.ui.widget.SeekValueView) bindings[7]
      , (com.brareto.magicimage.common.ui.widget.SeekValueView) bindings[6]
      , (android.widget.Switch) bindings[1]
      , (android.widget.Switch) bindings[2]
      );
    this.mboundView0 = (com.noober.background.view.BLLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the marker tags mapBindings used to find the bound switches.
    this.switchEnableGgm.setTag(null);
    this.verticalSubtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone falls within masks 0xd and 0xe, so both setChecked branches and the listener
        // setup run.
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
    // Only BR.vm is recognised; every other id returns false.
    if (BR.vm == variableId) {
      setVm((DigitalEditViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setVm(@Nullable DigitalEditViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // 0x4 lies in both 0xd and 0xe, so a new vm refreshes both switches and both observer
      // registrations.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes by local field id. Any other id falls through to false and causes no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeVmSubtitleOpen((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeVmVerticalSubtitle((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmSubtitleOpen(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSubtitleOpen, int fieldId) {
    // Only a whole-value change (BR._all) marks the switch dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Mirrors onChangeVmSubtitleOpen for local field 1, setting bit 0x2 instead.
   */
  private boolean onChangeVmVerticalSubtitle(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmVerticalSubtitle, int fieldId) {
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
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSubtitleOpen = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmVerticalSubtitle = null;
    DigitalEditViewModel vm = mVm;
    java.lang.Boolean vmSubtitleOpenGetValue = null;
    java.lang.Boolean vmVerticalSubtitleGetValue = null;
    boolean vmSubtitleOpenGetValueJavaLangObjectNull = false;
    boolean vmSubtitleOpenGetValueBoxedVmSubtitleOpenGetValueJavaLangObjectNull = false;
    boolean vmVerticalSubtitleGetValueJavaLangObjectNull = false;
    boolean vmVerticalSubtitleGetValueBoxedVmVerticalSubtitleGetValueJavaLangObjectNull = false;
    boolean vmSubtitleOpenGetValueUnboxed = false;
    boolean vmVerticalSubtitleGetValueUnboxed = false;

          // 0xd is 0x1 | 0x4 | 0x8: subtitleOpen changed, vm changed or full refresh.
          if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                  // read vm.subtitleOpen
                  vmSubtitleOpen = vm.getSubtitleOpen();
                }
                // Registering null removes the observer from a previous vm's LiveData.
                updateLiveDataRegistration(0, vmSubtitleOpen);


                if (vmSubtitleOpen != null) {
                  // read vm.subtitleOpen.getValue()
                  vmSubtitleOpenGetValue = vmSubtitleOpen.getValue();
                }


                vmSubtitleOpenGetValueJavaLangObjectNull = (vmSubtitleOpenGetValue) == (null);
                vmSubtitleOpenGetValueBoxedVmSubtitleOpenGetValueJavaLangObjectNull = vmSubtitleOpenGetValueJavaLangObjectNull;
            // A missing vm, a missing LiveData or a null value all end as unchecked. Example: with
            // vm null, vmSubtitleOpen stays null, the value is null and false is passed to
            // setChecked.
            if (vmSubtitleOpenGetValueBoxedVmSubtitleOpenGetValueJavaLangObjectNull) {
              vmSubtitleOpenGetValueUnboxed = false;
            }
            else {
              // read vm.subtitleOpen.getValue()
              vmSubtitleOpenGetValue = vmSubtitleOpen.getValue();


              // read vm.subtitleOpen.getValue().booleanValue()
              vmSubtitleOpenGetValueUnboxed = vmSubtitleOpenGetValue.booleanValue();
            }
          }
          // 0xe is 0x2 | 0x4 | 0x8, the counterpart for verticalSubtitle.
          if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                  // read vm.verticalSubtitle
                  vmVerticalSubtitle = vm.getVerticalSubtitle();
                }
                updateLiveDataRegistration(1, vmVerticalSubtitle);


                if (vmVerticalSubtitle != null) {
                  // read vm.verticalSubtitle.getValue()
                  vmVerticalSubtitleGetValue = vmVerticalSubtitle.getValue();
                }


                vmVerticalSubtitleGetValueJavaLangObjectNull = (vmVerticalSubtitleGetValue) == (null);
                vmVerticalSubtitleGetValueBoxedVmVerticalSubtitleGetValueJavaLangObjectNull = vmVerticalSubtitleGetValueJavaLangObjectNull;
            // Same rule as for subtitleOpen: a null value reads as unchecked, which avoids
            // unboxing null.
            if (vmVerticalSubtitleGetValueBoxedVmVerticalSubtitleGetValueJavaLangObjectNull) {
              vmVerticalSubtitleGetValueUnboxed = false;
            }
            else {
              // read vm.verticalSubtitle.getValue()
              vmVerticalSubtitleGetValue = vmVerticalSubtitle.getValue();


              // read vm.verticalSubtitle.getValue().booleanValue()
              vmVerticalSubtitleGetValueUnboxed = vmVerticalSubtitleGetValue.booleanValue();
            }
          }
    if ((dirtyFlags & 0xdL) != 0) {

      // On the first full refresh this runs before the listener below exists, so the initial state
      // is not written back.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchEnableGgm, vmSubtitleOpenGetValueUnboxed);
    }
    // Installing the listener replaces any OnCheckedChangeListener set earlier on the switch,
    // since a CompoundButton holds only one.
    if ((dirtyFlags & 0x8L) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchEnableGgm, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchEnableGgmandroidCheckedAttrChanged);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.verticalSubtitle, (android.widget.CompoundButton.OnCheckedChangeListener)null, verticalSubtitleandroidCheckedAttrChanged);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // On a full refresh this runs after its listener is installed. A state change here therefore
      // sets the same value back into vm.getVerticalSubtitle(), which flags 0x2 once more.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.verticalSubtitle, vmVerticalSubtitleGetValueUnboxed);
    }
  }
  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 0x8.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
