/*
 * Fixed set of event parameter keys; logCustomEvent replaces each constant with its tag string,
 * which becomes the parameter name in the logged event.
 */
package com.prisavex.awe.manager

enum class EventParameters(val tag: String) {
    MEMBER_CODE("member_code"),
    CAMPAIGN_NAME("campaign_name"),
    BANNER_TITLE("banner_title"),
    PAGE_PATH("page_path"),
    LAST_PATH("last_path"),
    SECOND_LAST_PATH("second_last_path"),
    SECTION_NAME("section_name"),
    RESTAURANT_NAME("restaurant_name"),
    BUTTON_NAME("button_name"),
    NOTIFICATION_TITLE("notification_title"),
    NOTIFICATION_TAB("notification_tab"),
    PATH_NAME("path_name"),
}
