/*
 * Maps drawable names to fixed int identifiers, one public static final int per name, and holds no
 * other state or behaviour. Every value shares the upper 16 bits 0x7f07, and the values rise
 * strictly down the listing, so all 247 are distinct. The gaps in the sequence mean a neighbour's
 * ID cannot be found by adding or subtracting one. Because each field is a compile-time constant,
 * javac copies its value into any class that reads it, so a changed value only reaches callers
 * when they are recompiled.
 */
package com.bytedance.gromore;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Its fields are read statically, for example R$drawable.tt_close_btn.
 */
public final class R$drawable {
  /**
   * This is the lowest value here. In decimal it is 0x7f000000 (2130706432) plus 0x70000 (458752)
   * plus 6, which is 2131165190, the form a logged int ID takes.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  
  public static final int abc_btn_borderless_material = 0x7f070008;
  
  public static final int abc_btn_check_material = 0x7f070009;
  
  /**
   * No constant holds 0x7f07000a, so the values jump from 0x7f070009 to 0x7f07000b. Code that
   * steps from abc_btn_check_material by +1 would get an ID no field names.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  
  public static final int abc_btn_colored_material = 0x7f07000d;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  
  public static final int abc_btn_radio_material = 0x7f07000f;
  
  /**
   * The value 0x7f070010 is skipped, so this is 0x11, two above abc_btn_radio_material. From here
   * through abc_spinner_textfield_background_material the values step by exactly one.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  
  public static final int abc_cab_background_top_material = 0x7f070016;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  
  public static final int abc_control_background_material = 0x7f070018;
  
  public static final int abc_dialog_material_background = 0x7f070019;
  
  public static final int abc_edit_text_material = 0x7f07001a;
  
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  
  public static final int abc_ic_clear_material = 0x7f07001d;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  
  public static final int abc_ic_search_api_material = 0x7f070026;
  
  public static final int abc_ic_voice_search_api_material = 0x7f070027;
  
  public static final int abc_item_background_holo_dark = 0x7f070028;
  
  public static final int abc_item_background_holo_light = 0x7f070029;
  
  public static final int abc_list_divider_material = 0x7f07002a;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
  
  public static final int abc_list_focused_holo = 0x7f07002c;
  
  public static final int abc_list_longpressed_holo = 0x7f07002d;
  
  public static final int abc_list_pressed_holo_dark = 0x7f07002e;
  
  public static final int abc_list_pressed_holo_light = 0x7f07002f;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
  
  public static final int abc_list_selector_holo_dark = 0x7f070034;
  
  public static final int abc_list_selector_holo_light = 0x7f070035;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f070037;
  
  public static final int abc_ratingbar_indicator_material = 0x7f070038;
  
  public static final int abc_ratingbar_material = 0x7f070039;
  
  public static final int abc_ratingbar_small_material = 0x7f07003a;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
  
  public static final int abc_seekbar_thumb_material = 0x7f070040;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070041;
  
  public static final int abc_seekbar_track_material = 0x7f070042;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
  
  public static final int abc_spinner_textfield_background_material = 0x7f070044;
  
  /**
   * The values jump from 0x44 to 0x47, leaving 0x45 and 0x46 unnamed in this class. Keep an ID as
   * an opaque token rather than a position.
   */
  public static final int abc_switch_thumb_material = 0x7f070047;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;
  
  public static final int abc_tab_indicator_material = 0x7f070049;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;
  
  public static final int abc_text_cursor_material = 0x7f07004b;
  
  /**
   * The run 0x4c to 0x4e has no constant here. abc_text_cursor_material is 0x4b and this field is
   * 0x4f.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;
  
  public static final int abc_textfield_search_material = 0x7f070053;
  
  /**
   * This is the last constant in the 0x7f07000x–0x7f07005x range. The next value, bg_round_blue,
   * sits sixteen higher at 0x64.
   */
  public static final int abc_vector_test = 0x7f070054;
  
  /**
   * bg_round_blue and bg_round_white form a consecutive pair (0x64, 0x65), with gaps on both sides
   * of it.
   */
  public static final int bg_round_blue = 0x7f070064;
  
  public static final int bg_round_white = 0x7f070065;
  
  /**
   * live_loading_anim and live_loading_background are another isolated consecutive pair, at 0x82
   * and 0x83.
   */
  public static final int live_loading_anim = 0x7f070082;
  
  public static final int live_loading_background = 0x7f070083;
  
  /**
   * The notification and notify constants form one unbroken run of twelve, from 0x99 to 0xa4.
   */
  public static final int notification_action_background = 0x7f070099;
  
  public static final int notification_bg = 0x7f07009a;
  
