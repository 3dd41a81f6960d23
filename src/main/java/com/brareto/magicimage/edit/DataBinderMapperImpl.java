/*
 * Turns a layout resource id and an inflated root view into the matching binding object for this
 * module's thirty-four layouts, and answers reverse lookups. getDataBinder maps a resource id
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 34. It switches on that number to
 * pick the binding class, and the root view's tag must equal that layout's one accepted string.
 * getLayoutId goes from such a tag back to the resource id via InnerLayoutIdLookup, and
 * convertBrIdToString reads names from InnerBrLookup. All tables are filled once in static
 * initialisers and only read afterwards, so no method keeps state between calls.
 */
package com.brareto.magicimage.edit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.magicimage.edit.databinding.EditActivityMainBindingImpl;
import com.brareto.magicimage.edit.databinding.EditActivitySpliceBindingImpl;
import com.brareto.magicimage.edit.databinding.EditDialogBackgroundMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditDialogBlurMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditDialogCorrectionMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditDialogLutMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditDialogMergeMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditDialogShapeMaskMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditDialogSizeMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditDialogTypesettingMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditFragmentDimPagingBindingImpl;
import com.brareto.magicimage.edit.databinding.EditFragmentLutPagingBindingImpl;
import com.brareto.magicimage.edit.databinding.EditFragmentTypesettingPagingBindingImpl;
import com.brareto.magicimage.edit.databinding.EditFrgFontTemplateBindingImpl;
import com.brareto.magicimage.edit.databinding.EditItemBackgroundColorBindingImpl;
import com.brareto.magicimage.edit.databinding.EditItemBlurBindingImpl;
import com.brareto.magicimage.edit.databinding.EditItemFontTemplateBindingImpl;
import com.brareto.magicimage.edit.databinding.EditItemLutBindingImpl;
import com.brareto.magicimage.edit.databinding.EditItemShapeMaskBindingImpl;
import com.brareto.magicimage.edit.databinding.EditItemSizeBindingImpl;
import com.brareto.magicimage.edit.databinding.EditItemTypesettingModeBindingImpl;
import com.brareto.magicimage.edit.databinding.EditTabTypesettingAspectRatioBindingImpl;
import com.brareto.magicimage.edit.databinding.EditViewBackgroundMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditViewImageMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditViewShapeMaskMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.EditViewTextMenuBindingImpl;
import com.brareto.magicimage.edit.databinding.WallpaperDlgFontBindingImpl;
import com.brareto.magicimage.edit.databinding.WallpaperDlgFontColorFillBindingImpl;
import com.brareto.magicimage.edit.databinding.WallpaperDlgFontColorPannelBindingImpl;
import com.brareto.magicimage.edit.databinding.WallpaperFrgFontMyStyleBindingImpl;
import com.brareto.magicimage.edit.databinding.WallpaperFrgFontStyleBindingImpl;
import com.brareto.magicimage.edit.databinding.WallpaperFrgFontStyleTagBindingImpl;
import com.brareto.magicimage.edit.databinding.WallpaperFrgFontTxtimgStyleBindingImpl;
import com.brareto.magicimage.edit.databinding.WallpaperItemFontControlBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper so it can be passed wherever the androidx runtime expects a mapper; it
 * overrides five methods: two getDataBinder variants, getLayoutId, convertBrIdToString and
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run from 1 to 34 without gaps, and exactly one case in getDataBinder uses
   * each one. None may be 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as a layout it does not own. Adding a layout means adding a constant
   * here, a put in the static block, a case in the switch and a tag key in InnerLayoutIdLookup,
   * and all four must name the same layout.
   */
  private static final int LAYOUT_EDITACTIVITYMAIN = 1;

  private static final int LAYOUT_EDITACTIVITYSPLICE = 2;

  private static final int LAYOUT_EDITDIALOGBACKGROUNDMENU = 3;

  private static final int LAYOUT_EDITDIALOGBLURMENU = 4;

  private static final int LAYOUT_EDITDIALOGCORRECTIONMENU = 5;

  private static final int LAYOUT_EDITDIALOGLUTMENU = 6;

  private static final int LAYOUT_EDITDIALOGMERGEMENU = 7;

  private static final int LAYOUT_EDITDIALOGSHAPEMASKMENU = 8;

  private static final int LAYOUT_EDITDIALOGSIZEMENU = 9;

  private static final int LAYOUT_EDITDIALOGTYPESETTINGMENU = 10;

  private static final int LAYOUT_EDITFRAGMENTDIMPAGING = 11;

  private static final int LAYOUT_EDITFRAGMENTLUTPAGING = 12;

  private static final int LAYOUT_EDITFRAGMENTTYPESETTINGPAGING = 13;

  private static final int LAYOUT_EDITFRGFONTTEMPLATE = 14;

  private static final int LAYOUT_EDITITEMBACKGROUNDCOLOR = 15;

  private static final int LAYOUT_EDITITEMBLUR = 16;

  private static final int LAYOUT_EDITITEMFONTTEMPLATE = 17;

  private static final int LAYOUT_EDITITEMLUT = 18;

  private static final int LAYOUT_EDITITEMSHAPEMASK = 19;

  private static final int LAYOUT_EDITITEMSIZE = 20;

  private static final int LAYOUT_EDITITEMTYPESETTINGMODE = 21;

  private static final int LAYOUT_EDITTABTYPESETTINGASPECTRATIO = 22;

  private static final int LAYOUT_EDITVIEWBACKGROUNDMENU = 23;

  private static final int LAYOUT_EDITVIEWIMAGEMENU = 24;

  private static final int LAYOUT_EDITVIEWSHAPEMASKMENU = 25;

  private static final int LAYOUT_EDITVIEWTEXTMENU = 26;

  private static final int LAYOUT_WALLPAPERDLGFONT = 27;

  private static final int LAYOUT_WALLPAPERDLGFONTCOLORFILL = 28;

  private static final int LAYOUT_WALLPAPERDLGFONTCOLORPANNEL = 29;

  private static final int LAYOUT_WALLPAPERFRGFONTMYSTYLE = 30;

  private static final int LAYOUT_WALLPAPERFRGFONTSTYLE = 31;

  private static final int LAYOUT_WALLPAPERFRGFONTSTYLETAG = 32;

  private static final int LAYOUT_WALLPAPERFRGFONTTXTIMGSTYLE = 33;

  /**
   * The highest local number. It equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and the
   * number of cases in getDataBinder.
   */
  private static final int LAYOUT_WALLPAPERITEMFONTCONTROL = 34;

  /**
   * Keys are R.layout resource ids of this module and values are the local numbers above. A
   * SparseIntArray holds int keys and values without boxing, and it is sized here for the 34 put
   * calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Runs once when the class is initialised, before any method can read the table. The order of
    // the puts does not matter, because SparseIntArray keeps its keys sorted and finds them by
    // binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_activity_main, LAYOUT_EDITACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_activity_splice, LAYOUT_EDITACTIVITYSPLICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_dialog_background_menu, LAYOUT_EDITDIALOGBACKGROUNDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_dialog_blur_menu, LAYOUT_EDITDIALOGBLURMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_dialog_correction_menu, LAYOUT_EDITDIALOGCORRECTIONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_dialog_lut_menu, LAYOUT_EDITDIALOGLUTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_dialog_merge_menu, LAYOUT_EDITDIALOGMERGEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_dialog_shape_mask_menu, LAYOUT_EDITDIALOGSHAPEMASKMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_dialog_size_menu, LAYOUT_EDITDIALOGSIZEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_dialog_typesetting_menu, LAYOUT_EDITDIALOGTYPESETTINGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_fragment_dim_paging, LAYOUT_EDITFRAGMENTDIMPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_fragment_lut_paging, LAYOUT_EDITFRAGMENTLUTPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_fragment_typesetting_paging, LAYOUT_EDITFRAGMENTTYPESETTINGPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_frg_font_template, LAYOUT_EDITFRGFONTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_item_background_color, LAYOUT_EDITITEMBACKGROUNDCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_item_blur, LAYOUT_EDITITEMBLUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_item_font_template, LAYOUT_EDITITEMFONTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_item_lut, LAYOUT_EDITITEMLUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_item_shape_mask, LAYOUT_EDITITEMSHAPEMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_item_size, LAYOUT_EDITITEMSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_item_typesetting_mode, LAYOUT_EDITITEMTYPESETTINGMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_tab_typesetting_aspect_ratio, LAYOUT_EDITTABTYPESETTINGASPECTRATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_view_background_menu, LAYOUT_EDITVIEWBACKGROUNDMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_view_image_menu, LAYOUT_EDITVIEWIMAGEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_view_shape_mask_menu, LAYOUT_EDITVIEWSHAPEMASKMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.edit_view_text_menu, LAYOUT_EDITVIEWTEXTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.wallpaper_dlg_font, LAYOUT_WALLPAPERDLGFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.wallpaper_dlg_font_color_fill, LAYOUT_WALLPAPERDLGFONTCOLORFILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.wallpaper_dlg_font_color_pannel, LAYOUT_WALLPAPERDLGFONTCOLORPANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.wallpaper_frg_font_my_style, LAYOUT_WALLPAPERFRGFONTMYSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.wallpaper_frg_font_style, LAYOUT_WALLPAPERFRGFONTSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.wallpaper_frg_font_style_tag, LAYOUT_WALLPAPERFRGFONTSTYLETAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.wallpaper_frg_font_txtimg_style, LAYOUT_WALLPAPERFRGFONTTXTIMGSTYLE);
    // Last of the 34 entries. A layout left out here is never bound by getDataBinder, even if its
    // case exists, because its lookup gives 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.magicimage.edit.R.layout.wallpaper_item_font_control, LAYOUT_WALLPAPERITEMFONTCONTROL);
  }

  /**
   * Builds the binding for a single root view. The result depends only on layoutId and the view's
   * tag, and component is passed unchanged to the binding constructor. An unknown layout id gives
   * null, while a known layout with a wrong or absent tag throws, so callers can tell an unowned
   * layout from a bad view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.edit_item_lut gives 18, while an id this table does not hold gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local number means the layout belongs here. A 0 skips straight to the final
    // null.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views of any other layout may carry any tag or
      // none.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout without a tag fails at once instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 34 has one case and there is no default branch. Any positive
      // value from the lookup therefore either returns a binding or throws inside the switch.
      switch(localizedLayoutId) {
        // Each case accepts exactly one tag string, which is also the key that InnerLayoutIdLookup
        // maps back to this layout's resource id, so getLayoutId and this method agree. equals is
        // called on the literal, which is never null, so the call itself cannot throw.
        case  LAYOUT_EDITACTIVITYMAIN: {
          if ("layout/edit_activity_main_0".equals(tag)) {
            return new EditActivityMainBindingImpl(component, view);
          }
          // Any other tag, for instance one belonging to a different layout, throws with the
          // received tag in the message. Both paths leave the block, so no case falls through to
          // the next.
          throw new IllegalArgumentException("The tag for edit_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITACTIVITYSPLICE: {
          if ("layout/edit_activity_splice_0".equals(tag)) {
            return new EditActivitySpliceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_activity_splice is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDIALOGBACKGROUNDMENU: {
          if ("layout/edit_dialog_background_menu_0".equals(tag)) {
            return new EditDialogBackgroundMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dialog_background_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDIALOGBLURMENU: {
          if ("layout/edit_dialog_blur_menu_0".equals(tag)) {
            return new EditDialogBlurMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dialog_blur_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDIALOGCORRECTIONMENU: {
          if ("layout/edit_dialog_correction_menu_0".equals(tag)) {
            return new EditDialogCorrectionMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dialog_correction_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDIALOGLUTMENU: {
          if ("layout/edit_dialog_lut_menu_0".equals(tag)) {
            return new EditDialogLutMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dialog_lut_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDIALOGMERGEMENU: {
          if ("layout/edit_dialog_merge_menu_0".equals(tag)) {
            return new EditDialogMergeMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dialog_merge_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDIALOGSHAPEMASKMENU: {
          if ("layout/edit_dialog_shape_mask_menu_0".equals(tag)) {
            return new EditDialogShapeMaskMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dialog_shape_mask_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDIALOGSIZEMENU: {
          if ("layout/edit_dialog_size_menu_0".equals(tag)) {
            return new EditDialogSizeMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dialog_size_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITDIALOGTYPESETTINGMENU: {
          if ("layout/edit_dialog_typesetting_menu_0".equals(tag)) {
            return new EditDialogTypesettingMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_dialog_typesetting_menu is invalid. Received: " + tag);
        }
        // The dim, lut and typesetting paging layouts each have their own binding class, so a tag
        // meant for one of them is rejected by the other two.
        case  LAYOUT_EDITFRAGMENTDIMPAGING: {
          if ("layout/edit_fragment_dim_paging_0".equals(tag)) {
            return new EditFragmentDimPagingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_fragment_dim_paging is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITFRAGMENTLUTPAGING: {
          if ("layout/edit_fragment_lut_paging_0".equals(tag)) {
            return new EditFragmentLutPagingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_fragment_lut_paging is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITFRAGMENTTYPESETTINGPAGING: {
          if ("layout/edit_fragment_typesetting_paging_0".equals(tag)) {
            return new EditFragmentTypesettingPagingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_fragment_typesetting_paging is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITFRGFONTTEMPLATE: {
          if ("layout/edit_frg_font_template_0".equals(tag)) {
            return new EditFrgFontTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_frg_font_template is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMBACKGROUNDCOLOR: {
          if ("layout/edit_item_background_color_0".equals(tag)) {
            return new EditItemBackgroundColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_background_color is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMBLUR: {
          if ("layout/edit_item_blur_0".equals(tag)) {
            return new EditItemBlurBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_blur is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMFONTTEMPLATE: {
          if ("layout/edit_item_font_template_0".equals(tag)) {
            return new EditItemFontTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_font_template is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMLUT: {
          if ("layout/edit_item_lut_0".equals(tag)) {
            return new EditItemLutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_lut is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMSHAPEMASK: {
          if ("layout/edit_item_shape_mask_0".equals(tag)) {
            return new EditItemShapeMaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_shape_mask is invalid. Received: " + tag);
        }
        // Worked example: with layoutId R.layout.edit_item_size the lookup gives 20. If the view's
        // tag is layout/edit_item_size_0, this case builds EditItemSizeBindingImpl with the
        // caller's component and view; otherwise it throws.
        case  LAYOUT_EDITITEMSIZE: {
          if ("layout/edit_item_size_0".equals(tag)) {
            return new EditItemSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_size is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITITEMTYPESETTINGMODE: {
          if ("layout/edit_item_typesetting_mode_0".equals(tag)) {
            return new EditItemTypesettingModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_item_typesetting_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITTABTYPESETTINGASPECTRATIO: {
          if ("layout/edit_tab_typesetting_aspect_ratio_0".equals(tag)) {
            return new EditTabTypesettingAspectRatioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_tab_typesetting_aspect_ratio is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIEWBACKGROUNDMENU: {
          if ("layout/edit_view_background_menu_0".equals(tag)) {
            return new EditViewBackgroundMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_view_background_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIEWIMAGEMENU: {
          if ("layout/edit_view_image_menu_0".equals(tag)) {
            return new EditViewImageMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_view_image_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIEWSHAPEMASKMENU: {
          if ("layout/edit_view_shape_mask_menu_0".equals(tag)) {
            return new EditViewShapeMaskMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_view_shape_mask_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITVIEWTEXTMENU: {
          if ("layout/edit_view_text_menu_0".equals(tag)) {
            return new EditViewTextMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_view_text_menu is invalid. Received: " + tag);
        }
        // Layouts whose names start with wallpaper_ sit in the same table and are handled the same
        // way. The class that is built depends only on the local number, not on the name.
        case  LAYOUT_WALLPAPERDLGFONT: {
          if ("layout/wallpaper_dlg_font_0".equals(tag)) {
            return new WallpaperDlgFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_dlg_font is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERDLGFONTCOLORFILL: {
          if ("layout/wallpaper_dlg_font_color_fill_0".equals(tag)) {
            return new WallpaperDlgFontColorFillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_dlg_font_color_fill is invalid. Received: " + tag);
        }
        // This tag literal must match its key in InnerLayoutIdLookup character for character,
        // spelling included. Changing one without the other makes getLayoutId and this check
        // disagree.
        case  LAYOUT_WALLPAPERDLGFONTCOLORPANNEL: {
          if ("layout/wallpaper_dlg_font_color_pannel_0".equals(tag)) {
            return new WallpaperDlgFontColorPannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_dlg_font_color_pannel is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERFRGFONTMYSTYLE: {
          if ("layout/wallpaper_frg_font_my_style_0".equals(tag)) {
            return new WallpaperFrgFontMyStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_frg_font_my_style is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERFRGFONTSTYLE: {
          if ("layout/wallpaper_frg_font_style_0".equals(tag)) {
            return new WallpaperFrgFontStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_frg_font_style is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERFRGFONTSTYLETAG: {
          if ("layout/wallpaper_frg_font_style_tag_0".equals(tag)) {
            return new WallpaperFrgFontStyleTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_frg_font_style_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERFRGFONTTXTIMGSTYLE: {
          if ("layout/wallpaper_frg_font_txtimg_style_0".equals(tag)) {
            return new WallpaperFrgFontTxtimgStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_frg_font_txtimg_style is invalid. Received: " + tag);
        }
        // Last case, for local number 34.
        case  LAYOUT_WALLPAPERITEMFONTCONTROL: {
          if ("layout/wallpaper_item_font_control_0".equals(tag)) {
            return new WallpaperItemFontControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_item_font_control is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every positive number returns or throws inside
    // the switch.
    return null;
  }

  /**
   * Variant for a binding built over several root views. A null or empty array gives null before
   * any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first so that reading views[0] below cannot fail on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view variant, with 0 again meaning the layout is not in this
    // table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is built from several views here, so every call that does not throw returns null,
    // whether or not the layout is known.
    return null;
  }

  /**
   * Maps a layout tag string to its R.layout resource id, or to 0 when the tag is null or unknown.
   * Example: layout/edit_item_blur_0 gives R.layout.edit_item_blur, which getDataBinder then turns
   * into local number 16.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initialises that nested class, so the 34 tag
    // entries are built only when a tag is first resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because returning tmpVal directly would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reads the variable name from InnerBrLookup, whose table is built on the first call, when that
   * nested class is initialised.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Only the seven ids put into the lookup are known here. Any other id gives null, as
    // SparseArray.get does for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list holding a new instance of each of eleven mappers from other modules, in the
   * order of the add calls. Each call builds fresh objects, and nothing is cached in this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven add calls below, so the list does not grow while it is
    // filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    // The first entry is the base adapters mapper from the androidx data binding library itself.
    // The others come from project modules and libraries.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.engine.avu.DataBinderMapperImpl());
    result.add(new com.brareto.lib.ffmpeg.DataBinderMapperImpl());
    result.add(new com.brareto.lib.imageLoader.DataBinderMapperImpl());
    result.add(new com.brareto.lib.logger.DataBinderMapperImpl());
    result.add(new com.brareto.lib.toast.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.center.DataBinderMapperImpl());
    result.add(new com.brareto.magicimage.common.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    // The returned ArrayList is mutable, and each caller gets its own instance.
    return result;
  }

  /**
   * Holds the variable id table. As a nested class it is initialised on first access to sKeys, not
   * when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 7 matches the seven ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 is "_all". The other names follow in alphabetical order, each with its id in the
      // module's BR class.
      sKeys.put(0, "_all");
      // Ids 2, 4 and 5 are not put, so convertBrIdToString returns null for them like any other id
      // not listed.
      sKeys.put(1, "bean");
      sKeys.put(3, "item");
      sKeys.put(6, "rightBtnText");
      sKeys.put(7, "title");
      sKeys.put(8, "type");
      sKeys.put(9, "vm");
    }
  }

  /**
   * Holds the tag-to-resource-id table used by getLayoutId. Like InnerBrLookup, it is initialised
   * on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the full tag strings, including the layout/ prefix and the _0 suffix, and a lookup
     * needs the exact string.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Values are the same R.layout ids that INTERNAL_LAYOUT_ID_LOOKUP uses as keys. A tag
      // resolved here therefore maps to a positive local number and a case in getDataBinder.
      sKeys.put("layout/edit_activity_main_0", com.brareto.magicimage.edit.R.layout.edit_activity_main);
      sKeys.put("layout/edit_activity_splice_0", com.brareto.magicimage.edit.R.layout.edit_activity_splice);
      sKeys.put("layout/edit_dialog_background_menu_0", com.brareto.magicimage.edit.R.layout.edit_dialog_background_menu);
      sKeys.put("layout/edit_dialog_blur_menu_0", com.brareto.magicimage.edit.R.layout.edit_dialog_blur_menu);
      sKeys.put("layout/edit_dialog_correction_menu_0", com.brareto.magicimage.edit.R.layout.edit_dialog_correction_menu);
      sKeys.put("layout/edit_dialog_lut_menu_0", com.brareto.magicimage.edit.R.layout.edit_dialog_lut_menu);
      sKeys.put("layout/edit_dialog_merge_menu_0", com.brareto.magicimage.edit.R.layout.edit_dialog_merge_menu);
      sKeys.put("layout/edit_dialog_shape_mask_menu_0", com.brareto.magicimage.edit.R.layout.edit_dialog_shape_mask_menu);
      sKeys.put("layout/edit_dialog_size_menu_0", com.brareto.magicimage.edit.R.layout.edit_dialog_size_menu);
      sKeys.put("layout/edit_dialog_typesetting_menu_0", com.brareto.magicimage.edit.R.layout.edit_dialog_typesetting_menu);
      sKeys.put("layout/edit_fragment_dim_paging_0", com.brareto.magicimage.edit.R.layout.edit_fragment_dim_paging);
      sKeys.put("layout/edit_fragment_lut_paging_0", com.brareto.magicimage.edit.R.layout.edit_fragment_lut_paging);
      sKeys.put("layout/edit_fragment_typesetting_paging_0", com.brareto.magicimage.edit.R.layout.edit_fragment_typesetting_paging);
      sKeys.put("layout/edit_frg_font_template_0", com.brareto.magicimage.edit.R.layout.edit_frg_font_template);
      sKeys.put("layout/edit_item_background_color_0", com.brareto.magicimage.edit.R.layout.edit_item_background_color);
      sKeys.put("layout/edit_item_blur_0", com.brareto.magicimage.edit.R.layout.edit_item_blur);
      sKeys.put("layout/edit_item_font_template_0", com.brareto.magicimage.edit.R.layout.edit_item_font_template);
      sKeys.put("layout/edit_item_lut_0", com.brareto.magicimage.edit.R.layout.edit_item_lut);
      sKeys.put("layout/edit_item_shape_mask_0", com.brareto.magicimage.edit.R.layout.edit_item_shape_mask);
      sKeys.put("layout/edit_item_size_0", com.brareto.magicimage.edit.R.layout.edit_item_size);
      sKeys.put("layout/edit_item_typesetting_mode_0", com.brareto.magicimage.edit.R.layout.edit_item_typesetting_mode);
      sKeys.put("layout/edit_tab_typesetting_aspect_ratio_0", com.brareto.magicimage.edit.R.layout.edit_tab_typesetting_aspect_ratio);
      sKeys.put("layout/edit_view_background_menu_0", com.brareto.magicimage.edit.R.layout.edit_view_background_menu);
      sKeys.put("layout/edit_view_image_menu_0", com.brareto.magicimage.edit.R.layout.edit_view_image_menu);
      sKeys.put("layout/edit_view_shape_mask_menu_0", com.brareto.magicimage.edit.R.layout.edit_view_shape_mask_menu);
      sKeys.put("layout/edit_view_text_menu_0", com.brareto.magicimage.edit.R.layout.edit_view_text_menu);
      sKeys.put("layout/wallpaper_dlg_font_0", com.brareto.magicimage.edit.R.layout.wallpaper_dlg_font);
      sKeys.put("layout/wallpaper_dlg_font_color_fill_0", com.brareto.magicimage.edit.R.layout.wallpaper_dlg_font_color_fill);
      sKeys.put("layout/wallpaper_dlg_font_color_pannel_0", com.brareto.magicimage.edit.R.layout.wallpaper_dlg_font_color_pannel);
      sKeys.put("layout/wallpaper_frg_font_my_style_0", com.brareto.magicimage.edit.R.layout.wallpaper_frg_font_my_style);
      sKeys.put("layout/wallpaper_frg_font_style_0", com.brareto.magicimage.edit.R.layout.wallpaper_frg_font_style);
      sKeys.put("layout/wallpaper_frg_font_style_tag_0", com.brareto.magicimage.edit.R.layout.wallpaper_frg_font_style_tag);
      sKeys.put("layout/wallpaper_frg_font_txtimg_style_0", com.brareto.magicimage.edit.R.layout.wallpaper_frg_font_txtimg_style);
      // Last of the 34 entries, one per layout constant. A tag with no entry here makes
      // getLayoutId return 0 even if getDataBinder would accept it.
      sKeys.put("layout/wallpaper_item_font_control_0", com.brareto.magicimage.edit.R.layout.wallpaper_item_font_control);
    }
  }
}
