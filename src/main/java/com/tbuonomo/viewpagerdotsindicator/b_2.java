/*
 * Table of int constants named after resources such as the abc_, btn_, notification_, dot and
 * tooltip families, which other code reads by name rather than by value. Most fields are
 * compile-time constants, so their values are inlined into every class that reads them. The four
 * spring and worm dot fields are blank finals set in the static initializer, so readers load them
 * at runtime, and they cannot serve as switch case labels.
 */
package com.tbuonomo.viewpagerdotsindicator;

/**
 * Abstract with only static fields, so it cannot be instantiated directly and is used only through
 * its fields.
 */
public abstract class b_2 {
    /**
     * Within a family, values rise one per step in the names' alphabetical order: this entry is
     * 2131230811 and the next name is 2131230812.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230811;
    public static final int abc_action_bar_item_background_material = 2131230812;
    public static final int abc_btn_borderless_material = 2131230813;
    public static final int abc_btn_check_material = 2131230814;
    public static final int abc_btn_check_material_anim = 2131230815;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230816;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230817;
    public static final int abc_btn_colored_material = 2131230818;
    public static final int abc_btn_default_mtrl_shape = 2131230819;
    public static final int abc_btn_radio_material = 2131230820;
    public static final int abc_btn_radio_material_anim = 2131230821;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230822;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230823;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230824;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230825;
    public static final int abc_cab_background_internal_bg = 2131230826;
    public static final int abc_cab_background_top_material = 2131230827;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230828;
    public static final int abc_control_background_material = 2131230829;
    public static final int abc_dialog_material_background = 2131230830;
    public static final int abc_edit_text_material = 2131230831;
    public static final int abc_ic_ab_back_material = 2131230832;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230833;
    public static final int abc_ic_clear_material = 2131230834;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230835;
    public static final int abc_ic_go_search_api_material = 2131230836;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230837;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230838;
    public static final int abc_ic_menu_overflow_material = 2131230839;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230840;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230841;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230842;
    public static final int abc_ic_search_api_material = 2131230843;
    public static final int abc_ic_voice_search_api_material = 2131230844;
    public static final int abc_item_background_holo_dark = 2131230845;
    public static final int abc_item_background_holo_light = 2131230846;
    public static final int abc_list_divider_material = 2131230847;
    public static final int abc_list_divider_mtrl_alpha = 2131230848;
    public static final int abc_list_focused_holo = 2131230849;
    public static final int abc_list_longpressed_holo = 2131230850;
    public static final int abc_list_pressed_holo_dark = 2131230851;
    public static final int abc_list_pressed_holo_light = 2131230852;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230853;
    public static final int abc_list_selector_background_transition_holo_light = 2131230854;
    public static final int abc_list_selector_disabled_holo_dark = 2131230855;
    public static final int abc_list_selector_disabled_holo_light = 2131230856;
    public static final int abc_list_selector_holo_dark = 2131230857;
    public static final int abc_list_selector_holo_light = 2131230858;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230859;
    public static final int abc_popup_background_mtrl_mult = 2131230860;
    public static final int abc_ratingbar_indicator_material = 2131230861;
    public static final int abc_ratingbar_material = 2131230862;
    public static final int abc_ratingbar_small_material = 2131230863;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230864;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230865;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230866;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230867;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230868;
    public static final int abc_seekbar_thumb_material = 2131230869;
    public static final int abc_seekbar_tick_mark_material = 2131230870;
    public static final int abc_seekbar_track_material = 2131230871;
    public static final int abc_spinner_mtrl_am_alpha = 2131230872;
    public static final int abc_spinner_textfield_background_material = 2131230873;
    /**
     * The sequence skips here: 2131230873 is followed by 2131230876, so the two values between
     * them belong to no field in this class.
     */
    public static final int abc_switch_thumb_material = 2131230876;
    public static final int abc_switch_track_mtrl_alpha = 2131230877;
    public static final int abc_tab_indicator_material = 2131230878;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230879;
    public static final int abc_text_cursor_material = 2131230880;
    /**
     * Another gap: 2131230880 jumps to 2131230884, leaving three values with no field here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230884;
    public static final int abc_textfield_default_mtrl_alpha = 2131230885;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230886;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230887;
    public static final int abc_textfield_search_material = 2131230888;
    public static final int abc_vector_test = 2131230889;
    /**
     * The btn_checkbox family restarts at 2131230977, far past abc_vector_test at 2131230889.
     * Ordering holds across families, but adjacency does not.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230977;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230978;
    public static final int btn_checkbox_unchecked_mtrl = 2131230979;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230980;
    public static final int btn_radio_off_mtrl = 2131230981;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230982;
    public static final int btn_radio_on_mtrl = 2131230983;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230984;
    /**
     * A plain constant, unlike the spring and worm dot backgrounds, which are assigned later in
     * the static block.
     */
    public static final int dot_background = 2131231014;
    public static final int notification_action_background = 2131231609;
    public static final int notification_bg = 2131231610;
    public static final int notification_bg_low = 2131231611;
    public static final int notification_bg_low_normal = 2131231612;
    public static final int notification_bg_low_pressed = 2131231613;
    public static final int notification_bg_normal = 2131231614;
    public static final int notification_bg_normal_pressed = 2131231615;
    public static final int notification_icon_background = 2131231616;
    /**
     * This entry is 2131231618, which skips 2131231617 after notification_icon_background.
     */
    public static final int notification_template_icon_bg = 2131231618;
    public static final int notification_template_icon_low_bg = 2131231619;
    public static final int notification_tile_bg = 2131231620;
    public static final int notify_panel_notification_icon_bg = 2131231621;
    /**
     * No initializer here; as a blank final it must be assigned exactly once, which the static
     * block below does.
     */
    public static final int spring_dot_background;
    public static final int spring_dot_stroke_background;
    /**
     * The tooltip_frame values 2131231819 and 2131231820 sit after spring_dot_stroke_background's
     * 2131231808, so alphabetical order holds even for fields set in the static block.
     */
    public static final int tooltip_frame_dark = 2131231819;
    public static final int tooltip_frame_light = 2131231820;
    public static final int worm_dot_background;
    public static final int worm_dot_stroke_background;

    static {
        // Runs once, when b_2 is first initialized, for example on the first read of one of these
        // four fields. Changing a value here takes effect without recompiling readers, unlike the
        // inlined constants above.
        spring_dot_background = 2131231807;
        spring_dot_stroke_background = 2131231808;
        // The worm dot values 2131231895 and 2131231896 are the highest in this class, matching
        // their last place in name order.
        worm_dot_background = 2131231895;
        worm_dot_stroke_background = 2131231896;
    }
}
