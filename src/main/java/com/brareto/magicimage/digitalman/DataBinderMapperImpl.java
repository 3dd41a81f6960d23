/*
 * Maps the layout resource ids and root view tags of the digitalman module to their binding
 * classes, so that an inflated view gets the right binding. getDataBinder first turns a layout id
 * into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag
 * against the expected "layout/<name>_0" string and constructs the matching BindingImpl.
 * getLayoutId goes the other way, from tag to layout id through InnerLayoutIdLookup, and
 * convertBrIdToString turns a BR id into its name through InnerBrLookup. collectDependencies lists
 * the mappers of the libraries and modules this one depends on.
 */
package com.brareto.magicimage.digitalman;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.digitalman.R;
import com.brareto.magicimage.digitalman.databinding.DigitalmanBackgroundLayerDialogBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanBackgroundLayoutItemBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanBgmDialogBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanBgmItemBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanColorMattingDialogBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditActivityBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditBottomMenuBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanDigitalEditPlayControllerBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanFancyFontItemBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanFontItemBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanRatioDialogBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanScenePreviewImageItemBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanSubtitleDialogBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanTaskQueryActivityBindingImpl;
import com.brareto.magicimage.digitalman.databinding.DigitalmanVolumeDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_DIGITALMANBACKGROUNDLAYERDIALOG = 1;

  private static final int LAYOUT_DIGITALMANBACKGROUNDLAYOUTITEM = 2;

  private static final int LAYOUT_DIGITALMANBGMDIALOG = 3;

  private static final int LAYOUT_DIGITALMANBGMITEM = 4;

  private static final int LAYOUT_DIGITALMANCOLORMATTINGDIALOG = 5;

  private static final int LAYOUT_DIGITALMANDIGITALEDITACTIVITY = 6;

  private static final int LAYOUT_DIGITALMANDIGITALEDITBOTTOMMENU = 7;

  private static final int LAYOUT_DIGITALMANDIGITALEDITPLAYCONTROLLER = 8;

  private static final int LAYOUT_DIGITALMANFANCYFONTITEM = 9;

  private static final int LAYOUT_DIGITALMANFONTITEM = 10;

  private static final int LAYOUT_DIGITALMANRATIODIALOG = 11;

  private static final int LAYOUT_DIGITALMANSCENEPREVIEWIMAGEITEM = 12;

  private static final int LAYOUT_DIGITALMANSUBTITLEDIALOG = 13;

  private static final int LAYOUT_DIGITALMANTASKQUERYACTIVITY = 14;

  private static final int LAYOUT_DIGITALMANVOLUMEDIALOG = 15;

  /**
   * The capacity of 15 matches the fifteen puts below, which map each R.layout id to its local
   * number 1 to 15.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each R.layout id must be distinct, or a later put would overwrite an earlier mapping and one
    // binding would become unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_background_layer_dialog, LAYOUT_DIGITALMANBACKGROUNDLAYERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_background_layout_item, LAYOUT_DIGITALMANBACKGROUNDLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_bgm_dialog, LAYOUT_DIGITALMANBGMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_bgm_item, LAYOUT_DIGITALMANBGMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_color_matting_dialog, LAYOUT_DIGITALMANCOLORMATTINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_digital_edit_activity, LAYOUT_DIGITALMANDIGITALEDITACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_digital_edit_bottom_menu, LAYOUT_DIGITALMANDIGITALEDITBOTTOMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_digital_edit_play_controller, LAYOUT_DIGITALMANDIGITALEDITPLAYCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_fancy_font_item, LAYOUT_DIGITALMANFANCYFONTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_font_item, LAYOUT_DIGITALMANFONTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_ratio_dialog, LAYOUT_DIGITALMANRATIODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_scene_preview_image_item, LAYOUT_DIGITALMANSCENEPREVIEWIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_subtitle_dialog, LAYOUT_DIGITALMANSUBTITLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_task_query_activity, LAYOUT_DIGITALMANTASKQUERYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digitalman_volume_dialog, LAYOUT_DIGITALMANVOLUMEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.digitalman_bgm_dialog yields 3, while a layout id from another module
    // yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An id missing from the table skips the tag check and the switch entirely and falls through
    // to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout variant, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its one "_0" tag string, and any other tag value throws
      // IllegalArgumentException that includes the received tag. Calling equals on the literal
      // means a tag of a non-String type simply fails the comparison.
      switch(localizedLayoutId) {
        case  LAYOUT_DIGITALMANBACKGROUNDLAYERDIALOG: {
          if ("layout/digitalman_background_layer_dialog_0".equals(tag)) {
            return new DigitalmanBackgroundLayerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_background_layer_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANBACKGROUNDLAYOUTITEM: {
          if ("layout/digitalman_background_layout_item_0".equals(tag)) {
            return new DigitalmanBackgroundLayoutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_background_layout_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANBGMDIALOG: {
          if ("layout/digitalman_bgm_dialog_0".equals(tag)) {
            return new DigitalmanBgmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_bgm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANBGMITEM: {
          if ("layout/digitalman_bgm_item_0".equals(tag)) {
            return new DigitalmanBgmItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_bgm_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANCOLORMATTINGDIALOG: {
          if ("layout/digitalman_color_matting_dialog_0".equals(tag)) {
            return new DigitalmanColorMattingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_color_matting_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANDIGITALEDITACTIVITY: {
          if ("layout/digitalman_digital_edit_activity_0".equals(tag)) {
            return new DigitalmanDigitalEditActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_digital_edit_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANDIGITALEDITBOTTOMMENU: {
          if ("layout/digitalman_digital_edit_bottom_menu_0".equals(tag)) {
            return new DigitalmanDigitalEditBottomMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_digital_edit_bottom_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANDIGITALEDITPLAYCONTROLLER: {
          if ("layout/digitalman_digital_edit_play_controller_0".equals(tag)) {
            return new DigitalmanDigitalEditPlayControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_digital_edit_play_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANFANCYFONTITEM: {
          if ("layout/digitalman_fancy_font_item_0".equals(tag)) {
            return new DigitalmanFancyFontItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_fancy_font_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANFONTITEM: {
          if ("layout/digitalman_font_item_0".equals(tag)) {
            return new DigitalmanFontItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_font_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANRATIODIALOG: {
          if ("layout/digitalman_ratio_dialog_0".equals(tag)) {
            return new DigitalmanRatioDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_ratio_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANSCENEPREVIEWIMAGEITEM: {
          if ("layout/digitalman_scene_preview_image_item_0".equals(tag)) {
            return new DigitalmanScenePreviewImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_scene_preview_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANSUBTITLEDIALOG: {
          if ("layout/digitalman_subtitle_dialog_0".equals(tag)) {
            return new DigitalmanSubtitleDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_subtitle_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANTASKQUERYACTIVITY: {
          if ("layout/digitalman_task_query_activity_0".equals(tag)) {
            return new DigitalmanTaskQueryActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_task_query_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DIGITALMANVOLUMEDIALOG: {
          if ("layout/digitalman_volume_dialog_0".equals(tag)) {
            return new DigitalmanVolumeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for digitalman_volume_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from the table, because the switch covers all fifteen local
    // numbers and every case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below in
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout id this only checks the first view's tag for null and builds no binding,
    // so this overload returns null whenever it does not throw.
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
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Matches the whole string exactly, e.g. "layout/digitalman_font_item_0" gives
    // R.layout.digitalman_font_item. The null check comes before unboxing so a miss returns 0
    // instead of throwing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids missing from InnerBrLookup, such as 1 (bean), 5 (model) and 8 (type),
    // which BR defines but the table does not list.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 matches the ten mappers added, and every call creates fresh instances of
    // each.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.lib.ffmpeg.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.center.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.common.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its table is filled on first access through convertBrIdToString, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The keys must equal the matching BR constants, or a name would be reported for the wrong id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(2, "dialogVm");
      sKeys.put(3, "item");
      sKeys.put(4, "mainVm");
      sKeys.put(6, "rightBtnText");
      sKeys.put(7, "title");
      sKeys.put(9, "vm");
    }
  }

  /**
   * Filled on first use by getLayoutId. Its keys are the same tag strings that getDataBinder
   * compares against, so a tag changed in one place must change in the other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/digitalman_background_layer_dialog_0", R.layout.digitalman_background_layer_dialog);
      sKeys.put("layout/digitalman_background_layout_item_0", R.layout.digitalman_background_layout_item);
      sKeys.put("layout/digitalman_bgm_dialog_0", R.layout.digitalman_bgm_dialog);
      sKeys.put("layout/digitalman_bgm_item_0", R.layout.digitalman_bgm_item);
      sKeys.put("layout/digitalman_color_matting_dialog_0", R.layout.digitalman_color_matting_dialog);
      sKeys.put("layout/digitalman_digital_edit_activity_0", R.layout.digitalman_digital_edit_activity);
      sKeys.put("layout/digitalman_digital_edit_bottom_menu_0", R.layout.digitalman_digital_edit_bottom_menu);
      sKeys.put("layout/digitalman_digital_edit_play_controller_0", R.layout.digitalman_digital_edit_play_controller);
      sKeys.put("layout/digitalman_fancy_font_item_0", R.layout.digitalman_fancy_font_item);
      sKeys.put("layout/digitalman_font_item_0", R.layout.digitalman_font_item);
      sKeys.put("layout/digitalman_ratio_dialog_0", R.layout.digitalman_ratio_dialog);
      sKeys.put("layout/digitalman_scene_preview_image_item_0", R.layout.digitalman_scene_preview_image_item);
      sKeys.put("layout/digitalman_subtitle_dialog_0", R.layout.digitalman_subtitle_dialog);
      sKeys.put("layout/digitalman_task_query_activity_0", R.layout.digitalman_task_query_activity);
      sKeys.put("layout/digitalman_volume_dialog_0", R.layout.digitalman_volume_dialog);
    }
  }
}
