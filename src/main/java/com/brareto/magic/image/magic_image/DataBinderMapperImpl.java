/*
 * Data binding mapper for a module with no binding layouts of its own: both layout tables are
 * empty and the id table names only _all, so its binder and lookup methods return null or 0. Its
 * role is collectDependencies, which returns 25 newly built mappers from other modules and plugins
 * so that the data binding library can search them for layouts and ids this module lacks.
 */
package com.brareto.magic.image.magic_image;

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
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View view,
      final int layoutId) {
    // No layout id is registered, so the lookup yields SparseIntArray's default 0 and the tag
    // check is skipped; the result is null for any layoutId.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes before views[0], so a null or zero-length array cannot throw.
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
    // A null tag maps to 0, the same value an unknown tag gets, since HashMap.get finds nothing in
    // the empty table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0; for example 3 has no entry here even though this
    // package's BR defines item as 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 25 equals the number of add calls below, so the list never grows; each call returns
    // new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(25);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.baseflow.permissionhandler.DataBinderMapperImpl());
    result.add(new com.benjaminabel.vibration.DataBinderMapperImpl());
    result.add(new com.fluttercandies.flutter_image_compress.DataBinderMapperImpl());
    result.add(new com.google_mlkit_commons.DataBinderMapperImpl());
    result.add(new com.fensaro.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.boost.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.on.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.scanner.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.sound.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.thumbnail.DataBinderMapperImpl());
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
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
