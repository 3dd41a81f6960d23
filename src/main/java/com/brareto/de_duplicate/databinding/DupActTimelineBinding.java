/*
 * Binding type for dup_act_timeline that exposes its views and three included sections as final
 * fields. The constructor only stores what the subclass passes in. inflate and bind resolve
 * R.layout.dup_act_timeline, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brareto.de_duplicate.touch.CustTouchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_act_timeline (去重时间线编辑页（DupTimeLineAct）：标题栏、预览、播放条、时间线、底部功能栏). The layout declares no variables.
 */
public abstract class DupActTimelineBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView ivLeft;

  /**
   * Included layouts are typed as their bindings, so their inner views are reached through
   * layoutCenter, layoutFunc and layoutPlayControl rather than directly.
   */
  @NonNull
  public final DupLayoutSubThumbsBinding layoutCenter;

  @NonNull
  public final DupLayoutSubBtmFuncBinding layoutFunc;

  @NonNull
  public final DupLayoutSubPlayTimeBinding layoutPlayControl;

  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * paintView is the module's CustTouchView, not a platform view.
   */
  @NonNull
  public final CustTouchView paintView;

  @NonNull
  public final TextView tvReport;

  /**
   * Views arrive already cast and in alphabetical order of name, which the subclass must follow
   * when it passes its slots.
   */
  protected DupActTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnRight,
      ImageView ivLeft,
      DupLayoutSubThumbsBinding layoutCenter,
      DupLayoutSubBtmFuncBinding layoutFunc,
      DupLayoutSubPlayTimeBinding layoutPlayControl,
      FrameLayout layoutPreview,
      RelativeLayout layoutTitle,
      CustTouchView paintView,
      TextView tvReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRight = btnRight;
    this.ivLeft = ivLeft;
    this.layoutCenter = layoutCenter;
    this.layoutFunc = layoutFunc;
    this.layoutPlayControl = layoutPlayControl;
    this.layoutPreview = layoutPreview;
    this.layoutTitle = layoutTitle;
    this.paintView = paintView;
    this.tvReport = tvReport;
  }

  @NonNull
  public static DupActTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupActTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupActTimelineBinding>inflateInternal(inflater, R.layout.dup_act_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static DupActTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupActTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<DupActTimelineBinding>inflateInternal(inflater, R.layout.dup_act_timeline, null, false, component);
  }

  public static DupActTimelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupActTimelineBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by layout id and casts it, so the view must come from this layout.
    return (DupActTimelineBinding)bind(component, view, R.layout.dup_act_timeline);
  }
}
