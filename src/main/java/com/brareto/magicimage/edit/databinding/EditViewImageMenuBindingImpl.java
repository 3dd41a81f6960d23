/*
 * Concrete binding for the image menu. The constructor resolves nine ids plus the root into slot
 * positions, passes the views to the base class in its parameter order, tags the root and
 * schedules an initial rebind. With no variables or observed fields, later rebinds have nothing to
 * apply.
 */
package com.brareto.magicimage.edit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;

/**
 * Binding for edit_view_image_menu. Its layout has no binding expressions, so executeBindings only clears the dirty flags.
 */
public class EditViewImageMenuBindingImpl extends EditViewImageMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root takes slot 0 and these ids take slots 1 to 9, so mapBindings allocates 10.
    sViewsWithIds.put(R.id.ivImageItemMenuClose, 1);
    sViewsWithIds.put(R.id.tvImageItemMenuChange, 2);
    sViewsWithIds.put(R.id.tvImageItemMenuCopy, 3);
    sViewsWithIds.put(R.id.tvImageItemMenuCrop, 4);
    sViewsWithIds.put(R.id.tvImageItemMenuMatting, 5);
    sViewsWithIds.put(R.id.tvImageItemMenuErase, 6);
    sViewsWithIds.put(R.id.tvImageItemMenuShapeMask, 7);
    sViewsWithIds.put(R.id.tvImageItemMenuRotate, 8);
    sViewsWithIds.put(R.id.tvImageItemMenuLut, 9);
  }

  // variables
  public EditViewImageMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private EditViewImageMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map by id, not by position. For example, slot 9 (tvImageItemMenuLut) is the seventh
    // view argument and slot 5 (tvImageItemMenuMatting) the eighth.
    super(bindingComponent, root, 0
        , (com.noober.background.view.BLImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]);
    this.llImageItemMenuRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only flag this binding uses, so this one bit means everything is pending.
      mDirtyFlags = 0x1L;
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
    // Any id is reported as accepted even though nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields were registered (count 0), so no callback can arrive with work.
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
