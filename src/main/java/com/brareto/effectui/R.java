package com.brareto.effectui;

public final class R {
    private R() {
    }

    public final static class attr {
        private attr() {
        }

        public static final int effect_ui_alphaChannelText = 2130969239;
        public static final int effect_ui_alphaChannelVisible = 2130969240;
        public static final int effect_ui_av_corner_radius = 2130969241;
        public static final int effect_ui_av_defValue = 2130969242;
        public static final int effect_ui_av_left_txt = 2130969243;
        public static final int effect_ui_av_maxValue = 2130969244;
        public static final int effect_ui_av_minValue = 2130969245;
        public static final int effect_ui_av_show_text = 2130969246;
        public static final int effect_ui_av_show_type = 2130969247;
        public static final int effect_ui_bgBorderColor = 2130969248;
        public static final int effect_ui_borderColor = 2130969249;
        public static final int effect_ui_enableAlpha = 2130969250;
        public static final int effect_ui_enableBrightness = 2130969251;
        public static final int effect_ui_onlyUpdateOnTouchEventUp = 2130969252;
        public static final int effect_ui_plv_defValue = 2130969253;
        public static final int effect_ui_plv_left_txt = 2130969254;
        public static final int effect_ui_plv_long_line_color = 2130969255;
        public static final int effect_ui_plv_maxValue = 2130969256;
        public static final int effect_ui_plv_minValue = 2130969257;
        public static final int effect_ui_plv_perUnitValue = 2130969258;
        public static final int effect_ui_plv_progress_txt_fromat = 2130969259;
        public static final int effect_ui_plv_screen_unit_num = 2130969260;
        public static final int effect_ui_plv_screen_value = 2130969261;
        public static final int effect_ui_plv_shortLineHeight = 2130969262;
        public static final int effect_ui_plv_short_line_color = 2130969263;
        public static final int effect_ui_rect_border_color = 2130969264;
        public static final int effect_ui_rect_corner_radius = 2130969265;
        public static final int effect_ui_rect_selected = 2130969266;
        public static final int effect_ui_rect_solid_color = 2130969267;
        public static final int effect_ui_sliderColor = 2130969268;
        public static final int effect_ui_sv_bg_normal_color = 2130969269;
        public static final int effect_ui_sv_corner_bottomLeftRadius = 2130969270;
        public static final int effect_ui_sv_corner_bottomRightRadius = 2130969271;
        public static final int effect_ui_sv_corner_radius = 2130969272;
        public static final int effect_ui_sv_corner_topLeftRadius = 2130969273;
        public static final int effect_ui_sv_corner_topRightRadius = 2130969274;
        public static final int effect_ui_sv_defValue = 2130969275;
        public static final int effect_ui_sv_left_txt = 2130969276;
        public static final int effect_ui_sv_left_txt_color = 2130969277;
        public static final int effect_ui_sv_maxValue = 2130969278;
        public static final int effect_ui_sv_minValue = 2130969279;
        public static final int effect_ui_sv_progress_color_selected = 2130969280;
        public static final int effect_ui_sv_progress_color_unselected = 2130969281;
        public static final int effect_ui_sv_progress_end_color = 2130969282;
        public static final int effect_ui_sv_progress_gradient = 2130969283;
        public static final int effect_ui_sv_progress_max_show_value = 2130969284;
        public static final int effect_ui_sv_progress_min_show_value = 2130969285;
        public static final int effect_ui_sv_progress_start_color = 2130969286;
        public static final int effect_ui_sv_progress_txt_color = 2130969287;
        public static final int effect_ui_sv_progress_txt_fromat = 2130969288;
        public static final int effect_ui_sv_screen_value = 2130969289;
        public static final int effect_ui_sv_show_key_frame_flag = 2130969290;
        public static final int effect_ui_sv_step_unit_value = 2130969291;
        public static final int effect_ui_sv_typeface_type = 2130969292;
    }

    public final static class color {
        private color() {
        }

        public static final int avu_ui_color_accent;

        static {
            avu_ui_color_accent = 2131099711;
        }
    }

    public final static class id {
        private id() {
        }

        public static final int fmtFloat = 2131362192;
        public static final int fmtInteger = 2131362193;
        public static final int fmtPercentage = 2131362194;
        public static final int numerical = 2131362557;
        public static final int percentage = 2131362592;
    }

    public final static class mipmap {
        private mipmap() {
        }

        public static final int effect_ui_color_gradual_setting_position;
        public static final int effect_ui_key_flag_2;
        public static final int effect_ui_path_delete;

        static {
            effect_ui_color_gradual_setting_position = 2131689566;
            effect_ui_key_flag_2 = 2131689567;
            effect_ui_path_delete = 2131689568;
        }
    }

    public final static class styleable {
        private styleable() {
        }

