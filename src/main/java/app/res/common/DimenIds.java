/*
 * Integer dimension resource ids for compat button insets and notification layout sizes. Fields
 * with initializers are compile-time constants, so callers compiled against them keep their own
 * copy of each number. A changed value reaches them only after they are recompiled.
 */
package app.res.common;

public abstract class DimenIds {
    public static final int compat_button_inset_horizontal_material = 2131166040;
    public static final int compat_button_inset_vertical_material = 2131166041;
    public static final int compat_button_padding_horizontal_material = 2131166042;
    public static final int compat_button_padding_vertical_material = 2131166043;
    public static final int compat_control_corner_material = 2131166044;
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    /**
     * The notification dimension ids run as an unbroken ascending sequence. An added or removed
     * entry has to keep the whole set in step with the resource table it was read from.
     */
    public static final int notification_action_icon_size = 2131166778;
    public static final int notification_action_text_size = 2131166779;
    public static final int notification_big_circle_margin = 2131166780;
    public static final int notification_content_margin_start = 2131166781;
    public static final int notification_large_icon_height = 2131166782;
    public static final int notification_large_icon_width = 2131166783;
    public static final int notification_main_column_padding_top = 2131166784;
    public static final int notification_media_narrow_margin = 2131166785;
    public static final int notification_right_icon_size = 2131166786;
    public static final int notification_right_side_padding_top = 2131166787;
    public static final int notification_small_icon_background_padding = 2131166788;
    public static final int notification_small_icon_size_as_large = 2131166789;
    public static final int notification_subtext_size = 2131166790;
    public static final int notification_top_pad = 2131166791;
    public static final int notification_top_pad_large_text = 2131166792;

    static {
        compat_notification_large_icon_max_height = 2131166045;
        compat_notification_large_icon_max_width = 2131166046;
    }
}
