/*
 * Maps each listed name to one fixed int held in a static final field, with no methods or other
 * state, so other code only reads these numbers. Names appear in ascending ASCII order, with an
 * underscore sorting before lowercase letters. The values rise strictly along that same order,
 * which keeps every value distinct. Consecutive entries usually differ by exactly one, but the
 * sequence jumps forward at several places, and the skipped numbers are given to no name here.
 */
package app.res;

/**
 * Final, and holding only static final int fields, so it carries no per-object data; reading a
 * field such as DrawableIds.abc_btn_check_material never needs an instance.
 */
public final class DrawableIds {
  /**
   * Each initializer is a literal, which makes the field a compile-time constant. The compiler
   * copies the number into every class that reads it, so a changed value only takes effect in
   * callers once they are recompiled too. Such fields may also serve as switch case labels, and
   * because no two values are equal no two labels collide. 2131165190 is the lowest value in the
   * class.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  /**
   * The first 88 entries, through avd_show_password, step up by one each: the nth holds 2131165190
   * + (n − 1), so the twelfth, abc_btn_radio_to_on_mtrl_000, is 2131165190 + 11 = 2131165201.
   */
  public static final int abc_action_bar_item_background_material = 2131165191;

  public static final int abc_btn_borderless_material = 2131165192;

  public static final int abc_btn_check_material = 2131165193;

  /**
   * A name that extends another sorts directly after it, because the shorter string is a prefix.
   * So abc_btn_check_material_anim follows abc_btn_check_material and takes the next value,
   * 2131165194.
   */
  public static final int abc_btn_check_material_anim = 2131165194;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;

  public static final int abc_btn_colored_material = 2131165197;

  public static final int abc_btn_default_mtrl_shape = 2131165198;

  public static final int abc_btn_radio_material = 2131165199;

  public static final int abc_btn_radio_material_anim = 2131165200;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;

  public static final int abc_cab_background_internal_bg = 2131165205;

  public static final int abc_cab_background_top_material = 2131165206;

  public static final int abc_cab_background_top_mtrl_alpha = 2131165207;

  public static final int abc_control_background_material = 2131165208;

  public static final int abc_dialog_material_background = 2131165209;

  public static final int abc_edit_text_material = 2131165210;

  public static final int abc_ic_ab_back_material = 2131165211;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;

  public static final int abc_ic_clear_material = 2131165213;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;

  public static final int abc_ic_go_search_api_material = 2131165215;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;

  public static final int abc_ic_menu_overflow_material = 2131165218;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;

  public static final int abc_ic_search_api_material = 2131165222;

  public static final int abc_ic_star_black_16dp = 2131165223;

  /**
   * Ordering is character by character, so every abc_ic_star_black_* entry, ending at 2131165225,
   * comes before abc_ic_star_half_black_16dp at 2131165226, whatever the size suffix.
   */
  public static final int abc_ic_star_black_36dp = 2131165224;

  public static final int abc_ic_star_black_48dp = 2131165225;

  public static final int abc_ic_star_half_black_16dp = 2131165226;

  public static final int abc_ic_star_half_black_36dp = 2131165227;

  public static final int abc_ic_star_half_black_48dp = 2131165228;

  public static final int abc_ic_voice_search_api_material = 2131165229;

  public static final int abc_item_background_holo_dark = 2131165230;

  public static final int abc_item_background_holo_light = 2131165231;

  public static final int abc_list_divider_material = 2131165232;

  public static final int abc_list_divider_mtrl_alpha = 2131165233;

  public static final int abc_list_focused_holo = 2131165234;

  public static final int abc_list_longpressed_holo = 2131165235;

  public static final int abc_list_pressed_holo_dark = 2131165236;

  public static final int abc_list_pressed_holo_light = 2131165237;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165238;

  public static final int abc_list_selector_background_transition_holo_light = 2131165239;

  public static final int abc_list_selector_disabled_holo_dark = 2131165240;

  public static final int abc_list_selector_disabled_holo_light = 2131165241;

  public static final int abc_list_selector_holo_dark = 2131165242;