        public static final int EffectUiAlphaValueView_effect_ui_av_corner_radius;
        public static final int EffectUiAlphaValueView_effect_ui_av_defValue;
        public static final int EffectUiAlphaValueView_effect_ui_av_left_txt;
        public static final int EffectUiAlphaValueView_effect_ui_av_maxValue;
        public static final int EffectUiAlphaValueView_effect_ui_av_minValue;
        public static final int EffectUiAlphaValueView_effect_ui_av_show_text;
        public static final int EffectUiAlphaValueView_effect_ui_av_show_type = 6;
        public static final int EffectUiHSVCircleColorPickerView_effect_ui_bgBorderColor;
        public static final int EffectUiHSVCircleColorPickerView_effect_ui_enableAlpha;
        public static final int EffectUiHSVCircleColorPickerView_effect_ui_enableBrightness;
        public static final int EffectUiHSVCircleColorPickerView_effect_ui_onlyUpdateOnTouchEventUp;
        public static final int effect_ui_SeekValueView_effect_ui_sv_bg_normal_color;
        public static final int effect_ui_SeekValueView_effect_ui_sv_corner_bottomLeftRadius;
        public static final int effect_ui_SeekValueView_effect_ui_sv_corner_bottomRightRadius;
        public static final int effect_ui_SeekValueView_effect_ui_sv_corner_radius;
        public static final int effect_ui_SeekValueView_effect_ui_sv_corner_topLeftRadius;
        public static final int effect_ui_SeekValueView_effect_ui_sv_corner_topRightRadius;
        public static final int effect_ui_SeekValueView_effect_ui_sv_defValue;
        public static final int effect_ui_SeekValueView_effect_ui_sv_left_txt;
        public static final int effect_ui_SeekValueView_effect_ui_sv_left_txt_color;
        public static final int effect_ui_SeekValueView_effect_ui_sv_maxValue;
        public static final int effect_ui_SeekValueView_effect_ui_sv_minValue;
        public static final int effect_ui_SeekValueView_effect_ui_sv_progress_color_selected;
        public static final int effect_ui_SeekValueView_effect_ui_sv_progress_color_unselected;
        public static final int effect_ui_SeekValueView_effect_ui_sv_progress_end_color;
        public static final int effect_ui_SeekValueView_effect_ui_sv_progress_gradient;
        public static final int effect_ui_SeekValueView_effect_ui_sv_progress_max_show_value;
        public static final int effect_ui_SeekValueView_effect_ui_sv_progress_min_show_value;
        public static final int effect_ui_SeekValueView_effect_ui_sv_progress_start_color;
        public static final int effect_ui_SeekValueView_effect_ui_sv_progress_txt_color;
        public static final int effect_ui_SeekValueView_effect_ui_sv_progress_txt_fromat;
        public static final int effect_ui_SeekValueView_effect_ui_sv_screen_value;
        public static final int effect_ui_SeekValueView_effect_ui_sv_show_key_frame_flag;
        public static final int effect_ui_SeekValueView_effect_ui_sv_step_unit_value;
        public static final int effect_ui_SeekValueView_effect_ui_sv_typeface_type;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_defValue;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_left_txt = 1;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_long_line_color;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_maxValue;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_minValue;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_perUnitValue;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_progress_txt_fromat = 6;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_screen_unit_num;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_screen_value = 8;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_shortLineHeight;
        public static final int effect_ui_WheelLineViewV3_effect_ui_plv_short_line_color;
        public static final int effect_ui_color_rect_effect_ui_rect_border_color;
        public static final int effect_ui_color_rect_effect_ui_rect_corner_radius;
        public static final int effect_ui_color_rect_effect_ui_rect_selected;
        public static final int effect_ui_color_rect_effect_ui_rect_solid_color;
        public static final int effect_ui_colorpickerview__ColorPickerViewV2_effect_ui_alphaChannelText;
        public static final int effect_ui_colorpickerview__ColorPickerViewV2_effect_ui_alphaChannelVisible;
        public static final int effect_ui_colorpickerview__ColorPickerViewV2_effect_ui_borderColor;
        public static final int effect_ui_colorpickerview__ColorPickerViewV2_effect_ui_sliderColor;
        public static final int[] EffectUiAlphaValueView;
        public static final int[] EffectUiHSVCircleColorPickerView;
        public static final int[] effect_ui_SeekValueView;
        public static final int[] effect_ui_WheelLineViewV3;
        public static final int[] effect_ui_color_rect;
        public static final int[] effect_ui_colorpickerview__ColorPickerViewV2;

