/*
 * Resolves this module's two layouts to their binding classes. A layout id is turned into a local
 * index, the root view's tag is checked, and the matching binding is constructed. Tag strings map
 * back to layout ids, and variable ids map to names, through two static tables that are filled on
 * first use. Layouts and ids it does not know are left to the mappers returned by
 * collectDependencies, which the data binding library consults as well.
 */
package com.brareto.magicimage.videoEdit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.videoEdit.databinding.VideoeditActivityComposePreviewBindingImpl;
import com.brareto.magicimage.videoEdit.databinding.VideoeditActivityNvsPreviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_VIDEOEDITACTIVITYCOMPOSEPREVIEW = 1;

  private static final int LAYOUT_VIDEOEDITACTIVITYNVSPREVIEW = 2;

  /**
   * Maps R.layout ids to local indexes starting at 1. SparseIntArray.get returns 0 for a missing
   * key, so 0 means the layout is not from this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.videoEdit.R.layout.videoedit_activity_compose_preview, LAYOUT_VIDEOEDITACTIVITYCOMPOSEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.videoEdit.R.layout.videoedit_activity_nvs_preview, LAYOUT_VIDEOEDITACTIVITYNVSPREVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag means the view did not come from a data-bound layout, so the call fails at once
      // rather than building a binding over the wrong views.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIDEOEDITACTIVITYCOMPOSEPREVIEW: {
          // Only this exact tag is accepted. For example, a view tagged for the nvs preview but
          // passed with the compose preview id throws below instead of getting the wrong binding.
          if ("layout/videoedit_activity_compose_preview_0".equals(tag)) {
            return new VideoeditActivityComposePreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for videoedit_activity_compose_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOEDITACTIVITYNVSPREVIEW: {
          if ("layout/videoedit_activity_nvs_preview_0".equals(tag)) {
            return new VideoeditActivityNvsPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for videoedit_activity_nvs_preview is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout this multi-root overload only checks the
      // first view's tag and then returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse lookup: the tag layout/videoedit_activity_nvs_preview_0 gives
    // R.layout.videoedit_activity_nvs_preview, and any unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.common.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Only _all, title and vm are named here; 7 and 9 match BR.title and BR.vm in this module.
      sKeys.put(0, "_all");
      sKeys.put(7, "title");
      sKeys.put(9, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/videoedit_activity_compose_preview_0", com.brareto.magicimage.videoEdit.R.layout.videoedit_activity_compose_preview);
      sKeys.put("layout/videoedit_activity_nvs_preview_0", com.brareto.magicimage.videoEdit.R.layout.videoedit_activity_nvs_preview);
    }
  }
}
