package fm.jiecao.jcvideoplayer_lib;

public final class R {

    public static final class attr {
        public static final int fastScrollEnabled = 2130968817;
        public static final int fastScrollHorizontalThumbDrawable = 2130968818;
        public static final int fastScrollHorizontalTrackDrawable = 2130968819;
        public static final int fastScrollVerticalThumbDrawable = 2130968820;
        public static final int fastScrollVerticalTrackDrawable = 2130968821;
        public static final int font = 2130968823;
        public static final int fontProviderAuthority = 2130968825;
        public static final int fontProviderCerts = 2130968826;
        public static final int fontProviderFetchStrategy = 2130968827;
        public static final int fontProviderFetchTimeout = 2130968828;
        public static final int fontProviderPackage = 2130968829;
        public static final int fontProviderQuery = 2130968830;
        public static final int fontStyle = 2130968831;
        public static final int fontWeight = 2130968832;
        public static final int layoutManager = 2130968894;
        public static final int reverseLayout = 2130969103;
        public static final int spanCount = 2130969145;
        public static final int stackFromEnd = 2130969153;
    }

    public static final class layout {
        public static final int item_video_list = 2131427495;
        public static final int jc_layout_base = 2131427497;
        public static final int jc_layout_standard = 2131427498;
        public static final int jc_progress_dialog = 2131427499;
        public static final int jc_volume_dialog = 2131427500;
        public static final int notification_action = 2131427510;
        public static final int notification_action_tombstone = 2131427511;
        public static final int notification_template_custom_big = 2131427518;
        public static final int notification_template_icon_group = 2131427519;
        public static final int notification_template_part_chronometer = 2131427523;
        public static final int notification_template_part_time = 2131427524;
    }

    public static final class string {
        public static final int no_url = 2131755102;
        public static final int status_bar_notification_info_overflow = 2131755129;
        public static final int tips_not_wifi = 2131755146;
        public static final int tips_not_wifi_cancel = 2131755147;
        public static final int tips_not_wifi_confirm = 2131755148;
    }

    public static final class id {
        public static final int action_container = 2131296301;
        public static final int action_divider = 2131296303;
        public static final int action_image = 2131296304;
        public static final int action_text = 2131296310;
        public static final int actions = 2131296311;
        public static final int async = 2131296329;
        public static final int back = 2131296331;
        public static final int blocking = 2131296339;
        public static final int bottom_progressbar = 2131296342;
        public static final int chronometer = 2131296380;
        public static final int cover = 2131296393;
        public static final int current = 2131296395;
        public static final int drawer_right = 2131296441;
        public static final int drawerlayout = 2131296442;
        public static final int duration_image_tip = 2131296444;
        public static final int duration_progressbar = 2131296445;
        public static final int fl_content = 2131296483;
        public static final int forever = 2131296486;
        public static final int fullscreen = 2131296491;
        public static final int icon = 2131296521;
        public static final int icon_group = 2131296522;
        public static final int img_play = 2131296540;
        public static final int img_video = 2131296542;
        public static final int info = 2131296549;
        public static final int italic = 2131296551;
        public static final int item_touch_helper_previous_elevation = 2131296552;
        public static final int iv_menu = 2131296572;
        public static final int layout_bottom = 2131296600;
        public static final int layout_top = 2131296603;
        public static final int line1 = 2131296608;
        public static final int line3 = 2131296609;
        public static final int loading = 2131296633;
        public static final int normal = 2131296674;
        public static final int notification_background = 2131296675;
        public static final int notification_main_column = 2131296676;
        public static final int notification_main_column_container = 2131296677;
        public static final int progress = 2131296693;
        public static final int recyclerView = 2131296713;
        public static final int right_icon = 2131296724;
        public static final int right_side = 2131296725;
        public static final int rl_title = 2131296734;
        public static final int start = 2131296790;
        public static final int surface_container = 2131296795;
        public static final int text = 2131296803;
        public static final int text2 = 2131296804;
        public static final int thumb = 2131296825;
        public static final int time = 2131296826;
        public static final int title = 2131296827;
        public static final int total = 2131296840;
        public static final int tv_back = 2131296864;
        public static final int tv_current = 2131296880;
        public static final int tv_duration = 2131296883;
        public static final int tv_title = 2131296970;
        public static final int tv_video = 2131296982;
        public static final int volume_progressbar = 2131297009;
    }

