/*
 * Maps the activity_main layout to its generated binding class and maps binding ids to names for
 * this module. getDataBinder turns the layout resource id into a local constant, checks the root
 * view's tag and builds ActivityMainBindingImpl; getLayoutId goes the other way, from the tag
 * string to the resource id. convertBrIdToString reads a table of ten names. collectDependencies
 * returns 53 mappers from library, feature and plugin modules, including the lib and magic_image
 * mappers, for the data binding library to consult for layouts this mapper does not handle.
 */
package com.brareto.magicimage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.databinding.ActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for unknown ids, and 0 is
   * read as not found.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Each entry links a resource id to its local constant; a layout added here also needs a case
    // in the switch and a tag in InnerLayoutIdLookup to be bound and looked up.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view,
      final int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids in the table pass; others return null, letting another mapper from
    // collectDependencies handle them.
    if(localizedLayoutId > 0) {
      // A view with no tag cannot be matched to a layout variant, so it is rejected rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Only the tag "layout/activity_main_0" is accepted; a different tag on an activity_main
          // view, for example "layout/activity_main_1", reaches the throw below.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // A known layout with an unexpected tag is treated as an error rather than a miss, which
          // would have returned null.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so views[0] is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This overload builds no binding: even for activity_main it returns null once the first view
    // has a tag.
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
    // For example "layout/activity_main_0" returns R.layout.activity_main; any other tag, like a
    // null one above, returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 9 match the constants in this package's BR class; any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 53 equals the number of add calls, so the list fills without resizing, and each
    // call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(53);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baseflow.permissionhandler.DataBinderMapperImpl());
    result.add(new com.benjaminabel.vibration.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.fluttercandies.flutter_image_compress.DataBinderMapperImpl());
    result.add(new com.google_mlkit_commons.DataBinderMapperImpl());
    result.add(new com.fensaro.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.de_duplicate.DataBinderMapperImpl());
    result.add(new com.brareto.del.subtitle.DataBinderMapperImpl());
    result.add(new com.brareto.engine.avu.DataBinderMapperImpl());
    result.add(new com.brareto.lib.ffmpeg.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.resourceselector.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.brareto.lib.videoRemoveDuplicates.DataBinderMapperImpl());
    result.add(new com.brareto.magic.image.magic_image.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.account.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.bdConvert.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.boost.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.center.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.common.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.digitalman.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.edit.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.entry.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.flutter.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.on.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.opencvUtil.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.pay.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.scanner.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.sound.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.stats.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.thumbnail.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.upgrade.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.upload.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.videoEdit.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.web.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    result.add(new com.pichillilorenzo.flutter_inappwebview_android.DataBinderMapperImpl());
    result.add(new com.belmevan.audio_waveforms.DataBinderMapperImpl());
    result.add(new com.dortatia.sqflite.DataBinderMapperImpl());
    result.add(new dev.flutter.packages.file_selector_android.DataBinderMapperImpl());
    result.add(new dev.sytetia.plus.connectivity.DataBinderMapperImpl());
    result.add(new dev.sytetia.plus.device_info.DataBinderMapperImpl());
    result.add(new dev.sytetia.plus.packageinfo.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.camerax.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.flutter_plugin_android_lifecycle.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.pathprovider.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.sharedpreferences.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.urllauncher.DataBinderMapperImpl());
    result.add(new io.flutter.plugins.videoplayer.DataBinderMapperImpl());
    result.add(new xyz.luan.audioplayers.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "dialogVm");
      sKeys.put(3, "item");
      sKeys.put(4, "mainVm");
      sKeys.put(5, "model");
      sKeys.put(6, "rightBtnText");
      sKeys.put(7, "title");
      sKeys.put(8, "type");
      sKeys.put(9, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // This tag string must match the one tested in getDataBinder, so both methods agree on
      // activity_main.
      sKeys.put("layout/activity_main_0", com.brareto.magicimage.R.layout.activity_main);
    }
  }
}
