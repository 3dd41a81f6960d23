/*
 * Exposes the title bar's five views as fields and keeps the two bound values, title and
 * rightBtnText, in protected fields that the getters return. The setters are abstract: the
 * concrete subclass stores the value, marks it dirty and schedules a rebind, so callers should go
 * through the setters rather than write the fields. The inflate overloads build the hierarchy from
 * common_layout_titlebar, and bind wraps a hierarchy already inflated from it.
 */
package com.brareto.magicimage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.common.R;

/**
 * Base binding for common_layout_titlebar, the title bar that pages include. It holds the status
 * bar spacer, the back icon, the title and the right button, and the two variables title and
 * rightBtnText.
 */
public abstract class CommonLayoutTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnHeadRightBtn;

  @NonNull
  public final ImageView ivHeadBack;

  @NonNull
  public final LinearLayout llHeadRoot;

  @NonNull
  public final TextView tvHeadTitle;

  @NonNull
  public final View vStatusBar;

  @Bindable
  protected CharSequence mTitle;

  @Bindable
  protected String mRightBtnText;

  /**
   * Views are assigned once; llHeadRoot is the layout's root, and the subclass passes the views in
   * alphabetical parameter order.
   */
  protected CommonLayoutTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnHeadRightBtn, ImageView ivHeadBack, LinearLayout llHeadRoot, TextView tvHeadTitle,
      View vStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHeadRightBtn = btnHeadRightBtn;
    this.ivHeadBack = ivHeadBack;
    this.llHeadRoot = llHeadRoot;
    this.tvHeadTitle = tvHeadTitle;
    this.vStatusBar = vStatusBar;
  }

  public abstract void setTitle(@Nullable CharSequence title);

  @Nullable
  public CharSequence getTitle() {
    // Returns the last value given to setTitle, or null before any call; the view's text is not
    // read back.
    return mTitle;
  }

  public abstract void setRightBtnText(@Nullable String rightBtnText);

  @Nullable
  public String getRightBtnText() {
    // Returns the last value given to setRightBtnText; in the subclass, null and empty both hide
    // the button once bound.
    return mRightBtnText;
  }

  @NonNull
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload that takes a parent arrives here; attachToRoot true adds the root to
    // that parent.
    return ViewDataBinding.<CommonLayoutTitlebarBinding>inflateInternal(inflater, R.layout.common_layout_titlebar, root, attachToRoot, component);
  }

  @NonNull
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonLayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller has to add the root
    // to a container.
    return ViewDataBinding.<CommonLayoutTitlebarBinding>inflateInternal(inflater, R.layout.common_layout_titlebar, null, false, component);
  }

  public static CommonLayoutTitlebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonLayoutTitlebarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of common_layout_titlebar.
    return (CommonLayoutTitlebarBinding)bind(component, view, R.layout.common_layout_titlebar);
  }
}
