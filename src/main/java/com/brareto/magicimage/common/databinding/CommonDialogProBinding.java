/*
 * Exposes the title, consent text, agree and disagree views of the privacy dialog layout as final
 * fields, plus static ways to get an instance: inflate builds the hierarchy from common_dialog_pro
 * and bind wraps one already inflated from it. Overloads without a component pass the default one,
 * and each path ends in ViewDataBinding.inflateInternal or bind with that layout id, while the
 * concrete subclass finds the views and passes them in.
 */
package com.brareto.magicimage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.common.R;

/**
 * Holds the four text views of common_dialog_pro (ProDialog, the privacy consent). The layout
 * declares no variables.
 */
public abstract class CommonDialogProBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each field is assigned once; the parameters are in alphabetical order, so the subclass must
   * line up its lookup slots with tvAgree, tvContent, tvDisagree and tvTitle.
   */
  protected CommonDialogProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAgree, TextView tvContent, TextView tvDisagree, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CommonDialogProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload that takes a parent arrives here; attachToRoot true adds the inflated
   * root to that parent.
   */
  @NonNull
  @Deprecated
  public static CommonDialogProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonDialogProBinding>inflateInternal(inflater, R.layout.common_dialog_pro, root, attachToRoot, component);
  }

  @NonNull
  public static CommonDialogProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommonDialogProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller has to add the root
    // to a container.
    return ViewDataBinding.<CommonDialogProBinding>inflateInternal(inflater, R.layout.common_dialog_pro, null, false, component);
  }

  public static CommonDialogProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonDialogProBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to be the root of common_dialog_pro.
    return (CommonDialogProBinding)bind(component, view, R.layout.common_dialog_pro);
  }
}
