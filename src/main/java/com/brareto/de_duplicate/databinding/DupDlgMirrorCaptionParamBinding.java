/*
 * Exposes the views of the dup_dlg_mirror_caption_param layout and static ways to inflate it or to
 * wrap a tree already inflated. Each way ends in ViewDataBinding, which picks the concrete
 * subclass and fills the final fields through the protected constructor. Both views are included
 * layouts, the title row and the alpha seekbar row, so their contents are reached through nested
 * bindings.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_mirror_caption_param (镜像字幕参数). The layout declares no variables.
 */
public abstract class DupDlgMirrorCaptionParamBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbAlpha;

  /**
   * Takes views that are already mapped; the subclass supplies each argument from its slot array.
   */
  protected DupDlgMirrorCaptionParamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      DupLayoutSeekbarValueBinding sbAlpha) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.sbAlpha = sbAlpha;
  }

  /**
   * Passes on the default component. attachToRoot decides whether root receives the inflated view.
   */
  @NonNull
  public static DupDlgMirrorCaptionParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMirrorCaptionParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgMirrorCaptionParamBinding>inflateInternal(inflater, R.layout.dup_dlg_mirror_caption_param, root, attachToRoot, component);
  }

  @NonNull
  public static DupDlgMirrorCaptionParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, using the component the caller passes.
   */
  @NonNull
  @Deprecated
  public static DupDlgMirrorCaptionParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgMirrorCaptionParamBinding>inflateInternal(inflater, R.layout.dup_dlg_mirror_caption_param, null, false, component);
  }

  public static DupDlgMirrorCaptionParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up or creates the binding for view and casts it to this type.
   */
  @Deprecated
  public static DupDlgMirrorCaptionParamBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgMirrorCaptionParamBinding)bind(component, view, R.layout.dup_dlg_mirror_caption_param);
  }
}