  public static final int abc_list_selector_holo_light = 2131165243;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;

  public static final int abc_popup_background_mtrl_mult = 2131165245;

  public static final int abc_ratingbar_indicator_material = 2131165246;

  public static final int abc_ratingbar_material = 2131165247;

  public static final int abc_ratingbar_small_material = 2131165248;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165253;

  public static final int abc_seekbar_thumb_material = 2131165254;

  public static final int abc_seekbar_tick_mark_material = 2131165255;

  public static final int abc_seekbar_track_material = 2131165256;

  public static final int abc_spinner_mtrl_am_alpha = 2131165257;

  public static final int abc_spinner_textfield_background_material = 2131165258;

  public static final int abc_switch_thumb_material = 2131165259;

  public static final int abc_switch_track_mtrl_alpha = 2131165260;

  public static final int abc_tab_indicator_material = 2131165261;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165262;

  public static final int abc_text_cursor_material = 2131165263;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131165264;

  public static final int abc_text_select_handle_left_mtrl_light = 2131165265;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165266;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131165267;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131165268;

  public static final int abc_text_select_handle_right_mtrl_light = 2131165269;

  /**
   * abc_textfield_* follows abc_text_select_* because the underscore in "abc_text_" (0x5F) sorts
   * before the f in "abc_textf" (0x66). A new entry whose value keeps both orders in step
   * preserves the property that a larger value always belongs to a later name.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131165270;

  public static final int abc_textfield_default_mtrl_alpha = 2131165271;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165272;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165273;

  public static final int abc_textfield_search_material = 2131165274;

  public static final int abc_vector_test = 2131165275;

  public static final int avd_hide_password = 2131165276;

  public static final int avd_show_password = 2131165277;

  /**
   * The one-step run breaks here. After avd_show_password at 2131165277 comes 2131165283, so the
   * five numbers 2131165278 to 2131165282 belong to no field in this class.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165283;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165284;

  public static final int btn_checkbox_unchecked_mtrl = 2131165285;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165286;

  public static final int btn_radio_off_mtrl = 2131165287;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165288;

  public static final int btn_radio_on_mtrl = 2131165289;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165290;

  /**
   * Going from 2131165290 to 2131165324 skips the 33 values 2131165291 to 2131165323.
   */
  public static final int design_bottom_navigation_item_background = 2131165324;

  public static final int design_fab_background = 2131165325;

  public static final int design_ic_visibility = 2131165326;

  public static final int design_ic_visibility_off = 2131165327;

  public static final int design_password_eye = 2131165328;

  public static final int design_snackbar_background = 2131165329;

  /**
   * Going from 2131165329 to 2131165378 leaves 48 numbers unassigned here.
   */
  public static final int ic_calendar_black_24dp = 2131165378;

  /**
   * Only 2131165379 is skipped between ic_calendar_black_24dp and this entry.
   */
  public static final int ic_clear_black_24dp = 2131165380;

  public static final int ic_edit_black_24dp = 2131165381;

  /**
   * Three values, 2131165382 to 2131165384, are skipped before this entry.
   */
  public static final int ic_keyboard_arrow_left_black_24dp = 2131165385;

  public static final int ic_keyboard_arrow_right_black_24dp = 2131165386;

  public static final int ic_menu_arrow_down_black_24dp = 2131165387;

  public static final int ic_menu_arrow_up_black_24dp = 2131165388;

  public static final int ic_mtrl_checked_circle = 2131165389;

  public static final int ic_mtrl_chip_checked_black = 2131165390;

  public static final int ic_mtrl_chip_checked_circle = 2131165391;

  public static final int ic_mtrl_chip_close_circle = 2131165392;

  /**
   * Going from 2131165392 to 2131165404 skips 11 values. From here to
   * notify_panel_notification_icon_bg the run is unbroken: 23 entries ending at 2131165426.
   */
  public static final int mtrl_dialog_background = 2131165404;

  public static final int mtrl_dropdown_arrow = 2131165405;

  public static final int mtrl_ic_arrow_drop_down = 2131165406;

