/*
 * Data-binding mapper with nothing to map: getLayoutId answers 0 for every tag.
 * convertBrIdToString is the only method that returns real data, a name looked up by BR id.
 */
package com.brareto.videocrop;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * This module has no data-binding layouts, so getDataBinder always returns null; the BR names follow BR, ids 0 to 9.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each name's position is its BR id, so the order is the mapping: 0 is "_all", 4 is "mainVm" and
   * 9 is "vm".
   */
  private static final String[] BR_NAMES = {
      "_all", "bean", "dialogVm", "item", "mainVm", "model", "rightBtnText", "title", "type", "vm"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 9 return null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }
}
