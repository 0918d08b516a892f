/*
 * Maps drawable names to fixed int identifiers, one public static final field per name, so other
 * code can name a drawable by a symbolic constant instead of a raw number. Most fields get their
 * value where they are declared and are constant expressions that javac copies into any class that
 * reads them. Ten fields are declared blank and get their values in the static block at the end,
 * which runs once when the class is initialized. There are no methods and no instance state, so
 * callers need no call order; reading a blank field from another class first triggers that
 * initialization.
 */
package app.resources;

/**
 * Declared abstract even though it holds only static fields, which blocks direct instantiation
 * with new. The implicit default constructor still allows a subclass, and a subclass shares these
 * same static fields rather than getting its own copies.
 */
public abstract class DrawableIds {
    /**
     * Values are plain int literals that rise with declaration order, and each one appears only
     * once, so an identifier maps back to a single name. A new entry needs a value no other field
     * uses, since two names with one value could not be told apart by code that compares ids.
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

    public static final int abc_star_black_48dp = 2131230874;

    public static final int abc_star_half_black_48dp = 2131230875;

    public static final int abc_switch_thumb_material = 2131230876;

    public static final int abc_switch_track_mtrl_alpha = 2131230877;

    public static final int abc_tab_indicator_material = 2131230878;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230879;

    public static final int abc_text_cursor_material = 2131230880;

    public static final int abc_text_select_handle_left_mtrl = 2131230881;

    public static final int abc_text_select_handle_middle_mtrl = 2131230882;

    public static final int abc_text_select_handle_right_mtrl = 2131230883;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230884;

    public static final int abc_textfield_default_mtrl_alpha = 2131230885;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230886;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230887;

    public static final int abc_textfield_search_material = 2131230888;

    public static final int abc_vector_test = 2131230889;

    /**
     * From here on the values do not always rise by one from the field before; only uniqueness and
     * ascending order hold, so no code should compute one id by adding an offset to another.
     */
    public static final int avd_hide_password = 2131230918;

    public static final int avd_show_password = 2131230919;

    public static final int btn_checkbox_checked_mtrl = 2131230977;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230978;

    public static final int btn_checkbox_unchecked_mtrl = 2131230979;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230980;

    public static final int btn_radio_off_mtrl = 2131230981;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230982;

    public static final int btn_radio_on_mtrl = 2131230983;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230984;

    public static final int design_fab_background = 2131231007;

    public static final int design_ic_visibility = 2131231008;

    public static final int design_ic_visibility_off = 2131231009;

    /**
     * A blank final with no initializer, so Java requires exactly one assignment in the static
     * block below and rejects the class if that assignment is removed or repeated. Other classes
     * read this value through a field access at run time instead of having it copied in at compile
     * time.
     */
    public static final int design_password_eye;

    public static final int design_snackbar_background = 2131231011;

    public static final int ic_arrow_back_black_24 = 2131231271;

    public static final int ic_clear_black_24 = 2131231293;

    public static final int ic_clock_black_24dp = 2131231294;

    public static final int ic_keyboard_black_24dp = 2131231315;

    public static final int ic_m3_chip_check = 2131231321;

    public static final int ic_m3_chip_checked_circle = 2131231322;

    public static final int ic_m3_chip_close = 2131231323;

    public static final int ic_mtrl_checked_circle = 2131231339;

    public static final int ic_mtrl_chip_checked_black = 2131231340;

    public static final int ic_mtrl_chip_checked_circle = 2131231341;

    public static final int ic_mtrl_chip_close_circle = 2131231342;

    public static final int ic_search_black_24 = 2131231369;

    public static final int m3_appbar_background = 2131231508;

    public static final int m3_avd_hide_password = 2131231509;

    public static final int m3_avd_show_password = 2131231510;

    public static final int m3_password_eye = 2131231511;

    public static final int m3_popupmenu_background_overlay = 2131231512;

    public static final int m3_radiobutton_ripple = 2131231513;

    public static final int m3_selection_control_ripple = 2131231514;

    public static final int m3_tabs_background = 2131231515;

    public static final int m3_tabs_line_indicator = 2131231516;

    public static final int m3_tabs_rounded_line_indicator = 2131231517;

    public static final int m3_tabs_transparent_background = 2131231518;

    public static final int material_cursor_drawable = 2131231546;

    /**
     * Blank and set in the static block to 2131231547, which sits between the inline 2131231546
     * above and 2131231548 below, so the ascending order still holds across blank and inline
     * fields.
     */
    public static final int material_ic_calendar_black_24dp;

    public static final int material_ic_clear_black_24dp = 2131231548;

    /**
     * Also blank; the static block gives it 2131231549, one above the previous field's 2131231548
     * and one below the next field's 2131231550.
     */
    public static final int material_ic_edit_black_24dp;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231550;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231551;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231552;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231553;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231554;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231555;

    public static final int mtrl_bottomsheet_drag_handle = 2131231556;

    /**
     * The three fields starting here are all blank and receive 2131231557, 2131231558 and
     * 2131231559 in the static block. These lead straight into the inline 2131231560 of the first
     * indeterminate field.
     */
    public static final int mtrl_checkbox_button;

