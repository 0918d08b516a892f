/*
 * Table of int constants under names such as action_bar, checkbox, src_atop and wrap_content, read
 * by name from other code. Values increase with the names' alphabetical order, with gaps where
 * this class has no field. As in b_2, dot, spring_dot and worm_dot are blank finals assigned in
 * the static initializer. They are read at runtime instead of being inlined, while every other
 * field is a compile-time constant.
 */
package com.tbuonomo.viewpagerdotsindicator;

/**
 * Abstract and holding only static fields, so it is never instantiated directly.
 */
public abstract class c {
    public static final int accessibility_action_clickable_span = 2131361811;
    public static final int accessibility_custom_action_0 = 2131361812;
    public static final int accessibility_custom_action_1 = 2131361813;
    /**
     * Ordering is by name as text, not by number: accessibility_custom_action_1 at 2131361813 is
     * followed by _10 at 2131361814.
     */
    public static final int accessibility_custom_action_10 = 2131361814;
    public static final int accessibility_custom_action_11 = 2131361815;
    public static final int accessibility_custom_action_12 = 2131361816;
    public static final int accessibility_custom_action_13 = 2131361817;
    public static final int accessibility_custom_action_14 = 2131361818;
    public static final int accessibility_custom_action_15 = 2131361819;
    public static final int accessibility_custom_action_16 = 2131361820;
    public static final int accessibility_custom_action_17 = 2131361821;
    public static final int accessibility_custom_action_18 = 2131361822;
    public static final int accessibility_custom_action_19 = 2131361823;
    /**
     * The entry for _2 only comes at 2131361824, after _19. With _0 at 2131361812, adding n to _0
     * finds action n only for n of 0 or 1, so look actions up by name.
     */
    public static final int accessibility_custom_action_2 = 2131361824;
    public static final int accessibility_custom_action_20 = 2131361825;
    public static final int accessibility_custom_action_21 = 2131361826;
    public static final int accessibility_custom_action_22 = 2131361827;
    public static final int accessibility_custom_action_23 = 2131361828;
    public static final int accessibility_custom_action_24 = 2131361829;
    public static final int accessibility_custom_action_25 = 2131361830;
    public static final int accessibility_custom_action_26 = 2131361831;
    public static final int accessibility_custom_action_27 = 2131361832;
    public static final int accessibility_custom_action_28 = 2131361833;
    public static final int accessibility_custom_action_29 = 2131361834;
    /**
     * The entry for _3 at 2131361835 follows _29, the same text ordering again.
     */
    public static final int accessibility_custom_action_3 = 2131361835;
    public static final int accessibility_custom_action_30 = 2131361836;
    public static final int accessibility_custom_action_31 = 2131361837;
    public static final int accessibility_custom_action_4 = 2131361838;
    public static final int accessibility_custom_action_5 = 2131361839;
    public static final int accessibility_custom_action_6 = 2131361840;
    public static final int accessibility_custom_action_7 = 2131361841;
    public static final int accessibility_custom_action_8 = 2131361842;
    public static final int accessibility_custom_action_9 = 2131361843;
    /**
     * A gap follows accessibility_custom_action_9 at 2131361843: action_bar starts at 2131361849,
     * so five values in between have no field here.
     */
    public static final int action_bar = 2131361849;
    public static final int action_bar_activity_content = 2131361850;
    public static final int action_bar_container = 2131361851;
    public static final int action_bar_root = 2131361852;
    public static final int action_bar_spinner = 2131361853;
    public static final int action_bar_subtitle = 2131361854;
    public static final int action_bar_title = 2131361855;
    public static final int action_container = 2131361856;
    public static final int action_context_bar = 2131361857;
    public static final int action_divider = 2131361858;
    public static final int action_image = 2131361859;
    public static final int action_menu_divider = 2131361860;
    public static final int action_menu_presenter = 2131361861;
    public static final int action_mode_bar = 2131361862;
    public static final int action_mode_bar_stub = 2131361863;
    public static final int action_mode_close_button = 2131361864;
    public static final int action_text = 2131361865;
    public static final int actions = 2131361866;
    /**
     * The value jumps from actions at 2131361866 to 2131361871, skipping four values.
     */
    public static final int activity_chooser_view_content = 2131361871;
    public static final int add = 2131361872;
    public static final int alertTitle = 2131361879;
    public static final int async = 2131361908;
    public static final int blocking = 2131361924;
    public static final int buttonPanel = 2131361937;
    public static final int checkbox = 2131361970;
    public static final int checked = 2131361971;
    public static final int chronometer = 2131361972;
    public static final int content = 2131361997;
    public static final int contentPanel = 2131361998;
    public static final int custom = 2131362012;
    public static final int customPanel = 2131362013;
    public static final int decor_content_parent = 2131362025;
    public static final int default_activity_button = 2131362026;
    public static final int dialog_button = 2131362044;
    /**
     * Blank final set in the static block. Its value 2131362059 still falls in name order, between
     * dialog_button at 2131362044 and edit_query at 2131362079.
     */
    public static final int dot;
    public static final int edit_query = 2131362079;
    public static final int expand_activities_button = 2131362155;
    public static final int expanded_menu = 2131362156;
    public static final int forever = 2131362184;
    public static final int group_divider = 2131362211;
    public static final int home = 2131362222;
    public static final int icon = 2131362230;
    public static final int icon_group = 2131362233;
    public static final int image = 2131362238;
    public static final int info = 2131362249;
    public static final int italic = 2131362257;
    public static final int item_touch_helper_previous_elevation = 2131362258;
    public static final int line1 = 2131362278;
    /**
     * line1 and line3 hold consecutive values, 2131362278 and 2131362279; this class has no line2
     * field.
     */
    public static final int line3 = 2131362279;
    public static final int listMode = 2131362281;
    public static final int list_item = 2131362282;
    public static final int message = 2131362337;
    public static final int multiply = 2131362376;
    public static final int none = 2131362413;
    public static final int normal = 2131362414;
    public static final int notification_background = 2131362422;
    public static final int notification_main_column = 2131362423;
    public static final int notification_main_column_container = 2131362424;
    public static final int off = 2131362428;
    public static final int on = 2131362429;
    public static final int parentPanel = 2131362442;
    public static final int progress_circular = 2131362483;
    public static final int progress_horizontal = 2131362484;
    public static final int radio = 2131362497;
    public static final int right_icon = 2131362523;
    public static final int right_side = 2131362524;
    public static final int screen = 2131362538;
    public static final int scrollIndicatorDown = 2131362540;
    public static final int scrollIndicatorUp = 2131362541;
    public static final int scrollView = 2131362542;
    public static final int search_badge = 2131362545;
    public static final int search_bar = 2131362546;
    public static final int search_button = 2131362548;
    public static final int search_close_btn = 2131362549;
    public static final int search_edit_frame = 2131362550;
    public static final int search_go_btn = 2131362551;
    public static final int search_mag_icon = 2131362552;
    public static final int search_plate = 2131362553;
    public static final int search_src_text = 2131362554;
    /**
     * Jumps from search_src_text at 2131362554 to 2131362568, leaving thirteen values with no
     * field here.
     */
    public static final int search_voice_btn = 2131362568;
    public static final int select_dialog_listview = 2131362571;
    public static final int shortcut = 2131362582;
    public static final int spacer = 2131362599;
    public static final int split_action_bar = 2131362606;
    /**
     * Assigned 2131362610 in the static block. That value lies between split_action_bar at
     * 2131362606 and src_atop at 2131362612, so ordering is preserved.
     */
    public static final int spring_dot;
    public static final int src_atop = 2131362612;
    public static final int src_in = 2131362613;
    public static final int src_over = 2131362614;
    public static final int submenuarrow = 2131362630;
    public static final int submit_area = 2131362631;
    public static final int tabMode = 2131362641;
    public static final int tag_accessibility_actions = 2131362643;
    public static final int tag_accessibility_clickable_spans = 2131362644;
    public static final int tag_accessibility_heading = 2131362645;
    public static final int tag_accessibility_pane_title = 2131362646;
    public static final int tag_screen_reader_focusable = 2131362650;
    public static final int tag_transition_group = 2131362652;
    public static final int tag_unhandled_key_event_manager = 2131362653;
    public static final int tag_unhandled_key_listeners = 2131362654;
    public static final int text = 2131362661;
    public static final int text2 = 2131362662;
    public static final int textSpacerNoButtons = 2131362664;
    public static final int textSpacerNoTitle = 2131362665;
    public static final int time = 2131362679;
    public static final int title = 2131362680;
    public static final int titleDividerNoCustom = 2131362682;
    public static final int title_template = 2131362684;
    public static final int topPanel = 2131362694;
    public static final int unchecked = 2131362712;
    public static final int uniform = 2131362713;
    public static final int up = 2131362718;
    /**
     * Assigned 2131362757, just below wrap_content's 2131362759, the largest value in this class.
     */
    public static final int worm_dot;
    public static final int wrap_content = 2131362759;

    static {
        // These three assignments run once at class initialization. Because they are not constant
        // expressions, code that branches on them must compare with if or else rather than use
        // them as case labels.
        dot = 2131362059;
        spring_dot = 2131362610;
        worm_dot = 2131362757;
    }
}