  public static final int mtrl_ic_arrow_drop_up = 2131165407;

  public static final int mtrl_ic_cancel = 2131165408;

  public static final int mtrl_ic_error = 2131165409;

  public static final int mtrl_popupmenu_background = 2131165410;

  public static final int mtrl_popupmenu_background_dark = 2131165411;

  public static final int mtrl_slider_label = 2131165412;

  public static final int mtrl_tabs_default_indicator = 2131165413;

  public static final int navigation_empty_icon = 2131165414;

  public static final int notification_action_background = 2131165415;

  public static final int notification_bg = 2131165416;

  public static final int notification_bg_low = 2131165417;

  public static final int notification_bg_low_normal = 2131165418;

  public static final int notification_bg_low_pressed = 2131165419;

  public static final int notification_bg_normal = 2131165420;

  public static final int notification_bg_normal_pressed = 2131165421;

  public static final int notification_icon_background = 2131165422;

  public static final int notification_template_icon_bg = 2131165423;

  public static final int notification_template_icon_low_bg = 2131165424;

  public static final int notification_tile_bg = 2131165425;

  public static final int notify_panel_notification_icon_bg = 2131165426;

  /**
   * Five values, 2131165427 to 2131165431, are skipped. The 32 entries from qmui_divider to
   * qmui_tips_point then run without gaps up to 2131165463.
   */
  public static final int qmui_divider = 2131165432;

  public static final int qmui_divider_bottom_bitmap = 2131165433;

  public static final int qmui_divider_top_bitmap = 2131165434;

  public static final int qmui_icon_checkbox_checked = 2131165435;

  public static final int qmui_icon_checkbox_normal = 2131165436;

  public static final int qmui_icon_checkmark = 2131165437;

  public static final int qmui_icon_chevron = 2131165438;

  public static final int qmui_icon_notify_done = 2131165439;

  public static final int qmui_icon_notify_error = 2131165440;

  public static final int qmui_icon_notify_info = 2131165441;

  public static final int qmui_icon_popup_close = 2131165442;

  public static final int qmui_icon_popup_close_with_bg = 2131165443;

  public static final int qmui_icon_quick_action_more_arrow_left = 2131165444;

  public static final int qmui_icon_quick_action_more_arrow_right = 2131165445;

  public static final int qmui_icon_scroll_bar = 2131165446;

  public static final int qmui_icon_switch_checked = 2131165447;

  public static final int qmui_icon_switch_normal = 2131165448;

  public static final int qmui_icon_tip_new = 2131165449;

  public static final int qmui_icon_topbar_back = 2131165450;

  public static final int qmui_popup_arrow_down = 2131165451;

  public static final int qmui_popup_bg = 2131165452;

  /**
   * qmui_s_checkbox sorts after qmui_popup_bg and before qmui_switch_thumb, because its underscore
   * after the s precedes the w of "switch". Its value 2131165453 sits between theirs, 2131165452
   * and 2131165459.
   */
  public static final int qmui_s_checkbox = 2131165453;

  public static final int qmui_s_icon_switch = 2131165454;

  public static final int qmui_s_list_item_bg_1 = 2131165455;

  public static final int qmui_s_list_item_bg_2 = 2131165456;

  public static final int qmui_s_switch_thumb = 2131165457;

  public static final int qmui_s_switch_track = 2131165458;

  public static final int qmui_switch_thumb = 2131165459;

  public static final int qmui_switch_thumb_checked = 2131165460;

  public static final int qmui_switch_track = 2131165461;

  public static final int qmui_switch_track_checked = 2131165462;

  public static final int qmui_tips_point = 2131165463;

  /**
   * Ten values, 2131165464 to 2131165473, are skipped before this entry.
   */
  public static final int test_custom_background = 2131165474;

  public static final int tooltip_frame_dark = 2131165475;

  /**
   * This last and highest value, 2131165476, is still 16318171 below Integer.MAX_VALUE
   * (2147483647), so an int holds every value here. A literal above that limit would not compile
   * as an int.
   */
  public static final int tooltip_frame_light = 2131165476;
}
