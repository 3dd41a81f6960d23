/*
 * Declares the binding type for the edit_dialog_correction_menu layout. Final fields hold its
 * views and mVm holds the CorrectionViewModel variable; a subclass such as
 * EditDialogCorrectionMenuBindingImpl fills the fields through the protected constructor and
 * implements setVm. The static inflate and bind methods pass the layout resource to the
 * ViewDataBinding library, which builds the concrete instance, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.brareto.magicimage.edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.R;
import com.brareto.magicimage.edit.ui.widget.RulerView;
import com.brareto.magicimage.edit.vm.CorrectionViewModel;

public abstract class EditDialogCorrectionMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final ConstraintLayout llCorrectionItemMenuRoot;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final TextView tvCorrectionItemMenuH;

  @NonNull
  public final TextView tvCorrectionItemMenuV;

  @NonNull
  public final TextView tvShapeMaskMenuTitleColor;

  @NonNull
  public final View vShapeMaskMenuLine;

  @Bindable
  protected CorrectionViewModel mVm;

  /**
   * _localFieldCount sets how many observable slots the base class tracks for this binding;
   * EditDialogCorrectionMenuBindingImpl passes 1.
   */
  protected EditDialogCorrectionMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivSubmit, ConstraintLayout llCorrectionItemMenuRoot,
      RulerView rulerView, TextView tvCorrectionItemMenuH, TextView tvCorrectionItemMenuV,
      TextView tvShapeMaskMenuTitleColor, View vShapeMaskMenuLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivSubmit = ivSubmit;
    this.llCorrectionItemMenuRoot = llCorrectionItemMenuRoot;
    this.rulerView = rulerView;
    this.tvCorrectionItemMenuH = tvCorrectionItemMenuH;
    this.tvCorrectionItemMenuV = tvCorrectionItemMenuV;
    this.tvShapeMaskMenuTitleColor = tvShapeMaskMenuTitleColor;
    this.vShapeMaskMenuLine = vShapeMaskMenuLine;
  }

  public abstract void setVm(@Nullable CorrectionViewModel vm);

  @Nullable
  public CorrectionViewModel getVm() {
    return mVm;
  }

  /**
   * root and attachToRoot go straight through to inflation; with attachToRoot false the root only
   * supplies layout parameters.
   */
  @NonNull
  public static EditDialogCorrectionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit binding component; the overload above forwards to it.
   */
  @NonNull
  @Deprecated
  public static EditDialogCorrectionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditDialogCorrectionMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_correction_menu, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null root and attachToRoot false, so the caller must add the view
   * itself.
   */
  @NonNull
  public static EditDialogCorrectionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditDialogCorrectionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditDialogCorrectionMenuBinding>inflateInternal(inflater, R.layout.edit_dialog_correction_menu, null, false, component);
  }

  /**
   * For a view already inflated from this layout; both overloads end in ViewDataBinding.bind with
   * the same layout id.
   */
  public static EditDialogCorrectionMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditDialogCorrectionMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (EditDialogCorrectionMenuBinding)bind(component, view, R.layout.edit_dialog_correction_menu);
  }
}
