/*
 * Turns inflated pay dialog views into their typed binding objects for four layouts. A layout
 * resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to
 * 4. The view's tag must then match that layout's expected string before the matching binding is
 * built. getLayoutId runs the reverse path, from tag string to resource id, and
 * convertBrIdToString maps bindable-variable ids to names, both from tables filled in static
 * initializers.
 */
package com.brareto.magicimage.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.pay.databinding.PayDialogPayTypeBindingImpl;
import com.brareto.magicimage.pay.databinding.PayDialogRenewBindingImpl;
import com.brareto.magicimage.pay.databinding.PayDialogRuleBindingImpl;
import com.brareto.magicimage.pay.databinding.PayDialogSubAgreementBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because 0 is what the sparse lookup returns for an unregistered
   * layout, and the methods treat only values above 0 as known.
   */
  private static final int LAYOUT_PAYDIALOGPAYTYPE = 1;

  private static final int LAYOUT_PAYDIALOGRENEW = 2;

  private static final int LAYOUT_PAYDIALOGRULE = 3;

  private static final int LAYOUT_PAYDIALOGSUBAGREEMENT = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_pay_type, LAYOUT_PAYDIALOGPAYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_renew, LAYOUT_PAYDIALOGRENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_rule, LAYOUT_PAYDIALOGRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_sub_agreement, LAYOUT_PAYDIALOGSUBAGREEMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    // Example: R.layout.pay_dialog_renew maps to 2, so a view tagged layout/pay_dialog_renew_0
    // gets a PayDialogRenewBindingImpl; a layout id from another module maps to 0 and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag fails here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PAYDIALOGPAYTYPE: {
          // The tag must match exactly, including the _0 suffix; any other tag for this layout
          // throws instead of falling through.
          if ("layout/pay_dialog_pay_type_0".equals(tag)) {
            return new PayDialogPayTypeBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_pay_type is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGRENEW: {
          if ("layout/pay_dialog_renew_0".equals(tag)) {
            return new PayDialogRenewBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_renew is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGRULE: {
          if ("layout/pay_dialog_rule_0".equals(tag)) {
            return new PayDialogRuleBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGSUBAGREEMENT: {
          if ("layout/pay_dialog_sub_agreement_0".equals(tag)) {
            return new PayDialogSubAgreementBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_sub_agreement is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    // Guards the views[0] read below against a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no binding is built here: after the checks the
      // method returns null whatever the tag.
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
    // Reverse of the tag check above: layout/pay_dialog_rule_0 yields R.layout.pay_dialog_rule,
    // while unknown tags give 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for unregistered ids, so 1 through 5 and 8 give null here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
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
   * Nested holder class: its map is built on first access from getLayoutId, not when the outer
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/pay_dialog_pay_type_0", R.layout.pay_dialog_pay_type);
      sKeys.put("layout/pay_dialog_renew_0", R.layout.pay_dialog_renew);
      sKeys.put("layout/pay_dialog_rule_0", R.layout.pay_dialog_rule);
      sKeys.put("layout/pay_dialog_sub_agreement_0", R.layout.pay_dialog_sub_agreement);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(6, "rightBtnText");
      sKeys.put(7, "title");
      sKeys.put(9, "vm");
    }
  }
}
