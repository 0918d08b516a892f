/*
 * Sends Firebase Analytics events and user data for the app from one Hilt singleton. Each
 * log…Click method builds a map from EventParameters to string values and passes it, with an
 * EventNameTag, to logCustomEvent, which swaps both enums for their tag strings. Screen views go
 * through three logScreenName overloads that narrow an object to an AWENavType, then to a name and
 * class pair. Two pieces of state are shared: a flag linking a hero banner click to the next
 * promotion webview call, and the last screen name logged.
 */
package com.prisavex.awe.manager

import android.app.Activity
import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.prisavex.awe.utils.AWENavType

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AWELogManager @Inject constructor(
    @ApplicationContext val context: Context,
    val dataManager: AWEDataManager,
    val localeManager: LocaleManager,
    var shared: SharedPreferencesManager
) {
    val TAG: String?
        get() = AWELogManager::class.qualifiedName
    /**
     * Set by logHomepageHeroBannerClick and cleared by every logPromotionBannerWebviewClick call,
     * so it suppresses at most one webview event per hero banner click.
     */
    private var isHomepageHeroBannerClicked = false
    /**
     * Last non-empty screen name sent by logScreenName(String, String); it starts empty and
     * nothing in this class clears it.
     */
    var screenName: String = ""
    /**
     * Fetched once at construction; since the class is a singleton, every event goes through this
     * one instance.
     */
    private var firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    /**
     * The default reads the current contact at call time. A non-null ID becomes the analytics user
     * ID and then triggers logUserProperties; null sets the user ID to an empty string and leaves
     * user properties untouched.
     */
    fun logMemberID(memberID: String? = dataManager.contact?.memberCode) {
        memberID?.let {
            firebaseAnalytics.setUserId(it)
            logUserProperties()
        } ?: run {
            firebaseAnalytics.setUserId("")
        }
    }

    /**
     * Parameters are rekeyed by their tag strings before logging, e.g. BANNER_TITLE to "Sale" is
     * sent as banner_title = "Sale". An empty map logs the event with its name only.
     */
    fun logCustomEvent(eventName: EventNameTag, parameters: Map<EventParameters, String>) {
        val event = eventName.tag
        event.let {
            val underScoreSortedParameters = parameters.mapKeys {
                it.key.tag
            }
            firebaseAnalytics.logEvent(event) {
                underScoreSortedParameters.forEach {
                    param(it.key, it.value)
                }
            }
        }
    }

    // Home Page Hero Banner Click
    fun logHomepageHeroBannerClick(bannerTitle: String) {
        logCustomEvent(
            EventNameTag.HOMEPAGE_HEROBANNER,
            mapOf(EventParameters.BANNER_TITLE to bannerTitle)
        )
        // Makes the next promotion webview call skip its event; see
        // logPromotionBannerWebviewClick.
        isHomepageHeroBannerClicked = true
    }

    // Pop Up Banner
    fun logPopUpBannerClick(campaignName: String) {
        logCustomEvent(
            EventNameTag.POP_UP_BANNER,
            mapOf(EventParameters.CAMPAIGN_NAME to campaignName)
        )
    }

    // Promotion Banner
    fun logPromotionBannerClick(bannerTitle: String) {
        logCustomEvent(
            EventNameTag.PROMOTION_BANNER,
            mapOf(EventParameters.BANNER_TITLE to bannerTitle)
        )
    }

    // Promotion Banner WebView, skipped once right after a home page hero banner click
    fun logPromotionBannerWebviewClick(pagePath: String, lastPath: String, secondLastPath: String) {
        // Example: a hero banner click followed by two webview calls logs only the second, because
        // the first finds the flag set and clears it.
        if (!isHomepageHeroBannerClicked) {
            logCustomEvent(
                EventNameTag.PROMOTION_BANNER_WEBVIEW,
                mapOf(
                    EventParameters.PAGE_PATH to pagePath,
                    EventParameters.LAST_PATH to lastPath,
                    EventParameters.SECOND_LAST_PATH to secondLastPath
                )
            )
        }
        // Reset on every call, whether or not an event was logged.
        isHomepageHeroBannerClicked = false
    }

    // Privilege Banner
    fun logPrivilegeBannerClick(bannerTitle: String) {
        logCustomEvent(
            EventNameTag.PRIVILEGE_BANNER,
            mapOf(EventParameters.BANNER_TITLE to bannerTitle)
        )
    }

    fun logViewAllClick(sectionName: String) {
        logCustomEvent(
            EventNameTag.VIEW_ALL_CLICK,
            mapOf(EventParameters.SECTION_NAME to sectionName)
        )
    }

    // Restaurant Booking Button Click
    fun logRestaurantBookingButtonClick(
        restaurantName: String,
        pagePath: String,
        lastPath: String,
        secondLastPath: String
    ) {
        logCustomEvent(
            EventNameTag.RESTAURANT_BOOKING_BUTTON,
            mapOf(
                EventParameters.RESTAURANT_NAME to restaurantName,
                EventParameters.PAGE_PATH to pagePath,
                EventParameters.LAST_PATH to lastPath,
                EventParameters.SECOND_LAST_PATH to secondLastPath
            )
        )
    }

    // Restaurant Booking
    fun logRestaurantBooking(
        restaurantName: String,
        pagePath: String,
        lastPath: String,
        secondLastPath: String
    ) {
        logCustomEvent(
            EventNameTag.RESTAURANT_BOOKING,
            mapOf(
                EventParameters.RESTAURANT_NAME to restaurantName,
                EventParameters.PAGE_PATH to pagePath,
                EventParameters.LAST_PATH to lastPath,
                EventParameters.SECOND_LAST_PATH to secondLastPath
            )
        )
    }

    // Event Banner
    fun logEventBannerClick(bannerTitle: String) {
        logCustomEvent(
            EventNameTag.EVENT_BANNER,
            mapOf(EventParameters.BANNER_TITLE to bannerTitle)
        )
    }

    // Menu Bar
    fun logMenuBarClick(buttonName: String) {
        logCustomEvent(
            EventNameTag.MENU_BAR,
            mapOf(EventParameters.BUTTON_NAME to buttonName)
        )
    }

    // Function Button Header
    fun logFunctionButtonHeaderClick(buttonName: String) {
        logCustomEvent(
            EventNameTag.FUNCTION_BUTTON_HEADER,
            mapOf(EventParameters.BUTTON_NAME to buttonName)
        )
    }

    // Hamburger Menu
    fun logHamburgerMenuClick(buttonName: String) {
        logCustomEvent(
            EventNameTag.HAMBURGER_MENU,
            mapOf(EventParameters.BUTTON_NAME to buttonName)
        )
    }

    // Notification
    fun logNotificationClick(notificationTitle: String) {
        logCustomEvent(
            EventNameTag.NOTIFICATION,
            mapOf(EventParameters.NOTIFICATION_TITLE to notificationTitle)
        )
    }

    // Notification Tab
    fun logNotificationTabClick(notificationTab: String) {
        logCustomEvent(
            EventNameTag.NOTIFICATION_TAB,
            mapOf(EventParameters.NOTIFICATION_TAB to notificationTab)
        )
    }

    // Route Drop Down List Web View
    fun logRouteDropDownListWebviewClick(pagePath: String, pathName: String) {
        logCustomEvent(
            EventNameTag.ROUTE_DROP_DOWN_LIST_WEBVIEW,
            mapOf(
                EventParameters.PAGE_PATH to pagePath,
                EventParameters.PATH_NAME to pathName
            )
        )
    }

    // Customer Service Drop Down List Web View
    fun logCustomerServiceDropDownListWebviewClick(pagePath: String, pathName: String) {
        logCustomEvent(
            EventNameTag.CUSTOMER_SERVICE_DROP_DOWN_LIST_WEBVIEW,
            mapOf(
                EventParameters.PAGE_PATH to pagePath,
                EventParameters.PATH_NAME to pathName
            )
        )
    }

    // My Account Button Click
    fun logMyAccountButtonClick(buttonName: String) {
        logCustomEvent(
            EventNameTag.MY_ACCOUNT_BUTTON,
            mapOf(EventParameters.BUTTON_NAME to buttonName)
        )
    }

    // My Coupon Banner
    fun logMyCouponBannerClick(bannerTitle: String) {
        logCustomEvent(
            EventNameTag.MY_COUPON_BANNER,
            mapOf(EventParameters.BANNER_TITLE to bannerTitle)
        )
    }

    // My Privilege Banner
    fun logMyPrivilegeBannerClick(bannerTitle: String) {
        logCustomEvent(
            EventNameTag.MY_PRIVILEGE_BANNER,
            mapOf(EventParameters.BANNER_TITLE to bannerTitle)
        )
    }

    // Free WiFi Button
    fun logFreeWifiButtonClick() {
        logCustomEvent(
            EventNameTag.FREE_WIFI_BUTTON,
            mapOf()
        )
    }

    // Open App
    fun logOpenApp() {
        logCustomEvent(
            EventNameTag.OPEN_APP,
            mapOf()
        )
    }

    fun logUserProperties() {
        // Each property reads the current contact; when the contact or the field is null, null is
        // passed as the value.
        firebaseAnalytics.setUserProperty("member_id", dataManager.contact?.memberCode)
        firebaseAnalytics.setUserProperty("age", dataManager.contact?.ageFromBirth?.toString())
        firebaseAnalytics.setUserProperty("gender", dataManager.contact?.genderString)
        firebaseAnalytics.setUserProperty(
            "place_of_residence",
            dataManager.contact?.placeOrResidence
        )
        // The string template turns a null contact or flag into the text "null", unlike the
        // properties above, which pass null itself.
        firebaseAnalytics.setUserProperty(
            "airport_staff",
            "${dataManager.contact?.isVerifiedAirportStaff}"
        )
    }

    fun logGTagClick(eventName: String) {
        // Logs the caller's name exactly as given, with no EventNameTag mapping and no parameters.
        firebaseAnalytics.logEvent(eventName) {}
    }

    fun testFA() {}

    /**
     * Scans AWENavType in declaration order and returns the first whose fragment has exactly the
     * same runtime class as obj; subclasses don't match, types without a fragment are skipped, and
     * no match yields null.
     */
    fun getScreenNameForGTM(obj: Any): AWENavType? {

        AWENavType.values().forEach { navType ->
            navType.fragment?.let {
                if (it.javaClass == obj.javaClass) {
                    return navType
                }
            }
        }

        return null
    }


    /**
     * Dispatches by runtime type: an AWENavType goes to the AWENavType overload (the smart cast
     * selects it, so this doesn't recurse), a String is used as the screen name with the
     * activity's class, and anything else is looked up through getScreenNameForGTM and dropped
     * with no event if nothing matches.
     */
    fun logScreenName(obj: Any, activity: Activity) {
        if (obj is AWENavType) {
            logScreenName(obj, activity)
        } else if (obj is String) {
            logScreenName(obj, activity.javaClass.simpleName)
        } else {
            getScreenNameForGTM(obj)?.let {
                logScreenName(it, activity)
            }
        }
    }

    fun logScreenName(
        navType: AWENavType,
        activity: Activity
    ) {
        // The enum constant's name, not a display string, is reported as the screen name.
        val screenName = navType.name
        // Example: a type holding a fragment reports that fragment's simple class name; a type
        // without one reports the activity's simple class name.
        val screenClass =
            if (navType.fragment != null) {
                navType.fragment.javaClass.simpleName
            } else {
                activity.javaClass.simpleName
            }

        logScreenName(screenName, screenClass)
    }

    fun logScreenName(
        screenName: String,
        screenClass: String
    ) {
        // An empty name logs nothing and leaves screenName unchanged.
        if (screenName.isNotEmpty()) {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
                param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            }
            // Stored only after the event is sent, so screenName tracks the last screen view this
            // class logged.
            this.screenName = screenName
        }
    }
}
