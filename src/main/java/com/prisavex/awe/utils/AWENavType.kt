/*
 * Every screen that AWENavActivity can show: its deep-link screen name, its web page (a path under
 * the web base URL, a setting), its title and the fragment that shows it.
 */
package com.prisavex.awe.utils

import androidx.fragment.app.Fragment
import com.asiaworld.expo.R
import com.prisavex.awe.ui.base.AWEWebViewFragment
import com.prisavex.awe.ui.details.AWECouponDetailsFragment
import com.prisavex.awe.ui.details.AWEImportantNoticeDetailsFragment
import com.prisavex.awe.ui.details.AWENotificationDetailsFragment
import com.prisavex.awe.ui.details.AWEPrivilegesDetailsFragment
import com.prisavex.awe.ui.details.AWEPromotionsDetailsFragment
import com.prisavex.awe.ui.login.AWELoginFragment
import com.prisavex.awe.ui.login.AWEPasswordFragment
import com.prisavex.awe.ui.login.AWEVerificationFragment
import com.prisavex.awe.ui.login.AWEWelcomeBackFragment
import com.prisavex.awe.ui.main.AWEEventsCalendarFragment
import com.prisavex.awe.ui.main.AWEFoodBeverageFragment
import com.prisavex.awe.ui.main.AWEHomeFragment
import com.prisavex.awe.ui.main.AWELoginSignUpNewFragment
import com.prisavex.awe.ui.main.AWEMyProfileFragment
import com.prisavex.awe.ui.main.AWEPromotionsFragment
import com.prisavex.awe.ui.main.AWEPromotionsWebFragment
import com.prisavex.awe.ui.menu.AWEBramerelFragment
import com.prisavex.awe.ui.menu.AWENotificationFragment
import com.prisavex.awe.ui.menu.AWESettingFragment
import com.prisavex.awe.ui.menu.AWETermsOfUseFragment
import com.prisavex.awe.ui.postlogin.AWEEditProfileFragment
import com.prisavex.awe.ui.postlogin.AWEMyCouponsFragment
import com.prisavex.awe.ui.postlogin.AWEMyFavEventsFragment
import com.prisavex.awe.ui.postlogin.AWEMyPrivilegesFragment
import com.prisavex.awe.ui.register.AWECaptchaCodeFragment
import com.prisavex.awe.ui.register.AWEExistingMemberFragment
import com.prisavex.awe.ui.register.AWERegisterFormFragment
import com.prisavex.awe.ui.register.AWESignUpFragment
import com.prisavex.awe.ui.register.AWEUpdateFromFragment
import com.prisavex.awe.ui.remove.AWERemoveAccountFragment
import com.prisavex.awe.ui.remove.AWERemoveAccountSuccessFragment
import com.prisavex.awe.ui.verify.AWEVerifyAirportStaffFragment
import com.prisavex.awe.ui.verify.AWEVerifyAirportStaffNoRecordFragment
import com.prisavex.awe.ui.verify.AWEVerifyAirportStaffNotMatchFragment
import com.prisavex.awe.ui.verify.AWEVerifyAirportStaffSuccessFragment
import java.io.Serializable

/**
 * One constant per screen. screenName is its deep-link name, path is its page relative to
 * webBaseUrl (null for a native screen), titleId is the title resource, and fragment is an
 * instance whose class tells which fragment shows it. A null fragment leaves newInstance and the
 * fragment lookup with nothing for that screen.
 */
