/*
 * Holds the views of the dup_dlg_ma_sai_ke_way layout as final fields and offers static ways to
 * inflate that layout or wrap one already inflated. Every path goes through ViewDataBinding, which
 * creates the concrete subclass and fills the fields through the protected constructor. The title
 * and the three seekbar rows are included layouts, so their inner views are reached through the
 * nested binding objects. rvMode is a plain view.
 */
package com.brareto.de_duplicate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.R;

/**
 * Views of dup_dlg_ma_sai_ke_way (马赛克 / 模糊参数). The layout declares no variables.
 */
public abstract class DupDlgMaSaiKeWayBinding extends ViewDataBinding {
  @NonNull
  public final DupLayoutDlgTitleBinding layoutTitle;

  @NonNull
  public final RecyclerView rvMode;

  /**
   * sbFeather, sbLevel and sbRadius are three instances of the same included row, told apart only
   * by which field holds them.
   */
  @NonNull
  public final DupLayoutSeekbarValueBinding sbFeather;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbLevel;

  @NonNull
  public final DupLayoutSeekbarValueBinding sbRadius;

  /**
   * Arguments come in field-name order, and the subclass picks the matching slot for each one.
   */
  protected DupDlgMaSaiKeWayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DupLayoutDlgTitleBinding layoutTitle,
      RecyclerView rvMode,
      DupLayoutSeekbarValueBinding sbFeather,
      DupLayoutSeekbarValueBinding sbLevel,
      DupLayoutSeekbarValueBinding sbRadius) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitle = layoutTitle;
    this.rvMode = rvMode;
    this.sbFeather = sbFeather;
    this.sbLevel = sbLevel;
    this.sbRadius = sbRadius;
  }

  /**
   * With attachToRoot false, root only lends layout parameters, and the caller adds the view
   * itself.
   */
  @NonNull
  public static DupDlgMaSaiKeWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMaSaiKeWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DupDlgMaSaiKeWayBinding>inflateInternal(inflater, R.layout.dup_dlg_ma_sai_ke_way, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the result anywhere.
   */
  @NonNull
  public static DupDlgMaSaiKeWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DupDlgMaSaiKeWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DupDlgMaSaiKeWayBinding>inflateInternal(inflater, R.layout.dup_dlg_ma_sai_ke_way, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static DupDlgMaSaiKeWayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DupDlgMaSaiKeWayBinding bind(@NonNull View view, @Nullable Object component) {
    return (DupDlgMaSaiKeWayBinding)bind(component, view, R.layout.dup_dlg_ma_sai_ke_way);
  }
}