    public static final int mtrl_checkbox_button_checked_unchecked;

    public static final int mtrl_checkbox_button_icon;

    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231560;

    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231561;

    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231562;

    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231563;

    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231564;

    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231565;

    public static final int mtrl_checkbox_button_unchecked_checked = 2131231566;

    public static final int mtrl_dialog_background = 2131231567;

    /**
     * Blank; assigned 2131231568 in the static block, between mtrl_dialog_background at 2131231567
     * and mtrl_ic_arrow_drop_down at 2131231569.
     */
    public static final int mtrl_dropdown_arrow;

    public static final int mtrl_ic_arrow_drop_down = 2131231569;

    public static final int mtrl_ic_arrow_drop_up = 2131231570;

    /**
     * Blank; assigned 2131231571, filling the value between mtrl_ic_arrow_drop_up at 2131231570
     * and mtrl_ic_check_mark at 2131231572.
     */
    public static final int mtrl_ic_cancel;

    public static final int mtrl_ic_check_mark = 2131231572;

    public static final int mtrl_ic_checkbox_checked = 2131231573;

    public static final int mtrl_ic_checkbox_unchecked = 2131231574;

    public static final int mtrl_ic_error = 2131231575;

    public static final int mtrl_ic_indeterminate = 2131231576;

    /**
     * Blank; assigned 2131231577, just below mtrl_popupmenu_background at 2131231578. Because it
     * is not a constant expression, it cannot be a case label in a switch, while its inline
     * neighbours can.
     */
    public static final int mtrl_navigation_bar_item_background;

    public static final int mtrl_popupmenu_background = 2131231578;

    public static final int mtrl_popupmenu_background_overlay = 2131231579;

    public static final int mtrl_switch_thumb = 2131231580;

    public static final int mtrl_switch_thumb_checked = 2131231581;

    public static final int mtrl_switch_thumb_checked_pressed = 2131231582;

    public static final int mtrl_switch_thumb_checked_unchecked = 2131231583;

    public static final int mtrl_switch_thumb_pressed = 2131231584;

    public static final int mtrl_switch_thumb_pressed_checked = 2131231585;

    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231586;

    public static final int mtrl_switch_thumb_unchecked = 2131231587;

    public static final int mtrl_switch_thumb_unchecked_checked = 2131231588;

    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231589;

    public static final int mtrl_switch_track = 2131231590;

    public static final int mtrl_switch_track_decoration = 2131231591;

    public static final int mtrl_tabs_default_indicator = 2131231592;

    /**
     * Blank; assigned 2131231607. The next inline value is 2131231609, a step of two, which shows
     * that neighbouring ids need not be consecutive.
     */
    public static final int navigation_empty_icon;

    public static final int notification_action_background = 2131231609;

    public static final int notification_bg = 2131231610;

    public static final int notification_bg_low = 2131231611;

    public static final int notification_bg_low_normal = 2131231612;

    public static final int notification_bg_low_pressed = 2131231613;

    public static final int notification_bg_normal = 2131231614;

    public static final int notification_bg_normal_pressed = 2131231615;

    public static final int notification_icon_background = 2131231616;

    public static final int notification_template_icon_bg = 2131231618;

    public static final int notification_template_icon_low_bg = 2131231619;

    public static final int notification_tile_bg = 2131231620;

    public static final int notify_panel_notification_icon_bg = 2131231621;

    /**
     * An ordinary inline constant like the fields around it; javac copies its value into reading
     * classes, so changing it means recompiling those readers.
     */
    public static final int test_level_drawable = 2131231816;

    public static final int tooltip_frame_dark = 2131231819;

    /**
     * Last declared field. The static block after it assigns only the blank fields, so a new field
     * with an initializer needs no entry there.
     */
    public static final int tooltip_frame_light = 2131231820;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Each line must assign a field declared above without an initializer, and each blank
        // field must appear exactly once. The values follow the same ascending order as the
        // declarations. Until this block finishes, the class is not initialized, and any read of
        // these fields from outside waits for it.
        design_password_eye = 2131231010;
        material_ic_calendar_black_24dp = 2131231547;
        material_ic_edit_black_24dp = 2131231549;
        // Three consecutive values, one for each of the three blank mtrl_checkbox_button fields
        // declared together above, in declaration order.
        mtrl_checkbox_button = 2131231557;
        mtrl_checkbox_button_checked_unchecked = 2131231558;
        mtrl_checkbox_button_icon = 2131231559;
        // This value and the next one each fill the single slot left between two inline neighbours
        // in the mtrl range.
        mtrl_dropdown_arrow = 2131231568;
        mtrl_ic_cancel = 2131231571;
        // Sits just below the inline mtrl_popupmenu_background value of 2131231578, keeping
        // ascending order.
        mtrl_navigation_bar_item_background = 2131231577;
        // Last of the ten assignments. Turning any field above into a blank final, or giving one
        // of these fields an initializer, requires a matching change here, or the class will not
        // compile.
        navigation_empty_icon = 2131231607;
    }
}
