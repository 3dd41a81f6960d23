/*
 * Gives typed access to the subtitle dialog layout: btnConfirm, the two RecyclerViews rvFont and
 * rvFancyFont, the two SeekValueView fields svFontSize and svMaxWordsLine, and the two switches
 * switchEnableGgm and verticalSubtitle. It also has one bindable DigitalEditViewModel. The
 * concrete class two-way binds only the switches, and the other views are exposed as fields for
 * the hosting code. The inflate and bind overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to versions that pass the layout id to
 * inflateInternal or bind.
 */
package com.brareto.magicimage.digitalman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brareto.magicimage.common.ui.widget.SeekValueView;
import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel;

public abstract class DigitalmanSubtitleDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final RecyclerView rvFancyFont;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final SeekValueView svFontSize;

  @NonNull
  public final SeekValueView svMaxWordsLine;

  /**
   * Its checked state follows vm.getSubtitleOpen() in both directions in the concrete class.
   */
  @NonNull
  public final Switch switchEnableGgm;

  /**
   * Its checked state follows vm.getVerticalSubtitle() in both directions in the concrete class.
   */
  @NonNull
  public final Switch verticalSubtitle;

  /**
   * The inverse listeners read this field when a switch is toggled, so a toggle made while it is
   * null writes nothing back.
   */
  @Bindable
  protected DigitalEditViewModel mVm;

  /**
   * The views arrive in this fixed order, and the concrete class maps its slots onto it:
   * rvFancyFont comes from slot 5 and rvFont from slot 4, for example.
   */
  protected DigitalmanSubtitleDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnConfirm, RecyclerView rvFancyFont, RecyclerView rvFont,
      SeekValueView svFontSize, SeekValueView svMaxWordsLine, Switch switchEnableGgm,
      Switch verticalSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.rvFancyFont = rvFancyFont;
    this.rvFont = rvFont;
    this.svFontSize = svFontSize;
    this.svMaxWordsLine = svMaxWordsLine;
    this.switchEnableGgm = switchEnableGgm;
    this.verticalSubtitle = verticalSubtitle;
  }

  /**
   * Implementations must flag the change and rebind, so that both switches re-read and re-observe
   * the new vm's LiveData.
   */
  public abstract void setVm(@Nullable DigitalEditViewModel vm);

  @Nullable
  public DigitalEditViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DigitalmanSubtitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanSubtitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates digitalman_subtitle_dialog under root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<DigitalmanSubtitleDialogBinding>inflateInternal(inflater, R.layout.digitalman_subtitle_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DigitalmanSubtitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DigitalmanSubtitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the XML root's layout params are not applied to a container.
    return ViewDataBinding.<DigitalmanSubtitleDialogBinding>inflateInternal(inflater, R.layout.digitalman_subtitle_dialog, null, false, component);
  }

  public static DigitalmanSubtitleDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DigitalmanSubtitleDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from digitalman_subtitle_dialog.
    return (DigitalmanSubtitleDialogBinding)bind(component, view, R.layout.digitalman_subtitle_dialog);
  }
}
