/*
 * Turns a layout resource id, plus the tag on the given view, into the matching binding object for
 * three layouts: the double-button dialog, the pro dialog and the title bar. The resource id is
 * first mapped to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag must then
 * equal the expected "layout/<name>_0" string before the binding is built. getLayoutId goes the
 * other way, from tag string to resource id. convertBrIdToString names the property ids, and
 * collectDependencies lists the mappers of other packages, the center one among them.
 */
package com.brareto.magicimage.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.common.databinding.CommonDialogDoubleBindingImpl;
import com.brareto.magicimage.common.databinding.CommonDialogProBindingImpl;
import com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 so that 0, the SparseIntArray default for a missing key, can mean
   * "not a layout of this package".
   */
  private static final int LAYOUT_COMMONDIALOGDOUBLE = 1;

  private static final int LAYOUT_COMMONDIALOGPRO = 2;

  private static final int LAYOUT_COMMONLAYOUTTITLEBAR = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    // Each entry keys a resource id to its local number; the switch in getDataBinder has a case
    // for each of these three values.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.common.R.layout.common_dialog_double, LAYOUT_COMMONDIALOGDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.common.R.layout.common_dialog_pro, LAYOUT_COMMONDIALOGPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.common.R.layout.common_layout_titlebar, LAYOUT_COMMONLAYOUTTITLEBAR);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: the common_dialog_pro id maps to 2 and reaches that case; an id from another
    // package maps to 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag cannot be matched to a layout variant, so the call throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONDIALOGDOUBLE: {
          // Calling equals on the constant keeps a tag of another type from throwing here; any tag
          // that does not match goes on to the exception below.
          if("layout/common_dialog_double_0".equals(tag)) {
            return new CommonDialogDoubleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_double is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDIALOGPRO: {
          if("layout/common_dialog_pro_0".equals(tag)) {
            return new CommonDialogProBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_dialog_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONLAYOUTTITLEBAR: {
          if("layout/common_layout_titlebar_0".equals(tag)) {
            return new CommonLayoutTitlebarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_layout_titlebar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view is tagged still reaches return
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without reaching HashMap.get.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives a null Integer, and the check returns 0 for it instead of letting
    // unboxing throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0, 6 and 7 give null; for example 7 gives "title".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the entries below: the same seven mappers the center package lists, plus
    // the center mapper itself.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.lib.ffmpeg.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.center.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // These keys are the ids of the module's BR constants.
      sKeys.put(0, "_all");
      // 6 and 7 are the values of rightBtnText and title in this package's BR.
      sKeys.put(6, "rightBtnText");
      sKeys.put(7, "title");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // Keys are the same tag strings getDataBinder compares against, so a layout added or renamed
      // must change both tables and the switch together.
      sKeys.put("layout/common_dialog_double_0", com.brareto.magicimage.common.R.layout.common_dialog_double);
      sKeys.put("layout/common_dialog_pro_0", com.brareto.magicimage.common.R.layout.common_dialog_pro);
      sKeys.put("layout/common_layout_titlebar_0", com.brareto.magicimage.common.R.layout.common_layout_titlebar);
    }
  }
}
