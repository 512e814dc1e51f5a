package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130903079;
        public static final int font = 2130903261;
        public static final int fontProviderAuthority = 2130903263;
        public static final int fontProviderCerts = 2130903264;
        public static final int fontProviderFetchStrategy = 2130903265;
        public static final int fontProviderFetchTimeout = 2130903266;
        public static final int fontProviderPackage = 2130903267;
        public static final int fontProviderQuery = 2130903268;
        public static final int fontStyle = 2130903269;
        public static final int fontVariationSettings = 2130903270;
        public static final int fontWeight = 2130903271;
        public static final int ttcIndex = 2130903523;

        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034237;
        public static final int notification_icon_bg_color = 2131034238;
        public static final int ripple_material_light = 2131034259;
        public static final int secondary_text_default_material_light = 2131034261;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099729;
        public static final int compat_button_inset_vertical_material = 2131099730;
        public static final int compat_button_padding_horizontal_material = 2131099731;
        public static final int compat_button_padding_vertical_material = 2131099732;
        public static final int compat_control_corner_material = 2131099733;
        public static final int compat_notification_large_icon_max_height = 2131099734;
        public static final int compat_notification_large_icon_max_width = 2131099735;
        public static final int notification_action_icon_size = 2131100625;
        public static final int notification_action_text_size = 2131100626;
        public static final int notification_big_circle_margin = 2131100627;
        public static final int notification_content_margin_start = 2131100628;
        public static final int notification_large_icon_height = 2131100629;
        public static final int notification_large_icon_width = 2131100630;
        public static final int notification_main_column_padding_top = 2131100631;
        public static final int notification_media_narrow_margin = 2131100632;
        public static final int notification_right_icon_size = 2131100633;
        public static final int notification_right_side_padding_top = 2131100634;
        public static final int notification_small_icon_background_padding = 2131100635;
        public static final int notification_small_icon_size_as_large = 2131100636;
        public static final int notification_subtext_size = 2131100637;
        public static final int notification_top_pad = 2131100638;
        public static final int notification_top_pad_large_text = 2131100639;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165354;
        public static final int notification_bg = 2131165355;
        public static final int notification_bg_low = 2131165356;
        public static final int notification_bg_low_normal = 2131165357;
        public static final int notification_bg_low_pressed = 2131165358;
        public static final int notification_bg_normal = 2131165359;
        public static final int notification_bg_normal_pressed = 2131165360;
        public static final int notification_icon_background = 2131165361;
        public static final int notification_template_icon_bg = 2131165362;
        public static final int notification_template_icon_low_bg = 2131165363;
        public static final int notification_tile_bg = 2131165364;
        public static final int notify_panel_notification_icon_bg = 2131165365;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131230805;
        public static final int action_divider = 2131230807;
        public static final int action_image = 2131230808;
        public static final int action_text = 2131230814;
        public static final int actions = 2131230815;
        public static final int async = 2131230821;
        public static final int blocking = 2131230824;
        public static final int chronometer = 2131230850;
        public static final int forever = 2131230906;
        public static final int icon = 2131230926;
        public static final int icon_group = 2131230928;
        public static final int info = 2131230933;
        public static final int italic = 2131230936;
        public static final int line1 = 2131230964;
        public static final int line3 = 2131230965;
        public static final int normal = 2131231008;
        public static final int notification_background = 2131231009;
        public static final int notification_main_column = 2131231010;
        public static final int notification_main_column_container = 2131231011;
        public static final int right_icon = 2131231050;
        public static final int right_side = 2131231051;
        public static final int tag_transition_group = 2131231127;
        public static final int tag_unhandled_key_event_manager = 2131231128;
        public static final int tag_unhandled_key_listeners = 2131231129;
        public static final int text = 2131231130;
        public static final int text2 = 2131231131;
        public static final int time = 2131231147;
        public static final int title = 2131231149;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296271;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131427427;
        public static final int notification_action_tombstone = 2131427428;
        public static final int notification_template_custom_big = 2131427435;
        public static final int notification_template_icon_group = 2131427436;
        public static final int notification_template_part_chronometer = 2131427440;
        public static final int notification_template_part_time = 2131427441;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558507;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624221;
        public static final int TextAppearance_Compat_Notification_Info = 2131624222;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624224;
        public static final int TextAppearance_Compat_Notification_Time = 2131624227;
        public static final int TextAppearance_Compat_Notification_Title = 2131624229;
        public static final int Widget_Compat_NotificationActionContainer = 2131624400;
        public static final int Widget_Compat_NotificationActionText = 2131624401;

        private style() {}
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130903079};
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_alpha = 2;
        public static final int[] FontFamily = {2130903263, 2130903264, 2130903265, 2130903266, 2130903267, 2130903268};
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903261,
                2130903269, 2130903270, 2130903271, 2130903523};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_type = 2;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;

        private styleable() {}
    }
}