        static {
            EffectUiAlphaValueView_effect_ui_av_corner_radius = 0;
            EffectUiAlphaValueView_effect_ui_av_defValue = 1;
            EffectUiAlphaValueView_effect_ui_av_left_txt = 2;
            EffectUiAlphaValueView_effect_ui_av_maxValue = 3;
            EffectUiAlphaValueView_effect_ui_av_minValue = 4;
            EffectUiAlphaValueView_effect_ui_av_show_text = 5;
            EffectUiHSVCircleColorPickerView_effect_ui_bgBorderColor = 0;
            EffectUiHSVCircleColorPickerView_effect_ui_enableAlpha = 1;
            EffectUiHSVCircleColorPickerView_effect_ui_enableBrightness = 2;
            EffectUiHSVCircleColorPickerView_effect_ui_onlyUpdateOnTouchEventUp = 3;
            effect_ui_SeekValueView_effect_ui_sv_bg_normal_color = 0;
            effect_ui_SeekValueView_effect_ui_sv_corner_bottomLeftRadius = 1;
            effect_ui_SeekValueView_effect_ui_sv_corner_bottomRightRadius = 2;
            effect_ui_SeekValueView_effect_ui_sv_corner_radius = 3;
            effect_ui_SeekValueView_effect_ui_sv_corner_topLeftRadius = 4;
            effect_ui_SeekValueView_effect_ui_sv_corner_topRightRadius = 5;
            effect_ui_SeekValueView_effect_ui_sv_defValue = 6;
            effect_ui_SeekValueView_effect_ui_sv_left_txt = 7;
            effect_ui_SeekValueView_effect_ui_sv_left_txt_color = 8;
            effect_ui_SeekValueView_effect_ui_sv_maxValue = 9;
            effect_ui_SeekValueView_effect_ui_sv_minValue = 10;
            effect_ui_SeekValueView_effect_ui_sv_progress_color_selected = 11;
            effect_ui_SeekValueView_effect_ui_sv_progress_color_unselected = 12;
            effect_ui_SeekValueView_effect_ui_sv_progress_end_color = 13;
            effect_ui_SeekValueView_effect_ui_sv_progress_gradient = 14;
            effect_ui_SeekValueView_effect_ui_sv_progress_max_show_value = 15;
            effect_ui_SeekValueView_effect_ui_sv_progress_min_show_value = 16;
            effect_ui_SeekValueView_effect_ui_sv_progress_start_color = 17;
            effect_ui_SeekValueView_effect_ui_sv_progress_txt_color = 18;
            effect_ui_SeekValueView_effect_ui_sv_progress_txt_fromat = 19;
            effect_ui_SeekValueView_effect_ui_sv_screen_value = 20;
            effect_ui_SeekValueView_effect_ui_sv_show_key_frame_flag = 21;
            effect_ui_SeekValueView_effect_ui_sv_step_unit_value = 22;
            effect_ui_SeekValueView_effect_ui_sv_typeface_type = 23;
            effect_ui_WheelLineViewV3_effect_ui_plv_defValue = 0;
            effect_ui_WheelLineViewV3_effect_ui_plv_long_line_color = 2;
            effect_ui_WheelLineViewV3_effect_ui_plv_maxValue = 3;
            effect_ui_WheelLineViewV3_effect_ui_plv_minValue = 4;
            effect_ui_WheelLineViewV3_effect_ui_plv_perUnitValue = 5;
            effect_ui_WheelLineViewV3_effect_ui_plv_screen_unit_num = 7;
            effect_ui_WheelLineViewV3_effect_ui_plv_shortLineHeight = 9;
            effect_ui_WheelLineViewV3_effect_ui_plv_short_line_color = 10;
            effect_ui_color_rect_effect_ui_rect_border_color = 0;
            effect_ui_color_rect_effect_ui_rect_corner_radius = 1;
            effect_ui_color_rect_effect_ui_rect_selected = 2;
            effect_ui_color_rect_effect_ui_rect_solid_color = 3;
            effect_ui_colorpickerview__ColorPickerViewV2_effect_ui_alphaChannelText = 0;
            effect_ui_colorpickerview__ColorPickerViewV2_effect_ui_alphaChannelVisible = 1;
            effect_ui_colorpickerview__ColorPickerViewV2_effect_ui_borderColor = 2;
            effect_ui_colorpickerview__ColorPickerViewV2_effect_ui_sliderColor = 3;
            EffectUiAlphaValueView = new int[]{2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247};
            EffectUiHSVCircleColorPickerView = new int[]{2130969248, 2130969250, 2130969251, 2130969252};
            effect_ui_SeekValueView = new int[]{2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292};
            effect_ui_WheelLineViewV3 = new int[]{2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263};
            effect_ui_color_rect = new int[]{2130969264, 2130969265, 2130969266, 2130969267};
            effect_ui_colorpickerview__ColorPickerViewV2 = new int[]{2130969239, 2130969240, 2130969249, 2130969268};
        }
    }
}
