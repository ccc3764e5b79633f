package androidx.vectordrawable;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968632;
        public static final int font = 2130969364;
        public static final int fontProviderAuthority = 2130969366;
        public static final int fontProviderCerts = 2130969367;
        public static final int fontProviderFetchStrategy = 2130969369;
        public static final int fontProviderFetchTimeout = 2130969370;
        public static final int fontProviderPackage = 2130969371;
        public static final int fontProviderQuery = 2130969372;
        public static final int fontStyle = 2130969374;
        public static final int fontVariationSettings = 2130969375;
        public static final int fontWeight = 2130969376;
        public static final int ttcIndex = 2130970549;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100848;
        public static final int notification_icon_bg_color = 2131100849;
        public static final int ripple_material_light = 2131101186;
        public static final int secondary_text_default_material_light = 2131101201;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165329;
        public static final int compat_button_inset_vertical_material = 2131165330;
        public static final int compat_button_padding_horizontal_material = 2131165331;
        public static final int compat_button_padding_vertical_material = 2131165332;
        public static final int compat_control_corner_material = 2131165333;
        public static final int compat_notification_large_icon_max_height = 2131165334;
        public static final int compat_notification_large_icon_max_width = 2131165335;
        public static final int notification_action_icon_size = 2131166426;
        public static final int notification_action_text_size = 2131166427;
        public static final int notification_big_circle_margin = 2131166428;
        public static final int notification_content_margin_start = 2131166429;
        public static final int notification_large_icon_height = 2131166430;
        public static final int notification_large_icon_width = 2131166431;
        public static final int notification_main_column_padding_top = 2131166432;
        public static final int notification_media_narrow_margin = 2131166433;
        public static final int notification_right_icon_size = 2131166434;
        public static final int notification_right_side_padding_top = 2131166435;
        public static final int notification_small_icon_background_padding = 2131166436;
        public static final int notification_small_icon_size_as_large = 2131166437;
        public static final int notification_subtext_size = 2131166438;
        public static final int notification_top_pad = 2131166439;
        public static final int notification_top_pad_large_text = 2131166440;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131232401;
        public static final int notification_bg = 2131232402;
        public static final int notification_bg_low = 2131232403;
        public static final int notification_bg_low_normal = 2131232404;
        public static final int notification_bg_low_pressed = 2131232405;
        public static final int notification_bg_normal = 2131232406;
        public static final int notification_bg_normal_pressed = 2131232407;
        public static final int notification_icon_background = 2131232408;
        public static final int notification_template_icon_bg = 2131232410;
        public static final int notification_template_icon_low_bg = 2131232411;
        public static final int notification_tile_bg = 2131232412;
        public static final int notify_panel_notification_icon_bg = 2131232414;

        private drawable() {
        }
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = 2131296355;
        public static final int accessibility_custom_action_0 = 2131296356;
        public static final int accessibility_custom_action_1 = 2131296357;
        public static final int accessibility_custom_action_10 = 2131296358;
        public static final int accessibility_custom_action_11 = 2131296359;
        public static final int accessibility_custom_action_12 = 2131296360;
        public static final int accessibility_custom_action_13 = 2131296361;
        public static final int accessibility_custom_action_14 = 2131296362;
        public static final int accessibility_custom_action_15 = 2131296363;
        public static final int accessibility_custom_action_16 = 2131296364;
        public static final int accessibility_custom_action_17 = 2131296365;
        public static final int accessibility_custom_action_18 = 2131296366;
        public static final int accessibility_custom_action_19 = 2131296367;
        public static final int accessibility_custom_action_2 = 2131296368;
        public static final int accessibility_custom_action_20 = 2131296369;
        public static final int accessibility_custom_action_21 = 2131296370;
        public static final int accessibility_custom_action_22 = 2131296371;
        public static final int accessibility_custom_action_23 = 2131296372;
        public static final int accessibility_custom_action_24 = 2131296373;
        public static final int accessibility_custom_action_25 = 2131296374;
        public static final int accessibility_custom_action_26 = 2131296375;
        public static final int accessibility_custom_action_27 = 2131296376;
        public static final int accessibility_custom_action_28 = 2131296377;
        public static final int accessibility_custom_action_29 = 2131296378;
        public static final int accessibility_custom_action_3 = 2131296379;
        public static final int accessibility_custom_action_30 = 2131296380;
        public static final int accessibility_custom_action_31 = 2131296381;
        public static final int accessibility_custom_action_4 = 2131296382;
        public static final int accessibility_custom_action_5 = 2131296383;
        public static final int accessibility_custom_action_6 = 2131296384;
        public static final int accessibility_custom_action_7 = 2131296385;
        public static final int accessibility_custom_action_8 = 2131296386;
        public static final int accessibility_custom_action_9 = 2131296387;
        public static final int action_container = 2131296408;
        public static final int action_divider = 2131296411;
        public static final int action_image = 2131296417;
        public static final int action_text = 2131296486;
        public static final int actions = 2131296498;
        public static final int async = 2131296551;
        public static final int blocking = 2131296633;
        public static final int chronometer = 2131296842;
        public static final int dialog_button = 2131297062;
        public static final int forever = 2131297295;
        public static final int icon = 2131297403;
        public static final int icon_group = 2131297411;
        public static final int info = 2131297487;
        public static final int italic = 2131297503;
        public static final int line1 = 2131297839;
        public static final int line3 = 2131297840;
        public static final int normal = 2131298185;
        public static final int notification_background = 2131298188;
        public static final int notification_main_column = 2131298189;
        public static final int notification_main_column_container = 2131298190;
        public static final int right_icon = 2131298979;
        public static final int right_side = 2131298980;
        public static final int tag_accessibility_actions = 2131299298;
        public static final int tag_accessibility_clickable_spans = 2131299299;
        public static final int tag_accessibility_heading = 2131299300;
        public static final int tag_accessibility_pane_title = 2131299301;
        public static final int tag_screen_reader_focusable = 2131299310;
        public static final int tag_transition_group = 2131299315;
        public static final int tag_unhandled_key_event_manager = 2131299317;
        public static final int tag_unhandled_key_listeners = 2131299318;
        public static final int text = 2131299331;
        public static final int text2 = 2131299332;
        public static final int time = 2131299447;
        public static final int title = 2131299456;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361898;

        private integer() {
        }
    }

    public static final class layout {
        public static final int custom_dialog = 2131492986;
        public static final int notification_action = 2131493245;
        public static final int notification_action_tombstone = 2131493246;
        public static final int notification_template_custom_big = 2131493253;
        public static final int notification_template_icon_group = 2131493254;
        public static final int notification_template_part_chronometer = 2131493258;
        public static final int notification_template_part_time = 2131493259;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131954222;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017881;
        public static final int TextAppearance_Compat_Notification_Info = 2132017882;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017884;
        public static final int TextAppearance_Compat_Notification_Time = 2132017887;
        public static final int TextAppearance_Compat_Notification_Title = 2132017889;
        public static final int Widget_Compat_NotificationActionContainer = 2132018470;
        public static final int Widget_Compat_NotificationActionText = 2132018471;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int[] FontFamily = {2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969364, 2130969374, 2130969375, 2130969376, 2130970549};
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968632, 2130969509};

        private styleable() {
        }
    }
}
