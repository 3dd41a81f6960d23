/*
 * Keeps the background layer dialog's views in step with two view models. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits, reads the current background path and the dialog's tab index, and applies
 * them. The path is loaded into the preview image, while the tab index picks whether the preview
 * or the image list is shown and which tab label gets the accent color. The two LiveData values
 * are watched in local field slots 0 for the path and 1 for the tab index, so their changes also
 * mark bindings dirty.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.BR;
import com.brareto.magicimage.digitalman.R;

public class DigitalmanBackgroundLayerDialogBindingImpl extends DigitalmanBackgroundLayerDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Lists views that have an id but no expression, with their slot in the bindings array; the two
   * buttons take slots 6 and 7, after the views in slots 0 to 5.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnCloseBg, 6);
    sViewsWithIds.put(R.id.btnConfirm, 7);
  }
  /**
   * Views the binding keeps without a public field: the layout root and, in mboundView5, the
   * preview image that shows the background path.
   */
  @NonNull
  private final com.noober.background.view.BLLinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView5;

  public DigitalmanBackgroundLayerDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree into an array of 8 slots, one per view this binding
    // tracks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DigitalmanBackgroundLayerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of LiveData slots watched through onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (com.noober.background.view.BLLinearLayout) bindings[0];
    // Clears the tags the layout used to mark views for lookup.
    this.mboundView0.setTag(null);
    this.mboundView5 = (android.widget.ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.rvImages.setTag(null);
    this.tabFromAlbumImage.setTag(null);
    this.tabFromAlbumVideo.setTag(null);
    this.tabFromNet.setTag(null);
    // Stores this binding on the root so it can be found again from the view.
    setRootTag(root);
    // Marks everything dirty so the first executeBindings applies every expression.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough: 0x10 lies in both the 0x15 and 0x1a masks, so both halves of
        // executeBindings run.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any change is waiting, including the full pass requested by invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any id this layout doesn't declare, so the caller knows the value was
    // ignored.
    if (BR.vm == variableId) {
      setVm((com.brareto.magicimage.digitalman.vm.DigitalEditViewModel) variable);
    }
    else if (BR.dialogVm == variableId) {
      setDialogVm((com.brareto.magicimage.digitalman.dialog.BackgroundLayerDialogViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.brareto.magicimage.digitalman.vm.DigitalEditViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // 0x4 lies only in the 0x15 mask, so the next pass reruns just the background path part.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.vm);
    super.requestRebind();
  }
  public void setDialogVm(@Nullable com.brareto.magicimage.digitalman.dialog.BackgroundLayerDialogViewModel DialogVm) {
    this.mDialogVm = DialogVm;
    synchronized(this) {
      // 0x8 lies only in the 0x1a mask, so the next pass reruns just the tab part.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.dialogVm);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is the background path, 1
    // the tab index; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeVmCurrentBackgroundPath((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeDialogVmTabIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmCurrentBackgroundPath(androidx.lifecycle.MutableLiveData<java.lang.String> VmCurrentBackgroundPath, int fieldId) {
    // A LiveData change arrives as BR._all; any other field id returns false, and no rebind is
    // requested.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDialogVmTabIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> DialogVmTabIndex, int fieldId) {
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
    // Taking and clearing the flags under the lock means a change that lands during the view
    // updates sets fresh bits and gets its own pass rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmCurrentBackgroundPathGet = null;
    com.brareto.magicimage.digitalman.vm.DigitalEditViewModel vm = mVm;
    androidx.lifecycle.MutableLiveData<java.lang.String> vmCurrentBackgroundPath = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> dialogVmTabIndex = null;
    java.lang.Integer dialogVmTabIndexViewModelTabIndexGet = null;
    com.brareto.magicimage.digitalman.dialog.BackgroundLayerDialogViewModel dialogVm = mDialogVm;

    boolean dialogVmTabIndexGetBoolean0Int0 = false;
    boolean dialogVmTabIndexGetBoolean1Int2 = false;
    int androidxDatabindingViewDataBindingSafeUnboxDialogVmTabIndexGetInt0 = 0;
    int dialogVmTabIndexInt0AndroidColorColorAccentColorColor999 = 0;
    boolean dialogVmTabIndexGetBoolean2Int1 = false;
    int dialogVmTabIndexInt2AndroidColorColorAccentColorColor999 = 0;
    int dialogVmTabIndexInt1AndroidColorColorAccentColorColor999 = 0;

    if ((dirtyFlags & 0x15L) != 0) {

        if (vm != null) {
          // read VmCurrentBackgroundPath
          vmCurrentBackgroundPath = vm.getCurrentBackgroundPath();
        }
        // Called even when vm is null, since registering null drops the observer on the previous
        // LiveData and a replaced view model stops triggering rebinds.
        updateLiveDataRegistration(0, vmCurrentBackgroundPath);

        if (vmCurrentBackgroundPath != null) {
          // read VmCurrentBackgroundPath.getValue()
          vmCurrentBackgroundPathGet = vmCurrentBackgroundPath.getValue();
        }
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        if (dialogVm != null) {
          // read DialogVm.tabIndex
          dialogVmTabIndex = dialogVm.getTabIndex();
        }
        updateLiveDataRegistration(1, dialogVmTabIndex);

        if (dialogVmTabIndex != null) {
          // read DialogVm.tabIndex.getValue()
          dialogVmTabIndexViewModelTabIndexGet = dialogVmTabIndex.getValue();
        }

        // safeUnbox turns a null Integer into 0, so a missing dialogVm or tab value behaves like
        // tab 0.
        androidxDatabindingViewDataBindingSafeUnboxDialogVmTabIndexGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(dialogVmTabIndexViewModelTabIndexGet);
        dialogVmTabIndexGetBoolean0Int0 = (androidxDatabindingViewDataBindingSafeUnboxDialogVmTabIndexGetInt0) == (0);
        dialogVmTabIndexGetBoolean1Int2 = (androidxDatabindingViewDataBindingSafeUnboxDialogVmTabIndexGetInt0) == (2);
        dialogVmTabIndexGetBoolean2Int1 = (androidxDatabindingViewDataBindingSafeUnboxDialogVmTabIndexGetInt0) == (1);
        // These branches only record in the local copy which side of each comparison held, per the
        // flag mapping at the end of the class.
        if ((dirtyFlags & 0x1aL) != 0) {
          if(dialogVmTabIndexGetBoolean2Int1) {
                  dirtyFlags |= 0x400L;
          }
          else {
                  dirtyFlags |= 0x200L;
          }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
          if(dialogVmTabIndexGetBoolean1Int2) {
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x20L;
          }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
          if(dialogVmTabIndexGetBoolean0Int0) {
                  dirtyFlags |= 0x100L;
          }
          else {
                  dirtyFlags |= 0x80L;
          }
        }

        // Each label gets colorAccent when its tab is selected and color999 otherwise; for tab
        // index 1, tabFromAlbumImage is accented while tabFromAlbumVideo (2) and tabFromNet (0)
        // get color999.
        dialogVmTabIndexInt1AndroidColorColorAccentColorColor999 = ((dialogVmTabIndexGetBoolean2Int1) ? (getColorFromResource(tabFromAlbumImage, com.brareto.magicimage.common.R.color.colorAccent)) : (getColorFromResource(tabFromAlbumImage, com.brareto.magicimage.common.R.color.color999)));
        dialogVmTabIndexInt2AndroidColorColorAccentColorColor999 = ((dialogVmTabIndexGetBoolean1Int2) ? (getColorFromResource(tabFromAlbumVideo, com.brareto.magicimage.common.R.color.colorAccent)) : (getColorFromResource(tabFromAlbumVideo, com.brareto.magicimage.common.R.color.color999)));
        dialogVmTabIndexInt0AndroidColorColorAccentColorColor999 = ((dialogVmTabIndexGetBoolean0Int0) ? (getColorFromResource(tabFromNet, com.brareto.magicimage.common.R.color.colorAccent)) : (getColorFromResource(tabFromNet, com.brareto.magicimage.common.R.color.color999)));
    }
    if ((dirtyFlags & 0x15L) != 0) {
      // Runs on a path or vm change or a full pass; the path is null when vm or its LiveData value
      // is null.
      com.brareto.magicimage.common.ext.ExtKt.loadImageUrl(this.mboundView5, vmCurrentBackgroundPathGet);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      // Tab 1 passes true for the preview image and tab 0 passes true for the image list; with tab
      // 2 both get false.
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.mboundView5, dialogVmTabIndexGetBoolean2Int1);
      com.brareto.architecture.extens.ViewBindsExtKt.bindVisibilityByShowOrGone(this.rvImages, dialogVmTabIndexGetBoolean0Int0);
      this.tabFromAlbumImage.setTextColor(dialogVmTabIndexInt1AndroidColorColorAccentColorColor999);
      this.tabFromAlbumVideo.setTextColor(dialogVmTabIndexInt2AndroidColorColorAccentColorColor999);
      this.tabFromNet.setTextColor(dialogVmTabIndexInt0AndroidColorColorAccentColorColor999);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll then sets it to 0x10 before the
   * first pass.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.currentBackgroundPath
      flag 1 (0x2L): dialogVm.tabIndex
      flag 2 (0x4L): vm
      flag 3 (0x8L): dialogVm
      flag 4 (0x10L): null
      flag 5 (0x20L): dialogVm.tabIndex.getValue() != 2
      flag 6 (0x40L): dialogVm.tabIndex.getValue() == 2
      flag 7 (0x80L): dialogVm.tabIndex.getValue() != 0
      flag 8 (0x100L): dialogVm.tabIndex.getValue() == 0
      flag 9 (0x200L): dialogVm.tabIndex.getValue() != 1
      flag 10 (0x400L): dialogVm.tabIndex.getValue() == 1
    flag mapping end*/
}