  public static final int notification_bg_low = 0x7f07009b;
  
  public static final int notification_bg_low_normal = 0x7f07009c;
  
  public static final int notification_bg_low_pressed = 0x7f07009d;
  
  public static final int notification_bg_normal = 0x7f07009e;
  
  public static final int notification_bg_normal_pressed = 0x7f07009f;
  
  public static final int notification_icon_background = 0x7f0700a0;
  
  public static final int notification_template_icon_bg = 0x7f0700a1;
  
  public static final int notification_template_icon_low_bg = 0x7f0700a2;
  
  public static final int notification_tile_bg = 0x7f0700a3;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0700a4;
  
  /**
   * This is the largest jump in the class, from 0xa4 to 0x119 (185 to 281 in the low bits).
   * tooltip_frame_dark and tooltip_frame_light are consecutive.
   */
  public static final int tooltip_frame_dark = 0x7f070119;
  
  public static final int tooltip_frame_light = 0x7f07011a;
  
  /**
   * 0x11b is skipped. From this field to the final ttdownloader_icon_yes, every value is exactly
   * one above the previous, 157 constants from 0x11c to 0x1b8.
   */
  public static final int tt_ad_download_progress_bar_horizontal = 0x7f07011c;
  
  public static final int tt_ad_logo = 0x7f07011d;
  
  public static final int tt_ad_logo_backup = 0x7f07011e;
  
  public static final int tt_ad_logo_new = 0x7f07011f;
  
  public static final int tt_ad_logo_small = 0x7f070120;
  
  public static final int tt_ad_skip_btn_bg = 0x7f070121;
  
  /**
   * These three adapter constants sit at 0x122, 0x123 and 0x124. Each is a separate field, so code
   * that needs one of them must name it directly.
   */
  public static final int tt_adapter_baidu_logo = 0x7f070122;
  
  public static final int tt_adapter_gdt_logo = 0x7f070123;
  
  public static final int tt_adapter_ks_logo = 0x7f070124;
  
  public static final int tt_adl_action_bg = 0x7f070125;
  
  public static final int tt_adl_action_new_bg = 0x7f070126;
  
  public static final int tt_adl_download_progress_bar_horizontal = 0x7f070127;
  
  public static final int tt_adl_download_progress_bar_horizontal_new = 0x7f070128;
  
  public static final int tt_adl_install_action_bg = 0x7f070129;
  
  public static final int tt_app_detail_back_btn = 0x7f07012a;
  
  public static final int tt_app_detail_black = 0x7f07012b;
  
  public static final int tt_app_detail_info = 0x7f07012c;
  
  public static final int tt_appdownloader_action_bg = 0x7f07012d;
  
  public static final int tt_appdownloader_action_new_bg = 0x7f07012e;
  
  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f07012f;
  
  public static final int tt_appdownloader_detail_download_success_bg = 0x7f070130;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f070131;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f070132;
  
  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f070133;
  
  /**
   * The four arrow constants are consecutive (0x134 to 0x137). Direction lives only in the name,
   * so a switch over these values must list each case.
   */
  public static final int tt_arrow_down = 0x7f070134;
  
  public static final int tt_arrow_left = 0x7f070135;
  
  public static final int tt_arrow_right = 0x7f070136;
  
  public static final int tt_arrow_up = 0x7f070137;
  
  public static final int tt_back_video = 0x7f070138;
  
  public static final int tt_blue_hand = 0x7f070139;
  
  public static final int tt_browser_progress_style = 0x7f07013a;
  
  public static final int tt_close_btn = 0x7f07013b;
  
  public static final int tt_close_move_details_normal = 0x7f07013c;
  
  public static final int tt_copy_privacy_url_btn = 0x7f07013d;
  
  public static final int tt_coupon_bg = 0x7f07013e;
  
  public static final int tt_dislike_icon = 0x7f07013f;
  
  public static final int tt_dislike_icon2 = 0x7f070140;
  
  public static final int tt_dislike_icon_inter_night = 0x7f070141;
  
  public static final int tt_dislike_icon_night = 0x7f070142;
  
  public static final int tt_download_btn_bg = 0x7f070143;
  
  public static final int tt_download_dialog_btn_bg = 0x7f070144;
  
  public static final int tt_ecomm_page_backup_img = 0x7f070145;
  
  public static final int tt_ecomm_page_btn_bg = 0x7f070146;
  
  public static final int tt_ecomm_page_line = 0x7f070147;
  
  public static final int tt_enlarge_video = 0x7f070148;
  
  public static final int tt_forward_video = 0x7f070149;
  
  public static final int tt_ic_back_light = 0x7f07014a;
  
  public static final int tt_ic_top_again_bg = 0x7f07014b;
  
