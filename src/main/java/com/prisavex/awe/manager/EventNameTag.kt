/*
 * Fixed list of analytics event names, each carrying the lower snake case string that
 * AWELogManager.logCustomEvent sends as the Firebase event name.
 */
package com.prisavex.awe.manager

/**
 * Only the tag string reaches analytics, so renaming a constant leaves logged data alone, while
 * editing a tag changes the event name sent.
 */
enum class EventNameTag(val tag: String) {
    HOMEPAGE_HEROBANNER("homepage_herobanner"),
    POP_UP_BANNER("pop_up_banner"),
    PROMOTION_BANNER("promotion_banner"),
    PROMOTION_BANNER_WEBVIEW("promotion_banner_webview"),
    PRIVILEGE_BANNER("privilege_banner"),
    VIEW_ALL_CLICK("view_all_click"),
    RESTAURANT_BOOKING_BUTTON("restaurant_booking_button"),
    RESTAURANT_BOOKING("restaurant_booking"),
    EVENT_BANNER("event_banner"),
    MENU_BAR("menu_bar"),
    FUNCTION_BUTTON_HEADER("function_button_header"),
    HAMBURGER_MENU("hamburger_menu"),
    NOTIFICATION("notification"),
    NOTIFICATION_TAB("notification_tab"),
    ROUTE_DROP_DOWN_LIST_WEBVIEW("route_drop_down_list_webview"),
    CUSTOMER_SERVICE_DROP_DOWN_LIST_WEBVIEW("customer_service_drop_down_list_webview"),
    MY_ACCOUNT_BUTTON("my_account_button"),
    MY_COUPON_BANNER("my_coupon_banner"),
    MY_PRIVILEGE_BANNER("my_privilege_banner"),
    FREE_WIFI_BUTTON("free_wifi_button"),
    OPEN_APP("open_app"),
}
