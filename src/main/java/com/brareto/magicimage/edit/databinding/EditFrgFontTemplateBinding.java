/*
 * Gives typed access to the edit_frg_font_template layout. Every static inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with that layout id, and the concrete subclass
 * supplies setVm and the rebinding logic. Callers first inflate or bind, then hand over the
 * FontViewModel through setVm. getVm returns whatever was last set, or null before that.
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
import com.brareto.magicimage.edit.ui.font.vm.FontViewModel;

/**
 * Views of the text template page (edit_frg_font_template) and its view model.
 */
public abstract class EditFrgFontTemplateBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  /**
   * Receives the RecyclerView already found in the inflated hierarchy. The field is final, so the
   * subclass must pass it here before anything can read rvContent.
   */
  protected EditFrgFontTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  @Bindable
  protected FontViewModel mVm;

  /**
   * Implementations store the model in mVm, mark the vm bit dirty and schedule a rebind.
   */
  public abstract void setVm(@Nullable FontViewModel vm);

  @Nullable
  public FontViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static EditFrgFontTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent. With attachToRoot true, the inflated view is
    // added to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFrgFontTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditFrgFontTemplateBinding>inflateInternal(inflater, R.layout.edit_frg_font_template, root, attachToRoot, component);
  }

  @NonNull
  public static EditFrgFontTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditFrgFontTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent, the root element's layout_ attributes get no LayoutParams from a
    // container, and the view stays detached.
    return ViewDataBinding.<EditFrgFontTemplateBinding>inflateInternal(inflater, R.layout.edit_frg_font_template, null, false, component);
  }

  public static EditFrgFontTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditFrgFontTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditFrgFontTemplateBinding)bind(component, view, R.layout.edit_frg_font_template);
  }
}
