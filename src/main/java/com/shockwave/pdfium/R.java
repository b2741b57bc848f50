package com.shockwave.pdfium;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755010;
        public static final int TextAppearance_Compat_Notification_Info = 2131755011;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755012;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755013;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755014;
        public static final int TextAppearance_Compat_Notification_Media = 2131755015;
        public static final int TextAppearance_Compat_Notification_Time = 2131755016;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755017;
        public static final int TextAppearance_Compat_Notification_Title = 2131755018;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755019;
        public static final int Widget_Compat_NotificationActionContainer = 2131755055;
        public static final int Widget_Compat_NotificationActionText = 2131755056;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689553;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903089, 2130903090, 2130903091, 2130903092, 2130903093, 2130903094};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = {2130903088, 2130903095, 2130903096};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427389;
        public static final int notification_action_tombstone = 2131427390;
        public static final int notification_media_action = 2131427391;
        public static final int notification_media_cancel_action = 2131427392;
        public static final int notification_template_big_media = 2131427393;
        public static final int notification_template_big_media_custom = 2131427394;
        public static final int notification_template_big_media_narrow = 2131427395;
        public static final int notification_template_big_media_narrow_custom = 2131427396;
        public static final int notification_template_custom_big = 2131427397;
        public static final int notification_template_icon_group = 2131427398;
        public static final int notification_template_lines_media = 2131427399;
        public static final int notification_template_media = 2131427400;
        public static final int notification_template_media_custom = 2131427401;
        public static final int notification_template_part_chronometer = 2131427402;
        public static final int notification_template_part_time = 2131427403;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361792;
        public static final int status_bar_notification_info_maxnum = 2131361827;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296261;
        public static final int action_container = 2131296263;
        public static final int action_divider = 2131296264;
        public static final int action_image = 2131296268;
        public static final int action_text = 2131296269;
        public static final int actions = 2131296270;
        public static final int async = 2131296273;
        public static final int blocking = 2131296281;
        public static final int cancel_action = 2131296299;
        public static final int chronometer = 2131296301;
        public static final int end_padder = 2131296329;
        public static final int forever = 2131296336;
        public static final int icon = 2131296364;
        public static final int icon_group = 2131296365;
        public static final int info = 2131296367;
        public static final int italic = 2131296373;
        public static final int line1 = 2131296415;
        public static final int line3 = 2131296416;
        public static final int media_actions = 2131296437;
        public static final int normal = 2131296441;
        public static final int notification_background = 2131296442;
        public static final int notification_main_column = 2131296443;
        public static final int notification_main_column_container = 2131296444;
        public static final int right_icon = 2131296462;
        public static final int right_side = 2131296463;
        public static final int status_bar_latest_event_content = 2131296475;
        public static final int text = 2131296478;
        public static final int text2 = 2131296479;
        public static final int time = 2131296483;
        public static final int title = 2131296484;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165239;
        public static final int notification_bg = 2131165240;
        public static final int notification_bg_low = 2131165241;
        public static final int notification_bg_low_normal = 2131165242;
        public static final int notification_bg_low_pressed = 2131165243;
        public static final int notification_bg_normal = 2131165244;
        public static final int notification_bg_normal_pressed = 2131165245;
        public static final int notification_icon_background = 2131165246;
        public static final int notification_template_icon_bg = 2131165247;
        public static final int notification_template_icon_low_bg = 2131165248;
        public static final int notification_tile_bg = 2131165249;
        public static final int notify_panel_notification_icon_bg = 2131165250;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099650;
        public static final int compat_button_inset_vertical_material = 2131099651;
        public static final int compat_button_padding_horizontal_material = 2131099652;
        public static final int compat_button_padding_vertical_material = 2131099653;
        public static final int compat_control_corner_material = 2131099654;
        public static final int notification_action_icon_size = 2131099887;
        public static final int notification_action_text_size = 2131099888;
        public static final int notification_big_circle_margin = 2131099889;
        public static final int notification_content_margin_start = 2131099890;
        public static final int notification_large_icon_height = 2131099891;
        public static final int notification_large_icon_width = 2131099892;
        public static final int notification_main_column_padding_top = 2131099893;
        public static final int notification_media_narrow_margin = 2131099894;
        public static final int notification_right_icon_size = 2131099895;
        public static final int notification_right_side_padding_top = 2131099896;
        public static final int notification_small_icon_background_padding = 2131099897;
        public static final int notification_small_icon_size_as_large = 2131099898;
        public static final int notification_subtext_size = 2131099899;
        public static final int notification_top_pad = 2131099900;
        public static final int notification_top_pad_large_text = 2131099901;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034167;
        public static final int notification_icon_bg_color = 2131034168;
        public static final int notification_material_background_media_default_color = 2131034169;
        public static final int primary_text_default_material_dark = 2131034172;
        public static final int ripple_material_light = 2131034173;
        public static final int secondary_text_default_material_dark = 2131034174;
        public static final int secondary_text_default_material_light = 2131034175;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130903088;
        public static final int fontProviderAuthority = 2130903089;
        public static final int fontProviderCerts = 2130903090;
        public static final int fontProviderFetchStrategy = 2130903091;
        public static final int fontProviderFetchTimeout = 2130903092;
        public static final int fontProviderPackage = 2130903093;
        public static final int fontProviderQuery = 2130903094;
        public static final int fontStyle = 2130903095;
        public static final int fontWeight = 2130903096;

        private attr() {
        }
    }
}
