/*
 * Maps the flutter_aty_page layout to the binding class that wraps it, both by resource id and by
 * the tag on its root view; any other layout gets null or 0 from this mapper. The static tables
 * are filled when the class loads and are never changed afterwards.
 */
package com.brareto.magicimage.flutter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.flutter.databinding.FlutterAtyPageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the flutter module's one layout (flutter_aty_page) to its binding, and lists the
 * mappers to consult for any other layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because a miss in INTERNAL_LAYOUT_ID_LOOKUP returns 0.
   */
  private static final int LAYOUT_FLUTTERATYPAGE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.flutter.R.layout.flutter_aty_page, LAYOUT_FLUTTERATYPAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table gives 0, which skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FLUTTERATYPAGE: {
          // The root view's tag must equal this exact string; a matched layout whose root carries
          // another tag throws instead of falling through.
          if ("layout/flutter_aty_page_0".equals(tag)) {
            return new FlutterAtyPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flutter_aty_page is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // There is no case for view arrays, so this overload always returns null, except that a known
    // layout whose first view has no tag throws.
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
    // This is the reverse lookup, from a layout tag to its resource id; a null or unknown tag
    // gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, mapping to "_all"; any other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers are consulted for the layouts and ids that this one does not hold.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes, so the JVM initializes each table only the first time it is read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/flutter_aty_page_0", com.brareto.magicimage.flutter.R.layout.flutter_aty_page);
    }
  }
}
