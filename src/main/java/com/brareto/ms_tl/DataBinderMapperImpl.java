/*
 * Turns a layout resource id plus the root view's tag into the binding class for this module's two
 * bar layouts, and gives the reverse lookup from tag to layout id. getDataBinder first maps the
 * resource id to a local number through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root tag before
 * building the matching Impl class. The static tables are filled once when the classes load and
 * are only read after that. collectDependencies returns the library's base-adapters mapper as the
 * single dependency.
 */
package com.brareto.ms_tl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.ms_tl.databinding.MsTlBarItemGroupBindingImpl;
import com.brareto.ms_tl.databinding.MsTlBarItemModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a layout id and the root view's tag into the binding for the two bar layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MSTLBARITEMGROUP = 1;

  private static final int LAYOUT_MSTLBARITEMMODEL = 2;

  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout does not belong here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_tl_bar_item_group, LAYOUT_MSTLBARITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ms_tl_bar_item_model, LAYOUT_MSTLBARITEMMODEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id that is not registered gives 0, and the method then returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MSTLBARITEMGROUP: {
          // The tag must match exactly, including the "_0" suffix. A different tag throws instead
          // of returning null.
          if ("layout/ms_tl_bar_item_group_0".equals(tag)) {
            return new MsTlBarItemGroupBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for ms_tl_bar_item_group is invalid. Received: " + tag);
        }
        case  LAYOUT_MSTLBARITEMMODEL: {
          if ("layout/ms_tl_bar_item_model_0".equals(tag)) {
            return new MsTlBarItemModelBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException("The tag for ms_tl_bar_item_model is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View[] views, int layoutId) {
    // A null or empty array gives null. For a registered layout a missing tag on the first view
    // still throws, but no binding is built, so every other path also ends in null.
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
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder class loads on the first getLayoutId call, so this map is built only when a tag
   * lookup is needed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/ms_tl_bar_item_group_0", R.layout.ms_tl_bar_item_group);
      sKeys.put("layout/ms_tl_bar_item_model_0", R.layout.ms_tl_bar_item_model);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
