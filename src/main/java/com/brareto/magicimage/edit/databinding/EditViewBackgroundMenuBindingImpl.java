/*
 * Concrete binding for the background menu. The constructor resolves each id to its slot in one
 * pass, hands the views to the base class, tags the root and requests an initial rebind that has
 * nothing to apply. setVariable ignores its input because the layout declares no variables.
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
 * Binding for edit_view_background_menu. Its layout has no binding expressions, so executeBindings only clears the dirty flags.
 */
public class EditViewBackgroundMenuBindingImpl extends EditViewBackgroundMenuBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 follow these puts and slot 0 is the root, so mapBindings is given 6 entries.
    sViewsWithIds.put(R.id.ivBackgroundItemMenuClose, 1);
    sViewsWithIds.put(R.id.tvBackgroundItemMenuColor, 2);
    sViewsWithIds.put(R.id.tvBackgroundItemMenuAlbum, 3);
    sViewsWithIds.put(R.id.tvBackgroundItemMenuBlur, 4);
    sViewsWithIds.put(R.id.tvBackgroundItemMenuRotation, 5);
  }

  // variables
  public EditViewBackgroundMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private EditViewBackgroundMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. For example, slot 2
    // (tvBackgroundItemMenuColor) goes fifth.
    super(bindingComponent, root, 0
        , (com.noober.background.view.BLImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]);
    // Clears the tag the layout put on the root before setRootTag attaches this binding to it.
    this.llBackgroundItemMenuRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Returns true for every id, so a caller cannot detect setting an unknown variable here.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
