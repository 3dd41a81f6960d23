/*
 * Exposes the web page screen's included title bar binding, its IWebView and the model variable,
 * plus the inflate and bind factories. Both factories go through the web module mapper, which
 * requires the root tag for webview_activity_web_page and builds
 * WebviewActivityWebPageBindingImpl. setModel is left to that subclass, and getModel reads the
 * protected field that the subclass writes.
 */
package com.brareto.magicimage.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding;
import com.brareto.magicimage.web.R;
import com.brareto.web.IWebView;
import com.brareto.web.vm.WebPageViewModel;

/**
 * Base binding for webview_activity_web_page (WebPageActivity): the included title bar, the
 * WebView and the variable model.
 */
public abstract class WebviewActivityWebPageBinding extends ViewDataBinding {
  @NonNull
  public final CommonLayoutTitlebarBinding llHeadRoot;

  @NonNull
  public final IWebView webview;

  @Bindable
  protected WebPageViewModel mModel;

  protected WebviewActivityWebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonLayoutTitlebarBinding llHeadRoot, IWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHeadRoot = llHeadRoot;
    this.webview = webview;
  }

  public abstract void setModel(@Nullable WebPageViewModel model);

  @Nullable
  public WebPageViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static WebviewActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root; with false, root only lends its
    // layout params.
    return ViewDataBinding.<WebviewActivityWebPageBinding>inflateInternal(inflater, R.layout.webview_activity_web_page, root, attachToRoot, component);
  }

  @NonNull
  public static WebviewActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<WebviewActivityWebPageBinding>inflateInternal(inflater, R.layout.webview_activity_web_page, null, false, component);
  }

  public static WebviewActivityWebPageBinding bind(@NonNull View view) {
    // The view must be this layout's root, or the mapper throws on its tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewActivityWebPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebviewActivityWebPageBinding)bind(component, view, R.layout.webview_activity_web_page);
  }
}
