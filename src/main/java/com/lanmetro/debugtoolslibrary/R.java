package com.lanmetro.debugtoolslibrary;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = 0x7f040038;

    public static final int font = 0x7f040314;

    public static final int fontProviderAuthority = 0x7f040316;

    public static final int fontProviderCerts = 0x7f040317;

    public static final int fontProviderFallbackQuery = 0x7f040318;

    public static final int fontProviderFetchStrategy = 0x7f040319;

    public static final int fontProviderFetchTimeout = 0x7f04031a;

    public static final int fontProviderPackage = 0x7f04031b;

    public static final int fontProviderQuery = 0x7f04031c;

    public static final int fontProviderSystemFontFamily = 0x7f04031d;

    public static final int fontStyle = 0x7f04031e;

    public static final int fontVariationSettings = 0x7f04031f;

    public static final int fontWeight = 0x7f040320;

    public static final int lStar = 0x7f0403a5;

    public static final int nestedScrollViewStyle = 0x7f04058e;

    public static final int queryPatterns = 0x7f0405fe;

    public static final int shortcutMatchRequired = 0x7f04064d;

    public static final int ttcIndex = 0x7f0407b5;

    private attr() {}
  }

  public static final class color {
    public static final int androidx_core_ripple_material_light = 0x7f060028;

    public static final int androidx_core_secondary_text_default_material_light = 0x7f060029;

    public static final int call_notification_answer_color = 0x7f060052;

    public static final int call_notification_decline_color = 0x7f060053;

    public static final int notification_action_color_filter = 0x7f0604b0;

    public static final int notification_icon_bg_color = 0x7f0604b1;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f070091;

    public static final int compat_button_inset_vertical_material = 0x7f070092;

    public static final int compat_button_padding_horizontal_material = 0x7f070093;

    public static final int compat_button_padding_vertical_material = 0x7f070094;

    public static final int compat_control_corner_material = 0x7f070095;

    public static final int compat_notification_large_icon_max_height = 0x7f070096;

    public static final int compat_notification_large_icon_max_width = 0x7f070097;

    public static final int notification_action_icon_size = 0x7f0704da;

    public static final int notification_action_text_size = 0x7f0704db;

    public static final int notification_big_circle_margin = 0x7f0704dc;

    public static final int notification_content_margin_start = 0x7f0704dd;

    public static final int notification_large_icon_height = 0x7f0704de;

    public static final int notification_large_icon_width = 0x7f0704df;

    public static final int notification_main_column_padding_top = 0x7f0704e0;

    public static final int notification_media_narrow_margin = 0x7f0704e1;

    public static final int notification_right_icon_size = 0x7f0704e2;

    public static final int notification_right_side_padding_top = 0x7f0704e3;

    public static final int notification_small_icon_background_padding = 0x7f0704e4;

    public static final int notification_small_icon_size_as_large = 0x7f0704e5;

    public static final int notification_subtext_size = 0x7f0704e6;

    public static final int notification_top_pad = 0x7f0704e7;

    public static final int notification_top_pad_large_text = 0x7f0704e8;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ic_call_answer = 0x7f080363;

    public static final int ic_call_answer_low = 0x7f080364;

    public static final int ic_call_answer_video = 0x7f080365;

    public static final int ic_call_answer_video_low = 0x7f080366;

    public static final int ic_call_decline = 0x7f080367;

    public static final int ic_call_decline_low = 0x7f080368;

    public static final int notification_action_background = 0x7f080691;

    public static final int notification_bg = 0x7f080692;

    public static final int notification_bg_low = 0x7f080693;

    public static final int notification_bg_low_normal = 0x7f080694;

    public static final int notification_bg_low_pressed = 0x7f080695;

    public static final int notification_bg_normal = 0x7f080696;

    public static final int notification_bg_normal_pressed = 0x7f080697;

    public static final int notification_icon_background = 0x7f080698;

    public static final int notification_oversize_large_icon_bg = 0x7f080699;

    public static final int notification_template_icon_bg = 0x7f08069a;

    public static final int notification_template_icon_low_bg = 0x7f08069b;

    public static final int notification_tile_bg = 0x7f08069c;

    public static final int notify_panel_notification_icon_bg = 0x7f08069e;

    private drawable() {}
  }

  public static final class id {
    public static final int accessibility_action_clickable_span = 0x7f090063;

    public static final int accessibility_custom_action_0 = 0x7f090064;

    public static final int accessibility_custom_action_1 = 0x7f090065;

    public static final int accessibility_custom_action_10 = 0x7f090066;

    public static final int accessibility_custom_action_11 = 0x7f090067;

    public static final int accessibility_custom_action_12 = 0x7f090068;

    public static final int accessibility_custom_action_13 = 0x7f090069;

    public static final int accessibility_custom_action_14 = 0x7f09006a;

    public static final int accessibility_custom_action_15 = 0x7f09006b;

    public static final int accessibility_custom_action_16 = 0x7f09006c;

    public static final int accessibility_custom_action_17 = 0x7f09006d;

    public static final int accessibility_custom_action_18 = 0x7f09006e;

    public static final int accessibility_custom_action_19 = 0x7f09006f;

    public static final int accessibility_custom_action_2 = 0x7f090070;

    public static final int accessibility_custom_action_20 = 0x7f090071;

    public static final int accessibility_custom_action_21 = 0x7f090072;

    public static final int accessibility_custom_action_22 = 0x7f090073;

    public static final int accessibility_custom_action_23 = 0x7f090074;

    public static final int accessibility_custom_action_24 = 0x7f090075;

    public static final int accessibility_custom_action_25 = 0x7f090076;

    public static final int accessibility_custom_action_26 = 0x7f090077;

    public static final int accessibility_custom_action_27 = 0x7f090078;

    public static final int accessibility_custom_action_28 = 0x7f090079;

    public static final int accessibility_custom_action_29 = 0x7f09007a;

    public static final int accessibility_custom_action_3 = 0x7f09007b;

    public static final int accessibility_custom_action_30 = 0x7f09007c;

    public static final int accessibility_custom_action_31 = 0x7f09007d;

    public static final int accessibility_custom_action_4 = 0x7f09007e;

    public static final int accessibility_custom_action_5 = 0x7f09007f;

    public static final int accessibility_custom_action_6 = 0x7f090080;

    public static final int accessibility_custom_action_7 = 0x7f090081;

    public static final int accessibility_custom_action_8 = 0x7f090082;

    public static final int accessibility_custom_action_9 = 0x7f090083;

    public static final int action_container = 0x7f090098;

    public static final int action_divider = 0x7f09009b;

    public static final int action_image = 0x7f0900a1;

    public static final int action_text = 0x7f0900e6;

    public static final int actions = 0x7f0900f2;

    public static final int async = 0x7f090127;

    public static final int blocking = 0x7f090179;

    public static final int chronometer = 0x7f09024a;

    public static final int dialog_button = 0x7f090326;

    public static final int edit_text_id = 0x7f09037d;

    public static final int forever = 0x7f09040f;

    public static final int hide_ime_id = 0x7f09046c;

    public static final int icon = 0x7f09047b;

    public static final int icon_group = 0x7f090483;

    public static final int info = 0x7f0904cf;

    public static final int italic = 0x7f0904df;

    public static final int line1 = 0x7f09062f;

    public static final int line3 = 0x7f090630;

    public static final int normal = 0x7f090789;

    public static final int notification_background = 0x7f09078c;

    public static final int notification_main_column = 0x7f09078d;

    public static final int notification_main_column_container = 0x7f09078e;

    public static final int right_icon = 0x7f090aa3;

    public static final int right_side = 0x7f090aa4;

    public static final int tag_accessibility_actions = 0x7f090be2;

    public static final int tag_accessibility_clickable_spans = 0x7f090be3;

    public static final int tag_accessibility_heading = 0x7f090be4;

    public static final int tag_accessibility_pane_title = 0x7f090be5;

    public static final int tag_compat_insets_dispatch = 0x7f090be7;

    public static final int tag_on_apply_window_listener = 0x7f090bea;

    public static final int tag_on_receive_content_listener = 0x7f090beb;

    public static final int tag_on_receive_content_mime_types = 0x7f090bec;

    public static final int tag_screen_reader_focusable = 0x7f090bee;

    public static final int tag_state_description = 0x7f090bf0;

    public static final int tag_system_bar_state_monitor = 0x7f090bf1;

    public static final int tag_transition_group = 0x7f090bf3;

    public static final int tag_unhandled_key_event_manager = 0x7f090bf5;

    public static final int tag_unhandled_key_listeners = 0x7f090bf6;

    public static final int tag_window_insets_animation_callback = 0x7f090bf7;

    public static final int text = 0x7f090c03;

    public static final int text2 = 0x7f090c04;

    public static final int time = 0x7f090c77;

    public static final int title = 0x7f090c80;

    public static final int view_tree_disjoint_parent = 0x7f090e87;

    public static final int view_tree_lifecycle_owner = 0x7f090e88;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f0a006a;

    private integer() {}
  }

  public static final class layout {
    public static final int custom_dialog = 0x7f0c007a;

    public static final int ime_base_split_test_activity = 0x7f0c00ff;

    public static final int ime_secondary_split_test_activity = 0x7f0c0100;

    public static final int notification_action = 0x7f0c017d;

    public static final int notification_action_tombstone = 0x7f0c017e;

    public static final int notification_template_custom_big = 0x7f0c0185;

    public static final int notification_template_icon_group = 0x7f0c0186;

    public static final int notification_template_part_chronometer = 0x7f0c018a;

    public static final int notification_template_part_time = 0x7f0c018b;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f1300b3;

    public static final int call_notification_answer_action = 0x7f130149;

    public static final int call_notification_answer_video_action = 0x7f13014a;

    public static final int call_notification_decline_action = 0x7f13014b;

    public static final int call_notification_hang_up_action = 0x7f13014c;

    public static final int call_notification_incoming_text = 0x7f13014d;

    public static final int call_notification_ongoing_text = 0x7f13014e;

    public static final int call_notification_screening_text = 0x7f13014f;

    public static final int status_bar_notification_info_overflow = 0x7f130a2e;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f1402d9;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f1402da;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1402dc;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f1402df;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f1402e1;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f140526;

    public static final int Widget_Compat_NotificationActionText = 0x7f140527;

    private style() {}
  }

  public static final class styleable {
    public static final int[] Capability = { 0x7f0405fe, 0x7f04064d };

    public static final int Capability_queryPatterns = 0;

    public static final int Capability_shortcutMatchRequired = 1;

    public static final int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040038,
        0x7f0403a5 };

    public static final int ColorStateListItem_alpha = 3;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;

    public static final int ColorStateListItem_android_lStar = 2;

    public static final int ColorStateListItem_lStar = 4;

    public static final int[] FontFamily = { 0x7f040316, 0x7f040317, 0x7f040318, 0x7f040319,
        0x7f04031a, 0x7f04031b, 0x7f04031c, 0x7f04031d };

    public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
        0x01010570, 0x7f040314, 0x7f04031e, 0x7f04031f, 0x7f040320, 0x7f0407b5 };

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

    public static final int[] FontFamilyProviderFallback = { 0x7f04031c, 0x7f04031d, 0x7f04031f };

    public static final int FontFamilyProviderFallback_fontProviderQuery = 0;

    public static final int FontFamilyProviderFallback_fontProviderSystemFontFamily = 1;

    public static final int FontFamilyProviderFallback_fontVariationSettings = 2;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFallbackQuery = 2;

    public static final int FontFamily_fontProviderFetchStrategy = 3;

    public static final int FontFamily_fontProviderFetchTimeout = 4;

    public static final int FontFamily_fontProviderPackage = 5;

    public static final int FontFamily_fontProviderQuery = 6;

    public static final int FontFamily_fontProviderSystemFontFamily = 7;

    public static final int[] GradientColor = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
        0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512,
        0x01010513 };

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

    public static final int[] GradientColorItem = { 0x010101a5, 0x01010514 };

    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;

    private styleable() {}
  }
}
