/*
 * Declares the data binding for the edit_item_font_template layout, with a single bindable
 * variable, a FontTemplateBean bean, whose setter a subclass implements. The inflate and bind
 * overloads all resolve that layout id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call inflateInternal or
 * bind.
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
import com.brareto.magicimage.edit.ui.font.bean.FontTemplateBean;

public abstract class EditItemFontTemplateBinding extends ViewDataBinding {
  /**
   * The template whose icon the row shows. It has no nullness annotation, but the accessors allow
   * null.
   */
  @Bindable
  protected FontTemplateBean mBean;

  protected EditItemFontTemplateBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations mark bean dirty and request a rebind, which reloads the icon.
   */
  public abstract void setBean(@Nullable FontTemplateBean bean);

  @Nullable
  public FontTemplateBean getBean() {
    return mBean;
  }

  /**
   * root only supplies layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static EditItemFontTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemFontTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so that inflateInternal inflates edit_item_font_template and casts the
    // result to this type.
    return ViewDataBinding.<EditItemFontTemplateBinding>inflateInternal(inflater, R.layout.edit_item_font_template, root, attachToRoot, component);
  }

  @NonNull
  public static EditItemFontTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemFontTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<EditItemFontTemplateBinding>inflateInternal(inflater, R.layout.edit_item_font_template, null, false, component);
  }

  /**
   * Binds a view already inflated from edit_item_font_template.
   */
  @NonNull
  public static EditItemFontTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditItemFontTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditItemFontTemplateBinding)bind(component, view, R.layout.edit_item_font_template);
  }
}
