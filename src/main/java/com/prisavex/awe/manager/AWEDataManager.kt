/*
 * Holds the app's session state in one place: sign-up and login input in plain in-memory
 * properties, plus settings that are read from and written to SharedPreferencesManager on every
 * access. The stored properties have no backing field, so each get reads storage again and each
 * set writes at once. Notifications are stored as one serialized array, and the unread totals and
 * filtered list are rebuilt from a fresh read on each call. clearCachedData resets only in-memory
 * fields and leaves stored values as they are.
 */
package com.prisavex.awe.manager

import android.content.Context
import android.net.Uri

import com.prisavex.awe.data.model.advertisement.AdvertisementResponse
import com.prisavex.awe.data.model.authentication.UserResponse
import com.prisavex.awe.data.model.notice.NotificationsResponse
import com.prisavex.awe.data.model.notification.Message
import com.prisavex.awe.utils.AWENavType
import com.prisavex.awe.utils.AWENotificationStatusCode
import com.prisavex.awe.utils.AWENotificationType
import com.prisavex.awe.utils.addPadding

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hilt gives one instance per application component, so every class that injects this sees the
 * same in-memory fields.
 */
@Singleton
class AWEDataManager @Inject constructor(
    @ApplicationContext val context: Context,
    val localeManager: LocaleManager,
    val shared: SharedPreferencesManager
) {

    // region variable
    var firstName: String? = null
    var lastName: String? = null
    var contact: UserResponse.Data.Contact? = null

    var email: String? = null
    var markedEmail: String? = null
    var mobileCode: String? = null
    var mobilePhone: String? = null
    var password: String? = null
    var octopusCard: String? = null

    var captchaCode: String? = null
    var verificationCode: String? = null
    var isOpenedWelcome: Boolean = false

    var justLoggedIn: Boolean = false
    var advertisementResponse: AdvertisementResponse? = null

    var noOfUnreadPushMessage: Int = 0
    var showMemberQRCode = false

    /**
     * Exposed to Java as a plain field with no getter; its value is independent of
     * getUnreadCount(), which is recomputed from stored notifications.
     */
    @JvmField
    var unreadCount: Int? = null

    var isClearingBackStack = false
    var redirectNavType: AWENavType? = null
    var navItemId: Int = 0
    var isUnreadNotice = true
    var deepLink: Uri? = null
    var deepLinkAfterLogin: Uri? = null
    var notificationType: AWENotificationType = AWENotificationType.PROMOTIONAL
    var notificationDetailsData: Message? = null
    // endregion

    fun clearCachedData() {
        // Only these fields are reset; justLoggedIn, deep links, navigation state and
        // advertisementResponse keep their values.
        email = null
        markedEmail = null
        mobileCode = null
        mobilePhone = null
        password = null
        firstName = null
        lastName = null
        octopusCard = null
        verificationCode = null
        captchaCode = null
        isOpenedWelcome = false
        noOfUnreadPushMessage = 0
        contact = null
    }

    // region shared
    var userID: String
        get() = shared.getString("UserID")
        set(value) {
            shared.putData("UserID", value)
        }

    var tokenForCoupon: String
        get() = shared.getString("TokenForCoupon")
        set(value) {
            shared.putData("TokenForCoupon", value)
        }

    /**
     * With no stored value this returns true, so a fresh install reports first launch.
     */
    var isFirstTime: Boolean
        get() = shared.getBoolean("isFirstTime", true)
        set(value) {
            shared.putData("isFirstTime", value)
        }

    /**
     * Biometric login also defaults to true until a value is saved.
     */
    var isEnableBiometric: Boolean
        get() = shared.getBoolean("isEnableBiometric", true)
        set(value) {
            shared.putData("isEnableBiometric", value)
        }

    /**
     * Kept as text, defaulting to "300"; callers must parse it themselves.
     */
    var couponStatusRefreshTime: String
        get() = shared.getString("couponStatusRefreshTime", "300")
        set(value) {
            shared.putData("couponStatusRefreshTime", value)
        }

    /**
     * Saved as a string and parsed on read, so a missing key gives 0L and a non-numeric stored
     * value makes toLong() throw.
     */
    var lastUpdateAppInfoTime: Long
        get() = shared.getString("lastUpdateAppInfoTime", "0").toLong()
        set(value) {
            shared.putData("lastUpdateAppInfoTime", value.toString())
        }

    var firstOpenAppDateTime: String
        get() = shared.getString("firstOpenAppDateTime")
        set(value) {
            shared.putData("firstOpenAppDateTime", value)
        }

    var biometricUserName: String
        get() = shared.getString("biometricUserName")
        set(value) {
            shared.putData("biometricUserName", value)
        }
    // endregion

    // region compare_token
    var fcmToken: String
        get() = shared.getString("FCMtoken")
        set(value) {
            shared.putData("FCMtoken", value)
        }

    var azureRegId: String
        get() = shared.getString("registrationID")
        set(value) {
            shared.putData("registrationID", value)
        }
    // endregion

    val displayedEmailOrPhone get() =
        if (mobilePhone.isNullOrEmpty()) email else "$mobileCode " + mobilePhone?.addPadding(" ", 4)

    // region unread_message
    // Entries without a status are counted as unread
    fun getUnreadCount(): Int = notifications.count {
        // A null list entry also matches, because it?.status is then null; for [UNREAD, read, no
        // status, null] the count is 3.
        it?.status == AWENotificationStatusCode.UNREAD.code || it?.status == null
    }
    /**
     * For example, 3 unread stored notifications plus 2 push messages gives "5".
     */
    val totalUnreadCount: String get() = (getUnreadCount() + noOfUnreadPushMessage).toString()
    // endregion

    // region notifications
    var notifications: MutableList<NotificationsResponse.Data.Notification?>
        get() = shared.getData(
        "notificationsList",
        Array<NotificationsResponse.Data.Notification>::class.java
    )?.toMutableList() ?: mutableListOf()
        set(value) {
            // The getter returns a new list on each read, so changes to that list persist only
            // when it is assigned back here.
            shared.putData("notificationsList", value)
        }

    fun getNotificationsWithoutRemoved(): MutableList<NotificationsResponse.Data.Notification?> {
        val newList = mutableListOf<NotificationsResponse.Data.Notification?>()
        // Reads storage once, then drops null entries, entries with DELETED status and entries
        // flagged isRemoved.
        notifications.forEach {
            if (it?.status != AWENotificationStatusCode.DELETED.code && it != null && !it.isRemoved) {
                newList.add(it)
            }
        }
        return newList
    }

    /**
     * Stored on its own and not derived from the notifications list; it is 0 when never set.
     */
    var notificationsSize: Int
        get() = shared.getInt("notificationsSize", 0)
        set(value) {
            shared.putData("notificationsSize", value)
        }

    fun setAllowNotice(value: Boolean) {
        shared.putData("isAllowNotice", value)
    }

    fun isAllowNotice(): Boolean {
        // Notices count as allowed until setAllowNotice has stored a value.
        return shared.getBoolean("isAllowNotice", true)
    }
    // endregion
}
