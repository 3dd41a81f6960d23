/*
 * Exposes the seven views of the upgrade dialog layout that have ids as final fields. The
 * implementation class sets them once through the constructor. Static inflate and bind factories
 * all resolve to the upgrade_dialog_upgrade resource.
 */
package com.brareto.magicimage.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.upgrade.R;
import com.brareto.magicimage.upgrade.view.MySeekBar;

/**
 * Holds the views of upgrade_dialog_upgrade (UpgradeDialog). The layout declares no variables.
 */
public abstract class UpgradeDialogUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ListView lvLogs;

  @NonNull
  public final MySeekBar sbProgress;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvVersion;

  /**
   * Parameters follow the field names, not the slot order in the implementation's id table, so a
   * subclass must pass each view by name.
   */
  protected UpgradeDialogUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llProgress, ListView lvLogs, MySeekBar sbProgress, TextView tvLater,
      TextView tvProgress, TextView tvUpgrade, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llProgress = llProgress;
    this.lvLogs = lvLogs;
    this.sbProgress = sbProgress;
    this.tvLater = tvLater;
    this.tvProgress = tvProgress;
    this.tvUpgrade = tvUpgrade;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static UpgradeDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the deprecated overload that
    // takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpgradeDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpgradeDialogUpgradeBinding>inflateInternal(inflater, R.layout.upgrade_dialog_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static UpgradeDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpgradeDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout params are not resolved against a parent and
    // the caller must add the root itself.
    return ViewDataBinding.<UpgradeDialogUpgradeBinding>inflateInternal(inflater, R.layout.upgrade_dialog_upgrade, null, false, component);
  }

  public static UpgradeDialogUpgradeBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpgradeDialogUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // This goes through the module's mapper, which rejects a view whose tag is not this layout's
    // before the cast.
    return (UpgradeDialogUpgradeBinding)bind(component, view, R.layout.upgrade_dialog_upgrade);
  }
}
