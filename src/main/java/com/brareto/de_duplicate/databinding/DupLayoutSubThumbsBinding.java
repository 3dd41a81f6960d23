/*
 * Abstract binding for the timeline thumbs layout: it holds one final field per view with an id
 * and offers static factories. Each inflate overload without a component passes DataBindingUtil's
 * default component, and all of them end in inflateInternal with R.layout.dup_layout_sub_thumbs.
 * bind wraps a view that is already inflated instead of inflating a new one. The concrete subclass
 * finds the views and passes them to the constructor, so every field is set once there and never
 * reassigned.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import com.brareto.de_duplicate.widget.ObservalLinearLayout;
import com.brareto.de_duplicate.widget.ScaleFrameLayout;
import com.brareto.de_duplicate.widget.SwapTouchView;
import com.brareto.de_duplicate.widget.TimeLineBarView;
import com.brareto.ms_tl.bar.BarGroupView;
import com.brareto.ui.widget.ObservableHorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_layout_sub_thumbs (时间线：刻度、主视频条、添加按钮、效果条（可上下滚动）、主视频长按换位层). The layout declares no variables.
 */
public abstract class DupLayoutSubThumbsBinding extends ViewDataBinding {
  @NonNull
  public final TimeLineBarView barTimeline;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ScaleFrameLayout layoutCenter;

  @NonNull
  public final ObservalLinearLayout layoutItems;

  @NonNull
  public final BarGroupView layoutMainVideo;

  @NonNull
  public final FrameLayout layoutThumbs;

  @NonNull
  public final ObservableHorizontalScrollView scrollThumb;

  @NonNull
  public final ScrollView scrollVertical;

  @NonNull
  public final View space;

  @NonNull
  public final SwapTouchView swapView;

  /**
   * The views arrive already found and cast. _localFieldCount tells the base class how many
   * observed fields to track, and the subclass gives 0.
   */
  protected DupLayoutSubThumbsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TimeLineBarView barTimeline,
      ImageView ivAdd,
      ScaleFrameLayout layoutCenter,
      ObservalLinearLayout layoutItems,
      BarGroupView layoutMainVideo,
      FrameLayout layoutThumbs,
      ObservableHorizontalScrollView scrollThumb,
      ScrollView scrollVertical,
      View space,
      SwapTouchView swapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTimeline = barTimeline;
    this.ivAdd = ivAdd;
    this.layoutCenter = layoutCenter;
    this.layoutItems = layoutItems;
    this.layoutMainVideo = layoutMainVideo;
    this.layoutThumbs = layoutThumbs;
    this.scrollThumb = scrollThumb;
    this.scrollVertical = scrollVertical;
    this.space = space;
    this.swapView = swapView;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
   * layout params.
   */
  @NonNull
  public static DupLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubThumbsBinding>inflateInternal(inflater, R.layout.dup_layout_sub_thumbs, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root element's layout params are not resolved against one and the
   * view is not attached anywhere.
   */
  @NonNull
  public static DupLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupLayoutSubThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupLayoutSubThumbsBinding>inflateInternal(inflater, R.layout.dup_layout_sub_thumbs, null, false, component);
  }

  /**
   * For a view already inflated from dup_layout_sub_thumbs. The layout id is passed along so the
   * matching binding class is chosen.
   */
  public static DupLayoutSubThumbsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads keep the component argument, and the plain overloads call them with
   * DataBindingUtil's default component.
   */
  @Deprecated
  public static DupLayoutSubThumbsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupLayoutSubThumbsBinding)bind(component, view, R.layout.dup_layout_sub_thumbs);
  }
}
