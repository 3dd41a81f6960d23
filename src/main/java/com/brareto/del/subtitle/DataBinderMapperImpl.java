/*
 * Maps layout resource ids and view tags to binding classes for two layouts in this module.
 * getDataBinder first turns a resource id into a local constant. It then checks that the view's
 * tag names the expected layout variant before building the binding. getLayoutId runs the reverse
 * lookup from tag to resource id. convertBrIdToString turns a property id into its name.
 * collectDependencies lists the mappers of the other libraries, so bindings from those libraries
 * can be resolved as well.
 */
package com.brareto.del.subtitle;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.del.subtitle.databinding.VmActivityDelWatermarkMainBindingImpl;
import com.brareto.del.subtitle.databinding.VmVideoThumbFixWidthBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_VMACTIVITYDELWATERMARKMAIN = 1;

  private static final int LAYOUT_VMVIDEOTHUMBFIXWIDTH = 2;

  /**
   * Maps resource ids to the local constants 1 and 2. Any id not in the table reads as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_activity_del_watermark_main, LAYOUT_VMACTIVITYDELWATERMARKMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vm_video_thumb_fix_width, LAYOUT_VMVIDEOTHUMBFIXWIDTH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout belongs to another mapper, and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VMACTIVITYDELWATERMARKMAIN: {
          // The tag must be the exact variant string; any other tag throws instead of returning
          // null.
          if ("layout/vm_activity_del_watermark_main_0".equals(tag)) {
            return new VmActivityDelWatermarkMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_activity_del_watermark_main is invalid. Received: " + tag);
        }
        case  LAYOUT_VMVIDEOTHUMBFIXWIDTH: {
          if ("layout/vm_video_thumb_fix_width_0".equals(tag)) {
            return new VmVideoThumbFixWidthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vm_video_thumb_fix_width is invalid. Received: " + tag);
        }
      }
    }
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
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to a name, "_all". Every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The order of this list is the order in which dependent mappers are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.guide.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    result.add(new com.brareto.picture.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    result.add(new com.brareto.videocrop.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the map is built only on its first lookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/vm_activity_del_watermark_main_0", R.layout.vm_activity_del_watermark_main);
      sKeys.put("layout/vm_video_thumb_fix_width_0", R.layout.vm_video_thumb_fix_width);
    }
  }

  private static class InnerBrLookup {
    /**
     * Holds only the _all entry, even though the module's property ids go up to 9.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