enum class AWENavType(
    val screenName: String,
    private val path: String? = null,
    val titleId: Int? = null,
    val fragment: Fragment? = null
) : Serializable {
    /**
     * A web page with no fragment: only its url and its title are given here.
     */
    ABOUT_AWE("about", "about", R.string.about_awe),
    ASIA_WORLD_CLUB("club", "club", R.string.club),
    /**
     * Each fragment argument is built once, when the enum class is initialised, and is kept as a
     * template rather than shown.
     */
    BRAMEREL_MAP("map", null, R.string.venue_map, AWEBramerelFragment()),
    CAPTCHA_CODE("captcha", null, R.string.sign_up, AWECaptchaCodeFragment()),
    /**
     * "booking/change" begins with MY_BOOKING's "booking", so base + "booking/change" matches
     * both, and the longest-match rule in getNavType(url) sends it here. CLUB_TERMS_AND_CONDITION
     * and ASIA_WORLD_CLUB pair the same way.
     */
    CHANGE_BOOKING("change-booking", "booking/change", R.string.my_booking),
    CLUB_TERMS_AND_CONDITION("club-terms", "club/terms", R.string.terms_and_conditions),
    CONTACT_US("contact", "contact", R.string.contact_us),
    DINING_OF_THE_DAY("dining", "dining", R.string.dining_of_the_day),
    /**
     * Shares its fragment class with WEB_VIEW. Because it is declared first, getNavType(fragment)
     * returns it for any AWEWebViewFragment.
     */
    DOCUMENT_VIEW("document", null, null, AWEWebViewFragment()),
    EDIT_PROFILE("edit-profile", null, R.string.edit_profile, AWEEditProfileFragment()),
    /**
     * One of the screens with both a page and a native fragment, so it can be found by url and by
     * fragment.
     */
    EVENTS_CALENDAR("events", "events", R.string.events, AWEEventsCalendarFragment()),
    EXISTING_MEMBER("existing-member", null, R.string.sign_up, AWEExistingMemberFragment()),
    FOOD_BEVERAGE("food-beverage", "food-beverage", R.string.food_beverage, AWEFoodBeverageFragment()),
    GETTING_HERE("getting-here", "getting-here", R.string.getting_here),
    GUEST_SERVICES("guest-services", "guest-services", R.string.guest_services),
    HOME("home", null, R.string.home, AWEHomeFragment()),
    IMPORTANT_NOTICE_DETAILS("notice", null, R.string.important_notice, AWEImportantNoticeDetailsFragment()),
    LOGIN("login", null, R.string.login, AWELoginFragment()),
    LOGIN_SIGN_UP("login-sign-up", null, R.string.login, AWELoginSignUpNewFragment()),
    MY_BOOKING("my-booking", "booking", R.string.my_booking),
    MY_COUPONS("coupons", null, R.string.my_coupons, AWEMyCouponsFragment()),
    MY_COUPONS_DETAILS("coupon", null, R.string.my_coupons, AWECouponDetailsFragment()),
    MY_FAV_EVENTS("fav-events", null, R.string.my_events, AWEMyFavEventsFragment()),
    MY_PRIVILEGES("privileges", null, R.string.my_privileges, AWEMyPrivilegesFragment()),
    MY_PRIVILEGES_DETAILS("privilege", null, R.string.my_privileges, AWEPrivilegesDetailsFragment()),
    MY_PROFILE("profile", null, R.string.my_account, AWEMyProfileFragment()),
    NOTIFICATIONS("notifications", null, R.string.notifications, AWENotificationFragment()),
    NOTIFICATION_DETAILS("notification", null, R.string.notifications, AWENotificationDetailsFragment()),
    PASSWORD("password", null, R.string.login, AWEPasswordFragment()),
    PRIVACY_POLICY("privacy", "privacy", R.string.privacy_policy),
    PROMOTIONS("promotions", null, R.string.promotions, AWEPromotionsFragment()),
    /**
     * The trailing slash keeps this from matching the bare list page. For base + "promotions/42"
     * both this url and PROMOTIONS_WEB's match, and the longer "promotions/" wins; base +
     * "promotions" matches only PROMOTIONS_WEB.
     */
    PROMOTIONS_DETAILS("promotion", "promotions/", R.string.promotions, AWEPromotionsDetailsFragment()),
    PROMOTIONS_WEB("promotions-web", "promotions", R.string.promotions, AWEPromotionsWebFragment()),
    REGISTER_FORM("register", null, R.string.sign_up, AWERegisterFormFragment()),
    REMOVE_ACCOUNT("remove-account", null, R.string.remove_account, AWERemoveAccountFragment()),
    REMOVE_ACCOUNT_SUCCESS("remove-account-success", null, R.string.remove_account, AWERemoveAccountSuccessFragment()),
    SETTING("setting", null, R.string.setting, AWESettingFragment()),
    /**
     * Has neither a page nor a fragment, so url and newInstance are both null for it.
     */
    SET_PASSWORD("set-password", null, R.string.set_password),
    SIGN_UP("sign-up", null, R.string.sign_up, AWESignUpFragment()),
    TABLE_RESERVATION("table-reservation", "table-reservation", R.string.table_reservation),
    TERMS_OF_USE("terms", "terms", R.string.terms_of_use, AWETermsOfUseFragment()),
    TRANSPORTATION_OF_THE_DAY("transportation", "transportation", R.string.transportation_of_the_day),
    UPDATE_PROFILE("update-profile", null, R.string.edit_profile, AWEUpdateFromFragment()),
    VENUE_MAP("venue-map", null, R.string.venue_map),
    VERIFICATION("verification", null, R.string.verification, AWEVerificationFragment()),
    VERIFY_AIRPORT_STAFF("verify-airport-staff", null, R.string.verify_airport_staff, AWEVerifyAirportStaffFragment()),
    VERIFY_AIRPORT_STAFF_NOT_MATCH("verify-airport-staff-not-match", null, R.string.verify_airport_staff, AWEVerifyAirportStaffNotMatchFragment()),
    VERIFY_AIRPORT_STAFF_NO_RECORD("verify-airport-staff-no-record", null, R.string.verify_airport_staff, AWEVerifyAirportStaffNoRecordFragment()),
    VERIFY_AIRPORT_STAFF_SUCCESS("verify-airport-staff-success", null, R.string.verify_airport_staff, AWEVerifyAirportStaffSuccessFragment()),
    WEB_VIEW("web", null, null, AWEWebViewFragment()),
    WELCOME_BACK("welcome-back", null, R.string.login, AWEWelcomeBackFragment()),
    WIFI("wifi", null, R.string.free_wifi);

    /** The page on the web server (web_base_url), or null for a native screen. */
    val url: String?
        get() = path?.let { webBaseUrl + it }

    /**
     * Makes a new fragment of the template's class through its no-argument constructor, so each
     * screen shown gets a fresh instance. A fragment class without that constructor makes this
     * throw, and the result is null when the type has no fragment.
     */
    fun newInstance(): Fragment? = fragment?.javaClass?.getDeclaredConstructor()?.newInstance()

    /**
     * url is built from webBaseUrl on every read, so a change to it applies to all types at once,
     * and getNavType(url) compares against whatever base is current.
     */
    companion object {
        /** Set by App from the string resource web_base_url. */
        @JvmStatic
        var webBaseUrl = ""

        /** The type whose page the url opens (the longest matching page wins), or null. */
        fun getNavType(url: String): AWENavType? =
            values().filter { it.url != null && url.startsWith(it.url!!) }.maxByOrNull { it.url!!.length }

        // Compares exact classes, so a subclass of a listed fragment finds no type. When two types
        // share a class, the one declared earlier wins.
        fun getNavType(fragment: Fragment): AWENavType? =
            values().firstOrNull { it.fragment?.javaClass == fragment.javaClass }
    }
}
