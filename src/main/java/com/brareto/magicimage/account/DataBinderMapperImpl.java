/*
 * Turns an Android layout resource id and an inflated root view into the matching binding object
 * for nine account layouts. A layout id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a
 * local code from 1 to 9. getDataBinder then checks the view's tag against the expected tag string
 * before it constructs the binding class for that code. getLayoutId does the reverse, from a tag
 * string to a resource id, and convertBrIdToString turns BR ids into names. collectDependencies
 * lists the mappers of other modules for the data binding library to consult.
 */
package com.brareto.magicimage.account;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.account.databinding.AccountActSmartBalanceBindingImpl;
import com.brareto.magicimage.account.databinding.AccountActivityIntegralBindingImpl;
import com.brareto.magicimage.account.databinding.AccountActivityShortcutRouteBindingImpl;
import com.brareto.magicimage.account.databinding.AccountActivitySubManagerBindingImpl;
import com.brareto.magicimage.account.databinding.AccountActivityVipBindingImpl;
import com.brareto.magicimage.account.databinding.AccountDialogJoinGroupBindingImpl;
import com.brareto.magicimage.account.databinding.AccountDialogVipExitBindingImpl;
import com.brareto.magicimage.account.databinding.AccountItemAgentBindingImpl;
import com.brareto.magicimage.account.databinding.AccountItemIntegralBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so the "> 0"
   * checks below treat 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACCOUNTACTSMARTBALANCE = 1;

  private static final int LAYOUT_ACCOUNTACTIVITYINTEGRAL = 2;

  private static final int LAYOUT_ACCOUNTACTIVITYSHORTCUTROUTE = 3;

  private static final int LAYOUT_ACCOUNTACTIVITYSUBMANAGER = 4;

  private static final int LAYOUT_ACCOUNTACTIVITYVIP = 5;

  private static final int LAYOUT_ACCOUNTDIALOGJOINGROUP = 6;

  private static final int LAYOUT_ACCOUNTDIALOGVIPEXIT = 7;

  private static final int LAYOUT_ACCOUNTITEMAGENT = 8;

  private static final int LAYOUT_ACCOUNTITEMINTEGRAL = 9;

  /**
   * Keyed by R.layout resource id, with values being the local codes above; the capacity of 9
   * matches the nine entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_act_smart_balance, LAYOUT_ACCOUNTACTSMARTBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_integral, LAYOUT_ACCOUNTACTIVITYINTEGRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_shortcut_route, LAYOUT_ACCOUNTACTIVITYSHORTCUTROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_sub_manager, LAYOUT_ACCOUNTACTIVITYSUBMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_vip, LAYOUT_ACCOUNTACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_dialog_join_group, LAYOUT_ACCOUNTDIALOGJOINGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_dialog_vip_exit, LAYOUT_ACCOUNTDIALOGVIPEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_item_agent, LAYOUT_ACCOUNTITEMAGENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_item_integral, LAYOUT_ACCOUNTITEMINTEGRAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, skips the switch, and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be present before any case is chosen; a view inflated without a tag fails
      // here with a RuntimeException rather than an IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTACTSMARTBALANCE: {
          // Each case accepts only the tag "layout/<layout name>_0", and any other tag, including
          // one from a different layout, throws IllegalArgumentException naming the tag received;
          // calling equals on the literal makes a non-String tag compare false instead of failing.
          if ("layout/account_act_smart_balance_0".equals(tag)) {
            return new AccountActSmartBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_act_smart_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYINTEGRAL: {
          if ("layout/account_activity_integral_0".equals(tag)) {
            return new AccountActivityIntegralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_integral is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYSHORTCUTROUTE: {
          if ("layout/account_activity_shortcut_route_0".equals(tag)) {
            return new AccountActivityShortcutRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_shortcut_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYSUBMANAGER: {
          if ("layout/account_activity_sub_manager_0".equals(tag)) {
            return new AccountActivitySubManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_sub_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYVIP: {
          if ("layout/account_activity_vip_0".equals(tag)) {
            return new AccountActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTDIALOGJOINGROUP: {
          if ("layout/account_dialog_join_group_0".equals(tag)) {
            return new AccountDialogJoinGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_dialog_join_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTDIALOGVIPEXIT: {
          if ("layout/account_dialog_vip_exit_0".equals(tag)) {
            return new AccountDialogVipExitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_dialog_vip_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTITEMAGENT: {
          if ("layout/account_item_agent_0".equals(tag)) {
            return new AccountItemAgentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_item_agent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTITEMINTEGRAL: {
          if ("layout/account_item_integral_0".equals(tag)) {
            return new AccountItemIntegralBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_item_integral is invalid. Received: " + tag);
        }
      }
    }
    // A null result means layoutId is not one of the nine layouts listed in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the auto-unboxing of the Integer, which would otherwise throw for an
    // unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids missing from InnerBrLookup, such as 2 (dialogVm), 4, 5 and 8, return null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine mappers added below; each entry is a fresh instance
    // created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.lib.ffmpeg.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.center.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id to name table in a nested class, so it is only initialized when
   * convertBrIdToString first reads sKeys; its six entries use the same numbers as the BR
   * constants of the same names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(3, "item");
      sKeys.put(6, "rightBtnText");
      sKeys.put(7, "title");
      sKeys.put(9, "vm");
    }
  }

  /**
   * Keys are the layout names wrapped as "layout/<name>_0", the same strings getDataBinder
   * compares tags against, so a renamed layout must change in both places to keep getLayoutId and
   * getDataBinder in agreement.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/account_act_smart_balance_0", R.layout.account_act_smart_balance);
      sKeys.put("layout/account_activity_integral_0", R.layout.account_activity_integral);
      sKeys.put("layout/account_activity_shortcut_route_0", R.layout.account_activity_shortcut_route);
      sKeys.put("layout/account_activity_sub_manager_0", R.layout.account_activity_sub_manager);
      sKeys.put("layout/account_activity_vip_0", R.layout.account_activity_vip);
      sKeys.put("layout/account_dialog_join_group_0", R.layout.account_dialog_join_group);
      sKeys.put("layout/account_dialog_vip_exit_0", R.layout.account_dialog_vip_exit);
      sKeys.put("layout/account_item_agent_0", R.layout.account_item_agent);
      sKeys.put("layout/account_item_integral_0", R.layout.account_item_integral);
    }
  }
}