    public static final class drawable {
        public static final int back_logo2 = 2131230821;
        public static final int bg_m_radius5 = 2131230830;
        public static final int jc_back = 2131230884;
        public static final int jc_backward_icon = 2131230885;
        public static final int jc_click_error_selector = 2131230886;
        public static final int jc_click_pause_selector = 2131230887;
        public static final int jc_click_play_selector = 2131230888;
        public static final int jc_dialog_progress = 2131230889;
        public static final int jc_dialog_progress_bg = 2131230890;
        public static final int jc_enlarge = 2131230891;
        public static final int jc_error_normal = 2131230892;
        public static final int jc_error_pressed = 2131230893;
        public static final int jc_forward_icon = 2131230894;
        public static final int jc_loading = 2131230895;
        public static final int jc_loading_bg = 2131230896;
        public static final int jc_pause_normal = 2131230897;
        public static final int jc_pause_pressed = 2131230898;
        public static final int jc_play_normal = 2131230899;
        public static final int jc_play_pressed = 2131230900;
        public static final int jc_progress = 2131230901;
        public static final int jc_seek_progress = 2131230902;
        public static final int jc_seek_thumb = 2131230903;
        public static final int jc_seek_thumb_normal = 2131230904;
        public static final int jc_seek_thumb_pressed = 2131230905;
        public static final int jc_shrink = 2131230906;
        public static final int jc_title_bg = 2131230907;
        public static final int jc_volume_icon = 2131230908;
        public static final int jc_volume_progress_bg = 2131230909;
        public static final int notification_action_background = 2131230912;
        public static final int notification_bg = 2131230913;
        public static final int notification_bg_low = 2131230914;
        public static final int notification_bg_low_normal = 2131230915;
        public static final int notification_bg_low_pressed = 2131230916;
        public static final int notification_bg_normal = 2131230917;
        public static final int notification_bg_normal_pressed = 2131230918;
        public static final int notification_icon_background = 2131230919;
        public static final int notification_template_icon_bg = 2131230920;
        public static final int notification_template_icon_low_bg = 2131230921;
        public static final int notification_tile_bg = 2131230922;
        public static final int notify_panel_notification_icon_bg = 2131230923;
        public static final int video_menu = 2131230949;
        public static final int video_pause = 2131230950;
        public static final int video_play = 2131230951;
        public static final int video_play_1 = 2131230952;
        public static final int video_test = 2131230953;
    }

    public static final class color {
        public static final int bg_light_black = 2131099692;
        public static final int color_page_bg = 2131099725;
        public static final int notification_action_color_filter = 2131099816;
        public static final int notification_icon_bg_color = 2131099817;
        public static final int ripple_material_light = 2131099831;
        public static final int secondary_text_default_material_light = 2131099833;
    }

    public static final class styleable {
        public static final int[] FontFamily = {
                2130968825, 2130968826, 2130968827,
                2130968828, 2130968829, 2130968830
        };
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;
        public static final int[] FontFamilyFont = {
                android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
                2130968823, 2130968831, 2130968832
        };
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_font = 0x00000003;
        public static final int FontFamilyFont_fontStyle = 0x00000004;
        public static final int FontFamilyFont_fontWeight = 0x00000005;
        public static final int[] RecyclerView = {
                android.R.attr.orientation, android.R.attr.descendantFocusability,
                2130968817, 2130968818, 2130968819, 2130968820,
                2130968821, 2130968894, 2130969103,
                2130969145, 2130969153
        };
        public static final int RecyclerView_android_descendantFocusability = 0x00000001;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_fastScrollEnabled = 0x00000002;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000003;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000004;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000005;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000006;
        public static final int RecyclerView_layoutManager = 0x00000007;
        public static final int RecyclerView_reverseLayout = 0x00000008;
        public static final int RecyclerView_spanCount = 0x00000009;
        public static final int RecyclerView_stackFromEnd = 0x0000000a;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165293;
        public static final int compat_button_inset_vertical_material = 2131165294;
        public static final int compat_button_padding_horizontal_material = 2131165295;
        public static final int compat_button_padding_vertical_material = 2131165296;
        public static final int compat_control_corner_material = 2131165297;
        public static final int fastscroll_default_thickness = 2131165398;
        public static final int fastscroll_margin = 2131165399;
        public static final int fastscroll_minimum_range = 2131165400;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165408;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165409;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165410;
        public static final int jc_progress_dialog_margin_top = 2131165411;
        public static final int jc_volume_dialog_margin_left = 2131165412;
        public static final int notification_action_icon_size = 2131165418;
        public static final int notification_action_text_size = 2131165419;
        public static final int notification_big_circle_margin = 2131165420;
        public static final int notification_content_margin_start = 2131165421;
        public static final int notification_large_icon_height = 2131165422;
        public static final int notification_large_icon_width = 2131165423;
        public static final int notification_main_column_padding_top = 2131165424;
        public static final int notification_media_narrow_margin = 2131165425;
        public static final int notification_right_icon_size = 2131165426;
        public static final int notification_right_side_padding_top = 2131165427;
        public static final int notification_small_icon_background_padding = 2131165428;
        public static final int notification_small_icon_size_as_large = 2131165429;
        public static final int notification_subtext_size = 2131165430;
        public static final int notification_top_pad = 2131165431;
        public static final int notification_top_pad_large_text = 2131165432;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361801;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class style {
        public static final int BackView = 2131820591;
        public static final int TextAppearance_Compat_Notification = 2131820853;
        public static final int TextAppearance_Compat_Notification_Info = 2131820854;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820856;
        public static final int TextAppearance_Compat_Notification_Time = 2131820859;
        public static final int TextAppearance_Compat_Notification_Title = 2131820861;
        public static final int TitleView = 2131820910;
        public static final int Widget_Compat_NotificationActionContainer = 2131820989;
        public static final int Widget_Compat_NotificationActionText = 2131820990;
        public static final int jc_popup_toast_anim = 2131821004;
        public static final int jc_style_dialog_progress = 2131821005;
        public static final int jc_vertical_progressBar = 2131821006;
    }
}
