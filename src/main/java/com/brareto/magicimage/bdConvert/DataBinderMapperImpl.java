/*
 * Maps layouts and bindable-variable ids for a module that has no layouts of its own. Its layout
 * lookup is empty, so both getDataBinder overloads return null and getLayoutId returns 0. Binding
 * is therefore left to the nine mappers that collectDependencies returns. Only convertBrIdToString
 * yields names, and only for three ids.
 */
package com.brareto.magicimage.bdConvert;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns 0 for every id and the tag check never throws.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards against a null or empty array before reading the first view's tag.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout, both for a null tag and for a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for unnamed ids, for example 9.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the nine mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(9);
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

  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 0, since no layout tags are registered.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }

  private static class InnerBrLookup {
    /**
     * Only ids 0, 6 and 7 have names. The numbering is the module's BR class.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(6, "rightBtnText");
      sKeys.put(7, "title");
    }
  }
}
