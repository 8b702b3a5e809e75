package am.util.viewpager;

public final class R {
    public static final class attr {
        
        public static final int fontProviderAuthority = 2130772279;
        
        public static final int fontProviderCerts = 2130772282;
        
        public static final int fontProviderFetchStrategy = 2130772283;
        
        public static final int fontProviderFetchTimeout = 2130772284;
        
        public static final int fontProviderPackage = 2130772280;
        
        public static final int fontProviderQuery = 2130772281;
        
        public static final int font = 2130772286;
        
        public static final int fontStyle = 2130772285;
        
        public static final int fontWeight = 2130772287;
    }
    public static final class bool {
        
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }
    public static final class color {
        
        public static final int notification_action_color_filter = 2131558400;
        
        public static final int notification_icon_bg_color = 2131558507;
        
        public static final int ripple_material_light = 2131558534;
        
        public static final int secondary_text_default_material_light = 2131558545;
    }
    public static final class dimen {
        
        public static final int compat_button_inset_horizontal_material = 2131296345;
        
        public static final int compat_button_inset_vertical_material = 2131296346;
        
        public static final int compat_button_padding_horizontal_material = 2131296347;
        
        public static final int compat_button_padding_vertical_material = 2131296348;
        
        public static final int compat_control_corner_material = 2131296349;
        
        public static final int notification_action_icon_size = 2131296409;
        
        public static final int notification_action_text_size = 2131296410;
        
        public static final int notification_big_circle_margin = 2131296411;
        
        public static final int notification_content_margin_start = 2131296283;
        
        public static final int notification_large_icon_height = 2131296412;
        
        public static final int notification_large_icon_width = 2131296413;
        
        public static final int notification_main_column_padding_top = 2131296284;
        
        public static final int notification_media_narrow_margin = 2131296285;
        
        public static final int notification_right_icon_size = 2131296414;
        
        public static final int notification_right_side_padding_top = 2131296281;
        
        public static final int notification_small_icon_background_padding = 2131296415;
        
        public static final int notification_small_icon_size_as_large = 2131296416;
        
        public static final int notification_subtext_size = 2131296417;
        
        public static final int notification_top_pad = 2131296418;
        
        public static final int notification_top_pad_large_text = 2131296419;
    }
    public static final class drawable {
        
        public static final int notification_action_background = 2130837984;
        
        public static final int notification_bg = 2130837985;
        
        public static final int notification_bg_low = 2130837986;
        
        public static final int notification_bg_low_normal = 2130837987;
        
        public static final int notification_bg_low_pressed = 2130837988;
        
        public static final int notification_bg_normal = 2130837989;
        
        public static final int notification_bg_normal_pressed = 2130837990;
        
        public static final int notification_icon_background = 2130837991;
        
        public static final int notification_template_icon_bg = 2130838211;
        
        public static final int notification_template_icon_low_bg = 2130838212;
        
        public static final int notification_tile_bg = 2130837992;
        
        public static final int notify_panel_notification_icon_bg = 2130837993;
    }
    public static final class id {
        
        public static final int action_container = 2131691126;
        
        public static final int action_divider = 2131691133;
        
        public static final int action_image = 2131691127;
        
        public static final int action_text = 2131691128;
        
        public static final int actions = 2131691142;
        
        public static final int async = 2131689560;
        
        public static final int blocking = 2131689561;
        
        public static final int chronometer = 2131691138;
        
        public static final int forever = 2131689562;
        
        public static final int icon = 2131689589;
        
        public static final int icon_group = 2131691143;
        
        public static final int info = 2131691139;
        
        public static final int italic = 2131689563;
        
        public static final int line1 = 2131689481;
        
        public static final int line3 = 2131689482;
        
        public static final int normal = 2131689526;
        
        public static final int notification_background = 2131691140;
        
        public static final int notification_main_column = 2131691135;
        
        public static final int notification_main_column_container = 2131691134;
        
        public static final int right_icon = 2131691141;
        
        public static final int right_side = 2131691136;
        
        public static final int text = 2131689493;
        
        public static final int text2 = 2131689494;
        
        public static final int time = 2131691137;
        
        public static final int title = 2131689497;
    }
    public static final class integer {
        
        public static final int status_bar_notification_info_maxnum = 2131492881;
    }
    public static final class layout {
        
        public static final int notification_action = 2130903302;
        
        public static final int notification_action_tombstone = 2130903303;
        
        public static final int notification_template_custom_big = 2130903310;
        
        public static final int notification_template_icon_group = 2130903311;
        
        public static final int notification_template_part_chronometer = 2130903315;
        
        public static final int notification_template_part_time = 2130903316;
    }
    public static final class string {
        
        public static final int status_bar_notification_info_overflow = 2131230738;
    }
    public static final class style {
        
        public static final int TextAppearance_Compat_Notification = 2131361913;
        
        public static final int TextAppearance_Compat_Notification_Info = 2131361914;
        
        public static final int TextAppearance_Compat_Notification_Line2 = 2131362055;
        
        public static final int TextAppearance_Compat_Notification_Time = 2131361917;
        
        public static final int TextAppearance_Compat_Notification_Title = 2131361919;
        
        public static final int Widget_Compat_NotificationActionContainer = 2131361921;
        
        public static final int Widget_Compat_NotificationActionText = 2131361922;
    }
    public static final class styleable {
        
        public static final int[] FontFamily = {
            2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284
        };
        
        public static final int FontFamily_fontProviderAuthority = 0;
        
        public static final int FontFamily_fontProviderCerts = 3;
        
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        
        public static final int FontFamily_fontProviderPackage = 1;
        
        public static final int FontFamily_fontProviderQuery = 2;
        
        public static final int[] FontFamilyFont = {
            16844082, 16844083, 16844095, 2130772285, 2130772286, 2130772287
        };
        
        public static final int FontFamilyFont_font = 4;
        
        public static final int FontFamilyFont_fontStyle = 3;
        
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