  public static final int tt_ic_top_arrow_right = 0x7f07014c;
  
  public static final int tt_icon_live_video = 0x7f07014d;
  
  public static final int tt_im_fs_handle = 0x7f07014e;
  
  public static final int tt_im_fs_tip = 0x7f07014f;
  
  public static final int tt_live_ad_loading_btn_status = 0x7f070150;
  
  public static final int tt_live_ad_status_icon = 0x7f070151;
  
  public static final int tt_live_avatar_bg = 0x7f070152;
  
  public static final int tt_live_feed_status_icon = 0x7f070153;
  
  public static final int tt_live_icon_red = 0x7f070154;
  
  public static final int tt_live_loading = 0x7f070155;
  
  public static final int tt_live_video_loading_progress = 0x7f070156;
  
  public static final int tt_lu_backup_img = 0x7f070157;
  
  public static final int tt_mute = 0x7f070158;
  
  public static final int tt_new_pause_video = 0x7f070159;
  
  public static final int tt_new_play_video = 0x7f07015a;
  
  public static final int tt_normalscreen_loading = 0x7f07015b;
  
  public static final int tt_open_app_detail_download_btn_bg = 0x7f07015c;
  
  public static final int tt_open_app_detail_list_item = 0x7f07015d;
  
  public static final int tt_play_movebar_textpage = 0x7f07015e;
  
  public static final int tt_playable_btn_bk = 0x7f07015f;
  
  public static final int tt_playable_game_icon = 0x7f070160;
  
  /**
   * The empty and full star constants differ by one (0x161, 0x162). Toggling between them by
   * arithmetic only works while both stay adjacent, so naming each constant is the robust choice.
   */
  public static final int tt_ratingbar_empty_star2 = 0x7f070161;
  
  public static final int tt_ratingbar_full_star2 = 0x7f070162;
  
  public static final int tt_refreshing_video_textpage = 0x7f070163;
  
  public static final int tt_refreshing_video_textpage_normal = 0x7f070164;
  
  public static final int tt_refreshing_video_textpage_pressed = 0x7f070165;
  
  public static final int tt_retain_gift = 0x7f070166;
  
  public static final int tt_reward_again_gift = 0x7f070167;
  
  public static final int tt_reward_auth_gold_icon = 0x7f070168;
  
  public static final int tt_reward_box_time_bg = 0x7f070169;
  
  public static final int tt_reward_browse_multi_icon = 0x7f07016a;
  
  public static final int tt_reward_chest_box = 0x7f07016b;
  
  public static final int tt_reward_chest_btn_bg = 0x7f07016c;
  
  public static final int tt_reward_chest_gift2 = 0x7f07016d;
  
  public static final int tt_reward_chest_gift_open2 = 0x7f07016e;
  
  public static final int tt_reward_chest_tip = 0x7f07016f;
  
  public static final int tt_reward_coin = 0x7f070170;
  
  public static final int tt_reward_dislike_icon = 0x7f070171;
  
  public static final int tt_reward_full_feedback = 0x7f070172;
  
  /**
   * The mute and unmute pair here (0x173, 0x174) is separate from tt_mute (0x158), tt_unmute
   * (0x1a5), tt_splash_mute (0x188) and tt_splash_unmute (0x197). Similar names do not imply
   * shared or neighbouring values.
   */
  public static final int tt_reward_full_mute = 0x7f070173;
  
  public static final int tt_reward_full_unmute = 0x7f070174;
  
  public static final int tt_right_arrow = 0x7f070175;
  
  public static final int tt_saas_close = 0x7f070176;
  
  public static final int tt_shadow_fullscreen_top = 0x7f070177;
  
  public static final int tt_shop_page_red_bag = 0x7f070178;
  
  public static final int tt_shop_page_return = 0x7f070179;
  
  public static final int tt_shrink_fullscreen = 0x7f07017a;
  
  public static final int tt_shrink_video = 0x7f07017b;
  
  public static final int tt_skip_btn = 0x7f07017c;
  
  public static final int tt_splash_ad_backup_bg = 0x7f07017d;
  
  public static final int tt_splash_ad_backup_btn_bg = 0x7f07017e;
  
  public static final int tt_splash_arrow = 0x7f07017f;
  
  public static final int tt_splash_card_btn_bg = 0x7f070180;
  
  public static final int tt_splash_card_close = 0x7f070181;
  
  public static final int tt_splash_card_feedback_bg = 0x7f070182;
  
  public static final int tt_splash_card_shake = 0x7f070183;
  
  public static final int tt_splash_click_bar_go = 0x7f070184;
  
  public static final int tt_splash_hand = 0x7f070185;
  
