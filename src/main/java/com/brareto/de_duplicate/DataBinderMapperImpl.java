/*
 * Turns this module's layout resource ids into view binding objects and back. getDataBinder maps a
 * layout id through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 39. It then checks the
 * root view's tag against the string expected for that layout and builds the matching binding
 * class. getLayoutId runs the other way, from a tag string to a layout id, through
 * InnerLayoutIdLookup. convertBrIdToString names variable ids through InnerBrLookup, and
 * collectDependencies returns the mappers of other modules. Four things must stay in step for each
 * layout: its constant, its INTERNAL_LAYOUT_ID_LOOKUP entry, its switch case and its tag entry.
 */
package com.brareto.de_duplicate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brareto.de_duplicate.databinding.DupActMainBindingImpl;
import com.brareto.de_duplicate.databinding.DupActTimelineBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgAutoScaleBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgBlackLineBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgDraftOptionBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgEffectParamBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgFilterAdjustBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgInputTextBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgMaSaiKeWayBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgMaskSetBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgMirrorBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgMirrorCaptionParamBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgOverScaleBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSelectTimeBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSelectTransitionBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSpecialEffectsBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSpeedBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSpeedCurveBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSpiltMultiBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgSweepLightParamBindingImpl;
import com.brareto.de_duplicate.databinding.DupDlgVariableSpeedBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemAdjustTypeBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemFuncBtmBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemMaskTypeBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemModeBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemSpecialEffectsBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemTemplateBindingImpl;
import com.brareto.de_duplicate.databinding.DupItemTransiteBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutEmptyBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutRvBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarRangeBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2BindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSubBtmFuncBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSubPlayFullBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSubPlayTimeBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutSubThumbsBindingImpl;
import com.brareto.de_duplicate.databinding.DupLayoutTitlebarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper that answers only for layouts in this
 * module. It holds no instance state: every method reads static tables, so any number of instances
 * behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key. In
   * getDataBinder a result of 0 therefore means "not one of this module's layouts". A constant set
   * to 0 would make its layout look unknown and return null.
   */
  private static final int LAYOUT_DUPACTMAIN = 1;

  private static final int LAYOUT_DUPACTTIMELINE = 2;

  private static final int LAYOUT_DUPDLGAUTOSCALE = 3;

  private static final int LAYOUT_DUPDLGBLACKLINE = 4;

  private static final int LAYOUT_DUPDLGDRAFTOPTION = 5;

  private static final int LAYOUT_DUPDLGEFFECTPARAM = 6;

  private static final int LAYOUT_DUPDLGFILTERADJUST = 7;

  private static final int LAYOUT_DUPDLGINPUTTEXT = 8;

  private static final int LAYOUT_DUPDLGMASAIKEWAY = 9;

  private static final int LAYOUT_DUPDLGMASKSET = 10;

  private static final int LAYOUT_DUPDLGMIRROR = 11;

  private static final int LAYOUT_DUPDLGMIRRORCAPTIONPARAM = 12;

  private static final int LAYOUT_DUPDLGOVERSCALE = 13;

  private static final int LAYOUT_DUPDLGSELECTTIME = 14;

  private static final int LAYOUT_DUPDLGSELECTTRANSITION = 15;

  private static final int LAYOUT_DUPDLGSPECIALEFFECTS = 16;

  private static final int LAYOUT_DUPDLGSPEED = 17;

  private static final int LAYOUT_DUPDLGSPEEDCURVE = 18;

  private static final int LAYOUT_DUPDLGSPILTMULTI = 19;

  private static final int LAYOUT_DUPDLGSWEEPLIGHTPARAM = 20;

  private static final int LAYOUT_DUPDLGVARIABLESPEED = 21;

  private static final int LAYOUT_DUPITEMADJUSTTYPE = 22;

  private static final int LAYOUT_DUPITEMFUNCBTM = 23;

  private static final int LAYOUT_DUPITEMMASKTYPE = 24;

  private static final int LAYOUT_DUPITEMMODE = 25;

  private static final int LAYOUT_DUPITEMSPECIALEFFECTS = 26;

  private static final int LAYOUT_DUPITEMTEMPLATE = 27;

  private static final int LAYOUT_DUPITEMTRANSITE = 28;

  private static final int LAYOUT_DUPLAYOUTDLGTITLE = 29;

  private static final int LAYOUT_DUPLAYOUTEMPTY = 30;

  private static final int LAYOUT_DUPLAYOUTRV = 31;

  private static final int LAYOUT_DUPLAYOUTSEEKBARRANGE = 32;

  private static final int LAYOUT_DUPLAYOUTSEEKBARVALUE = 33;

  private static final int LAYOUT_DUPLAYOUTSEEKBARVALUES2 = 34;

  private static final int LAYOUT_DUPLAYOUTSUBBTMFUNC = 35;

  private static final int LAYOUT_DUPLAYOUTSUBPLAYFULL = 36;

  private static final int LAYOUT_DUPLAYOUTSUBPLAYTIME = 37;

  private static final int LAYOUT_DUPLAYOUTSUBTHUMBS = 38;

  private static final int LAYOUT_DUPLAYOUTTITLEBAR = 39;

  /**
   * Keys are layout resource ids and values are the local constants above. The capacity of 39
   * equals the number of puts below. The array grows if entries are added, so the number only
   * avoids resizing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Runs once, when the class is first initialized, before any getDataBinder call can read the
    // table. Putting the same resource id twice would keep only the later local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_act_main, LAYOUT_DUPACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_act_timeline, LAYOUT_DUPACTTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_auto_scale, LAYOUT_DUPDLGAUTOSCALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_black_line, LAYOUT_DUPDLGBLACKLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_draft_option, LAYOUT_DUPDLGDRAFTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_effect_param, LAYOUT_DUPDLGEFFECTPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_filter_adjust, LAYOUT_DUPDLGFILTERADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_input_text, LAYOUT_DUPDLGINPUTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_ma_sai_ke_way, LAYOUT_DUPDLGMASAIKEWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_mask_set, LAYOUT_DUPDLGMASKSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_mirror, LAYOUT_DUPDLGMIRROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_mirror_caption_param, LAYOUT_DUPDLGMIRRORCAPTIONPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_over_scale, LAYOUT_DUPDLGOVERSCALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_select_time, LAYOUT_DUPDLGSELECTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_select_transition, LAYOUT_DUPDLGSELECTTRANSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_special_effects, LAYOUT_DUPDLGSPECIALEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_speed, LAYOUT_DUPDLGSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_speed_curve, LAYOUT_DUPDLGSPEEDCURVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_spilt_multi, LAYOUT_DUPDLGSPILTMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_sweep_light_param, LAYOUT_DUPDLGSWEEPLIGHTPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_dlg_variable_speed, LAYOUT_DUPDLGVARIABLESPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_item_adjust_type, LAYOUT_DUPITEMADJUSTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_item_func_btm, LAYOUT_DUPITEMFUNCBTM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_item_mask_type, LAYOUT_DUPITEMMASKTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_item_mode, LAYOUT_DUPITEMMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_item_special_effects, LAYOUT_DUPITEMSPECIALEFFECTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_item_template, LAYOUT_DUPITEMTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_item_transite, LAYOUT_DUPITEMTRANSITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_dlg_title, LAYOUT_DUPLAYOUTDLGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_empty, LAYOUT_DUPLAYOUTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_rv, LAYOUT_DUPLAYOUTRV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_seekbar_range, LAYOUT_DUPLAYOUTSEEKBARRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value, LAYOUT_DUPLAYOUTSEEKBARVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value_s2, LAYOUT_DUPLAYOUTSEEKBARVALUES2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_sub_btm_func, LAYOUT_DUPLAYOUTSUBBTMFUNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_sub_play_full, LAYOUT_DUPLAYOUTSUBPLAYFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_sub_play_time, LAYOUT_DUPLAYOUTSUBPLAYTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_sub_thumbs, LAYOUT_DUPLAYOUTSUBTHUMBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brareto.de_duplicate.R.layout.dup_layout_titlebar, LAYOUT_DUPLAYOUTTITLEBAR);
  }

  /**
   * Single-root form: builds the binding whose layout matches layoutId, after checking that the
   * view's tag agrees with it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id from another module, get returns 0. The whole block is skipped and the
    // method returns null, so the caller can look elsewhere. For R.layout.dup_dlg_speed it returns
    // 17, which selects the LAYOUT_DUPDLGSPEED case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only link between the inflated view and its layout name. It is read once
      // here and compared in every case below.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before the switch, so a view without a tag fails the same way whatever its layout
        // is. The check happens only for known layouts; unknown ones have already fallen through
        // to null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case does the same two things: return a new binding when the tag is exactly
      // "layout/<name>_0", or throw. No case falls through to the next, because every path ends in
      // return or throw.
      switch(localizedLayoutId) {
        case  LAYOUT_DUPACTMAIN: {
          // The literal is the receiver of equals, so a tag that is not a String fails the
          // comparison instead of throwing a cast error. Example: layoutId R.layout.dup_act_main
          // gives local id 1. If the tag is "layout/dup_act_main_0", this builds a
          // DupActMainBindingImpl from the given component and view.
          if ("layout/dup_act_main_0".equals(tag)) {
            return new DupActMainBindingImpl(component, view);
          }
          // A tag that belongs to another layout lands here rather than building the wrong
          // binding. For example, "layout/dup_act_timeline_0" passed with the dup_act_main id. The
          // received tag is put into the message to show which layout the view really came from.
          throw new IllegalArgumentException("The tag for dup_act_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPACTTIMELINE: {
          if ("layout/dup_act_timeline_0".equals(tag)) {
            return new DupActTimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_act_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGAUTOSCALE: {
          if ("layout/dup_dlg_auto_scale_0".equals(tag)) {
            return new DupDlgAutoScaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_auto_scale is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGBLACKLINE: {
          if ("layout/dup_dlg_black_line_0".equals(tag)) {
            return new DupDlgBlackLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_black_line is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGDRAFTOPTION: {
          if ("layout/dup_dlg_draft_option_0".equals(tag)) {
            return new DupDlgDraftOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_draft_option is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGEFFECTPARAM: {
          if ("layout/dup_dlg_effect_param_0".equals(tag)) {
            return new DupDlgEffectParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_effect_param is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGFILTERADJUST: {
          if ("layout/dup_dlg_filter_adjust_0".equals(tag)) {
            return new DupDlgFilterAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_filter_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGINPUTTEXT: {
          if ("layout/dup_dlg_input_text_0".equals(tag)) {
            return new DupDlgInputTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_input_text is invalid. Received: " + tag);
        }
        // Same pattern as every other case: the tag string, the layout name in the message and the
        // binding class name must all match the layout name character for character, including its
        // unusual spelling.
        case  LAYOUT_DUPDLGMASAIKEWAY: {
          if ("layout/dup_dlg_ma_sai_ke_way_0".equals(tag)) {
            return new DupDlgMaSaiKeWayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_ma_sai_ke_way is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGMASKSET: {
          if ("layout/dup_dlg_mask_set_0".equals(tag)) {
            return new DupDlgMaskSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_mask_set is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGMIRROR: {
          if ("layout/dup_dlg_mirror_0".equals(tag)) {
            return new DupDlgMirrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_mirror is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGMIRRORCAPTIONPARAM: {
          if ("layout/dup_dlg_mirror_caption_param_0".equals(tag)) {
            return new DupDlgMirrorCaptionParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_mirror_caption_param is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGOVERSCALE: {
          if ("layout/dup_dlg_over_scale_0".equals(tag)) {
            return new DupDlgOverScaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_over_scale is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSELECTTIME: {
          if ("layout/dup_dlg_select_time_0".equals(tag)) {
            return new DupDlgSelectTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_select_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSELECTTRANSITION: {
          if ("layout/dup_dlg_select_transition_0".equals(tag)) {
            return new DupDlgSelectTransitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_select_transition is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSPECIALEFFECTS: {
          if ("layout/dup_dlg_special_effects_0".equals(tag)) {
            return new DupDlgSpecialEffectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_special_effects is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSPEED: {
          if ("layout/dup_dlg_speed_0".equals(tag)) {
            return new DupDlgSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSPEEDCURVE: {
          if ("layout/dup_dlg_speed_curve_0".equals(tag)) {
            return new DupDlgSpeedCurveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_speed_curve is invalid. Received: " + tag);
        }
        // Tag and binding class use the layout's own spelling, so a tag written with a different
        // spelling would be rejected here.
        case  LAYOUT_DUPDLGSPILTMULTI: {
          if ("layout/dup_dlg_spilt_multi_0".equals(tag)) {
            return new DupDlgSpiltMultiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_spilt_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGSWEEPLIGHTPARAM: {
          if ("layout/dup_dlg_sweep_light_param_0".equals(tag)) {
            return new DupDlgSweepLightParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_sweep_light_param is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPDLGVARIABLESPEED: {
          if ("layout/dup_dlg_variable_speed_0".equals(tag)) {
            return new DupDlgVariableSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_dlg_variable_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMADJUSTTYPE: {
          if ("layout/dup_item_adjust_type_0".equals(tag)) {
            return new DupItemAdjustTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_adjust_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMFUNCBTM: {
          if ("layout/dup_item_func_btm_0".equals(tag)) {
            return new DupItemFuncBtmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_func_btm is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMMASKTYPE: {
          if ("layout/dup_item_mask_type_0".equals(tag)) {
            return new DupItemMaskTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_mask_type is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMMODE: {
          if ("layout/dup_item_mode_0".equals(tag)) {
            return new DupItemModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMSPECIALEFFECTS: {
          if ("layout/dup_item_special_effects_0".equals(tag)) {
            return new DupItemSpecialEffectsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_special_effects is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMTEMPLATE: {
          if ("layout/dup_item_template_0".equals(tag)) {
            return new DupItemTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_template is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPITEMTRANSITE: {
          if ("layout/dup_item_transite_0".equals(tag)) {
            return new DupItemTransiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_item_transite is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTDLGTITLE: {
          if ("layout/dup_layout_dlg_title_0".equals(tag)) {
            return new DupLayoutDlgTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_dlg_title is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTEMPTY: {
          if ("layout/dup_layout_empty_0".equals(tag)) {
            return new DupLayoutEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTRV: {
          if ("layout/dup_layout_rv_0".equals(tag)) {
            return new DupLayoutRvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_rv is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSEEKBARRANGE: {
          if ("layout/dup_layout_seekbar_range_0".equals(tag)) {
            return new DupLayoutSeekbarRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_seekbar_range is invalid. Received: " + tag);
        }
        // This case and the next handle two different layouts. "layout/dup_layout_seekbar_value_0"
        // matches only here. The "_s2" tag fails this equality and is accepted only by
        // LAYOUT_DUPLAYOUTSEEKBARVALUES2.
        case  LAYOUT_DUPLAYOUTSEEKBARVALUE: {
          if ("layout/dup_layout_seekbar_value_0".equals(tag)) {
            return new DupLayoutSeekbarValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_seekbar_value is invalid. Received: " + tag);
        }
        // Separate case for the "_s2" layout. Passing its tag with the plain seekbar value layout
        // id would throw in the case above, not silently build this binding.
        case  LAYOUT_DUPLAYOUTSEEKBARVALUES2: {
          if ("layout/dup_layout_seekbar_value_s2_0".equals(tag)) {
            return new DupLayoutSeekbarValueS2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_seekbar_value_s2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSUBBTMFUNC: {
          if ("layout/dup_layout_sub_btm_func_0".equals(tag)) {
            return new DupLayoutSubBtmFuncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_sub_btm_func is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSUBPLAYFULL: {
          if ("layout/dup_layout_sub_play_full_0".equals(tag)) {
            return new DupLayoutSubPlayFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_sub_play_full is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSUBPLAYTIME: {
          if ("layout/dup_layout_sub_play_time_0".equals(tag)) {
            return new DupLayoutSubPlayTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_sub_play_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DUPLAYOUTSUBTHUMBS: {
          if ("layout/dup_layout_sub_thumbs_0".equals(tag)) {
            return new DupLayoutSubThumbsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_sub_thumbs is invalid. Received: " + tag);
        }
        // Last of the 39 cases. A new layout needs a case here as well as a constant and entries
        // in both lookup tables; otherwise its local id matches no case.
        case  LAYOUT_DUPLAYOUTTITLEBAR: {
          if ("layout/dup_layout_titlebar_0".equals(tag)) {
            return new DupLayoutTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dup_layout_titlebar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id is 0, meaning the layout is not in INTERNAL_LAYOUT_ID_LOOKUP.
    // Every known local id has a case that either returns or throws.
    return null;
  }

  /**
   * Multi-root form, taking several root views for one layout. Only the first view's tag is read.
   * The switch has no cases, so for a known layout with a tag the method still ends at null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // failing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view form: 0 means the layout belongs elsewhere and skips
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked. Tags on the remaining views are never read, so a null tag there
      // does not throw.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as the single-view form. A known layout whose first view has no tag throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: turns a tag string such as "layout/dup_layout_rv_0"
   * into the layout resource id R.layout.dup_layout_rv.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. Using 0 for "not found" here matches the
    // missing-key value of INTERNAL_LAYOUT_ID_LOOKUP.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that holder class's static
    // initializer. The map is therefore built on the first getLayoutId call, not when the outer
    // class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null from the HashMap, which becomes 0 instead of failing on unboxing. A
    // tag such as "layout/dup_act_main_1" matches no entry, because the suffix must be exactly
    // "_0", and so returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup. Only id 0 is present, so 0 gives "_all" and any other id
   * gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns new mapper instances on every call: the base adapters mapper, one from
   * com.chad.library, and five from other com.brareto packages. The capacity of 7 matches the
   * seven adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Order follows the add calls. Nothing in this method removes duplicates or caches the list,
    // so callers get a fresh list each time.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.brareto.architecture.DataBinderMapperImpl());
    result.add(new com.brareto.caption_property.DataBinderMapperImpl());
    result.add(new com.brareto.ms_tl.DataBinderMapperImpl());
    result.add(new com.brareto.pay.DataBinderMapperImpl());
    result.add(new com.brareto.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: sKeys is built only when convertBrIdToString first reads it, through normal
   * class initialization.
   */
  private static class InnerBrLookup {
    /**
     * Keyed by variable id. The capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 named "_all" is the only entry, so this module defines no other named ids in this
      // table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-layout map. It is initialized on the first getLayoutId call and
   * then shared by all instances for the life of the class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 39 matches the 39 layouts. Each key must be exactly equal to the tag literal used
     * for the same layout in getDataBinder, so that both directions agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Each entry pairs the "layout/<name>_0" tag with R.layout.<name>.
      // getLayoutId("layout/dup_act_main_0") therefore returns the same id that getDataBinder maps
      // to local id 1.
      sKeys.put("layout/dup_act_main_0", com.brareto.de_duplicate.R.layout.dup_act_main);
      sKeys.put("layout/dup_act_timeline_0", com.brareto.de_duplicate.R.layout.dup_act_timeline);
      sKeys.put("layout/dup_dlg_auto_scale_0", com.brareto.de_duplicate.R.layout.dup_dlg_auto_scale);
      sKeys.put("layout/dup_dlg_black_line_0", com.brareto.de_duplicate.R.layout.dup_dlg_black_line);
      sKeys.put("layout/dup_dlg_draft_option_0", com.brareto.de_duplicate.R.layout.dup_dlg_draft_option);
      sKeys.put("layout/dup_dlg_effect_param_0", com.brareto.de_duplicate.R.layout.dup_dlg_effect_param);
      sKeys.put("layout/dup_dlg_filter_adjust_0", com.brareto.de_duplicate.R.layout.dup_dlg_filter_adjust);
      sKeys.put("layout/dup_dlg_input_text_0", com.brareto.de_duplicate.R.layout.dup_dlg_input_text);
      sKeys.put("layout/dup_dlg_ma_sai_ke_way_0", com.brareto.de_duplicate.R.layout.dup_dlg_ma_sai_ke_way);
      sKeys.put("layout/dup_dlg_mask_set_0", com.brareto.de_duplicate.R.layout.dup_dlg_mask_set);
      sKeys.put("layout/dup_dlg_mirror_0", com.brareto.de_duplicate.R.layout.dup_dlg_mirror);
      sKeys.put("layout/dup_dlg_mirror_caption_param_0", com.brareto.de_duplicate.R.layout.dup_dlg_mirror_caption_param);
      sKeys.put("layout/dup_dlg_over_scale_0", com.brareto.de_duplicate.R.layout.dup_dlg_over_scale);
      sKeys.put("layout/dup_dlg_select_time_0", com.brareto.de_duplicate.R.layout.dup_dlg_select_time);
      sKeys.put("layout/dup_dlg_select_transition_0", com.brareto.de_duplicate.R.layout.dup_dlg_select_transition);
      sKeys.put("layout/dup_dlg_special_effects_0", com.brareto.de_duplicate.R.layout.dup_dlg_special_effects);
      sKeys.put("layout/dup_dlg_speed_0", com.brareto.de_duplicate.R.layout.dup_dlg_speed);
      sKeys.put("layout/dup_dlg_speed_curve_0", com.brareto.de_duplicate.R.layout.dup_dlg_speed_curve);
      sKeys.put("layout/dup_dlg_spilt_multi_0", com.brareto.de_duplicate.R.layout.dup_dlg_spilt_multi);
      sKeys.put("layout/dup_dlg_sweep_light_param_0", com.brareto.de_duplicate.R.layout.dup_dlg_sweep_light_param);
      sKeys.put("layout/dup_dlg_variable_speed_0", com.brareto.de_duplicate.R.layout.dup_dlg_variable_speed);
      sKeys.put("layout/dup_item_adjust_type_0", com.brareto.de_duplicate.R.layout.dup_item_adjust_type);
      sKeys.put("layout/dup_item_func_btm_0", com.brareto.de_duplicate.R.layout.dup_item_func_btm);
      sKeys.put("layout/dup_item_mask_type_0", com.brareto.de_duplicate.R.layout.dup_item_mask_type);
      sKeys.put("layout/dup_item_mode_0", com.brareto.de_duplicate.R.layout.dup_item_mode);
      sKeys.put("layout/dup_item_special_effects_0", com.brareto.de_duplicate.R.layout.dup_item_special_effects);
      sKeys.put("layout/dup_item_template_0", com.brareto.de_duplicate.R.layout.dup_item_template);
      sKeys.put("layout/dup_item_transite_0", com.brareto.de_duplicate.R.layout.dup_item_transite);
      sKeys.put("layout/dup_layout_dlg_title_0", com.brareto.de_duplicate.R.layout.dup_layout_dlg_title);
      sKeys.put("layout/dup_layout_empty_0", com.brareto.de_duplicate.R.layout.dup_layout_empty);
      sKeys.put("layout/dup_layout_rv_0", com.brareto.de_duplicate.R.layout.dup_layout_rv);
      sKeys.put("layout/dup_layout_seekbar_range_0", com.brareto.de_duplicate.R.layout.dup_layout_seekbar_range);
      sKeys.put("layout/dup_layout_seekbar_value_0", com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value);
      sKeys.put("layout/dup_layout_seekbar_value_s2_0", com.brareto.de_duplicate.R.layout.dup_layout_seekbar_value_s2);
      sKeys.put("layout/dup_layout_sub_btm_func_0", com.brareto.de_duplicate.R.layout.dup_layout_sub_btm_func);
      sKeys.put("layout/dup_layout_sub_play_full_0", com.brareto.de_duplicate.R.layout.dup_layout_sub_play_full);
      sKeys.put("layout/dup_layout_sub_play_time_0", com.brareto.de_duplicate.R.layout.dup_layout_sub_play_time);
      sKeys.put("layout/dup_layout_sub_thumbs_0", com.brareto.de_duplicate.R.layout.dup_layout_sub_thumbs);
      // Last of the 39 entries, paired with LAYOUT_DUPLAYOUTTITLEBAR. Leaving a layout out here
      // makes getLayoutId return 0 for its tag, even though getDataBinder still accepts that tag.
      sKeys.put("layout/dup_layout_titlebar_0", com.brareto.de_duplicate.R.layout.dup_layout_titlebar);
    }
  }
}
