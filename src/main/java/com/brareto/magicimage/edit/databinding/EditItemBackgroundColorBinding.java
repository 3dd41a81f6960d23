/*
 * Declares the data binding for the edit_item_background_color layout, with three bindable
 * variables: an Integer item, a BackgroundViewModel vm and an Integer type. A concrete subclass
 * implements the setters. The static inflate and bind overloads resolve the same layout id. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which call ViewDataBinding.inflateInternal or bind. Callers obtain an
 * instance first and then assign the variables; the getters only hand back whatever the setters
 * last stored.
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.vm.BackgroundViewModel;

public abstract class EditItemBackgroundColorBinding extends ViewDataBinding {
  /**
   * The colour value shown by this row. The implementation compares it with the view model's
   * current colour to decide whether the border is drawn.
   */
  @Nullable
  @Bindable
  protected Integer mItem;

  @Nullable
  @Bindable
  protected BackgroundViewModel mVm;

  /**
   * A mode selector that the implementation reads as an int: 1 shows the colour swatch and 2 shows
   * the image view.
   */
  @Nullable
  @Bindable
  protected Integer mType;

  protected EditItemBackgroundColorBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind, so that the views
   * change on the next binding pass.
   */
  public abstract void setItem(@Nullable Integer item);

  @Nullable
  public Integer getItem() {
    return mItem;
  }

  public abstract void setVm(@Nullable BackgroundViewModel vm);

  @Nullable
  public BackgroundViewModel getVm() {
    return mVm;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * view is not added to it.
   */
  @NonNull
  public static EditItemBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so that inflateInternal inflates edit_item_background_color and returns
    // its binding cast to this type.
    return ViewDataBinding.<EditItemBackgroundColorBinding>inflateInternal(inflater, R.layout.edit_item_background_color, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemBackgroundColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag mean the inflated view has no parent until the caller
    // adds it.
    return ViewDataBinding.<EditItemBackgroundColorBinding>inflateInternal(inflater, R.layout.edit_item_background_color, null, false, component);
  }

  /**
   * Binds a view that was already inflated from edit_item_background_color rather than inflating a
   * new one.
   */
  @NonNull
  public static EditItemBackgroundColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemBackgroundColorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EditItemBackgroundColorBinding)bind(component, view, R.layout.edit_item_background_color);
  }
}