  public static final int tt_splash_hand2 = 0x7f070186;
  
  public static final int tt_splash_hand3 = 0x7f070187;
  
  public static final int tt_splash_mute = 0x7f070188;
  
  public static final int tt_splash_rock = 0x7f070189;
  
  public static final int tt_splash_shake_hand = 0x7f07018a;
  
  public static final int tt_splash_slide_right_bg = 0x7f07018b;
  
  public static final int tt_splash_slide_right_circle = 0x7f07018c;
  
  /**
   * Names can carry digits, as in tt_splash_slide_up_10. The listing order still matches the
   * values here, since '1' sorts before 'a' in tt_splash_slide_up_arrow.
   */
  public static final int tt_splash_slide_up_10 = 0x7f07018d;
  
  public static final int tt_splash_slide_up_arrow = 0x7f07018e;
  
  public static final int tt_splash_slide_up_bg = 0x7f07018f;
  
  public static final int tt_splash_slide_up_circle = 0x7f070190;
  
  public static final int tt_splash_slide_up_finger = 0x7f070191;
  
  public static final int tt_splash_twist = 0x7f070192;
  
  public static final int tt_splash_unlock_btn_bg = 0x7f070193;
  
  public static final int tt_splash_unlock_icon_empty = 0x7f070194;
  
  public static final int tt_splash_unlock_image_arrow = 0x7f070195;
  
  public static final int tt_splash_unlock_image_go = 0x7f070196;
  
  public static final int tt_splash_unmute = 0x7f070197;
  
  /**
   * tt_star precedes tt_star_empty_bg in both name order and value (0x198 before 0x199). This
   * shows the listing treats a shorter prefix as coming first.
   */
  public static final int tt_star = 0x7f070198;
  
  public static final int tt_star_empty_bg = 0x7f070199;
  
  public static final int tt_star_full_bg = 0x7f07019a;
  
  public static final int tt_star_thick = 0x7f07019b;
  
  public static final int tt_stop_movebar_textpage = 0x7f07019c;
  
  public static final int tt_suggestion_logo = 0x7f07019d;
  
  public static final int tt_tooltip_people = 0x7f07019e;
  
  public static final int tt_ugen_back = 0x7f07019f;
  
  public static final int tt_ugen_close = 0x7f0701a0;
  
  public static final int tt_ugen_logo = 0x7f0701a1;
  
  public static final int tt_ugen_muted = 0x7f0701a2;
  
  public static final int tt_ugen_rating_star = 0x7f0701a3;
  
  public static final int tt_ugen_unmuted = 0x7f0701a4;
  
  public static final int tt_unmute = 0x7f0701a5;
  
  public static final int tt_user = 0x7f0701a6;
  
  public static final int tt_video_close_drawable = 0x7f0701a7;
  
  public static final int tt_video_loading_progress_bar = 0x7f0701a8;
  
  public static final int tt_white_hand = 0x7f0701a9;
  
  public static final int tt_white_righterbackicon_titlebar = 0x7f0701aa;
  
  public static final int tt_white_slide_up = 0x7f0701ab;
  
  public static final int tt_wriggle_union = 0x7f0701ac;
  
  public static final int tt_wriggle_union_white = 0x7f0701ad;
  
  /**
   * The ttdownloader constants follow directly after tt_wriggle_union_white (0x1ad) and run
   * unbroken from 0x1ae. The underscore in tt_ sorts before the letter d, which places them after
   * every tt_ name.
   */
  public static final int ttdownloader_bg_appinfo_btn = 0x7f0701ae;
  
  public static final int ttdownloader_bg_appinfo_dialog = 0x7f0701af;
  
  public static final int ttdownloader_bg_button_blue_corner = 0x7f0701b0;
  
  public static final int ttdownloader_bg_kllk_btn1 = 0x7f0701b1;
  
  public static final int ttdownloader_bg_kllk_btn2 = 0x7f0701b2;
  
  public static final int ttdownloader_bg_transparent = 0x7f0701b3;

  public static final int ttdownloader_bg_white_corner = 0x7f0701b4;

  public static final int ttdownloader_dash_line = 0x7f0701b5;

  public static final int ttdownloader_icon_back_arrow = 0x7f0701b6;

  public static final int ttdownloader_icon_download = 0x7f0701b7;

  /**
   * This is the highest value in the class, 0x7f0701b8, or 2131165184 plus 440, which is
   * 2131165624 in decimal. Any ID above it is not named by any field here.
   */
  public static final int ttdownloader_icon_yes = 0x7f0701b8;

  /**
   * The private no-argument constructor stops any `new R$drawable()`, and it declares no other
   * members that instances could use.
   */
  private R$drawable() {}
}
