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

    var unreadCount = ""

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
    fun getUserID(): String? = shared.getString("UserID")
    fun setUserID(value: String) {
        shared.putData("UserID", value)
    }

    fun getTokenForCoupon(): String? = shared.getString("TokenForCoupon")
    fun setTokenForCoupon(value: String) {
        shared.putData("TokenForCoupon", value)
    }

    fun isFirstTime(): Boolean = shared.getBoolean("isFirstTime", true)
    fun setFirstTime(value: Boolean) {
        shared.putData("isFirstTime", value)
    }

    fun isEnableBiometric(): Boolean = shared.getBoolean("isEnableBiometric", true)
    fun setEnableBiometric(value: Boolean) {
        shared.putData("isEnableBiometric", value)
    }

    fun getCouponStatusRefreshTime(): String =
        shared.getString("couponStatusRefreshTime", "300")

    fun setCouponStatusRefreshTime(value: String) {
        shared.putData("couponStatusRefreshTime", value)
    }

    fun getLastUpdateAppInfoTime(): Long {
        return shared.getString("lastUpdateAppInfoTime", "0").toLong()
    }

    fun setLastUpdateAppInfoTime(value: Long) {
        shared.putData("lastUpdateAppInfoTime", value.toString())
    }

    fun getFirstOpenAppDateTime(): String? = shared.getString("firstOpenAppDateTime")
    fun setFirstOpenAppDateTime(value: String) {
        shared.putData("firstOpenAppDateTime", value)
    }

    fun getBiometricUserName(): String? = shared.getString("biometricUserName")
    fun setBiometricUserName(value: String) {
        shared.putData("biometricUserName", value)
    }
    // endregion

    // region compare_token
    fun getFcmToken(): String? = shared.getString("FCMtoken")
    fun setFcmToken(value: String) {
        shared.putData("FCMtoken", value)
    }

    fun getAzureRegId(): String? = shared.getString("registrationID")
    fun setAzureRegId(value: String) {
        shared.putData("registrationID", value)
    }
    // endregion

    fun getDisplayedEmailOrPhone() =
        if (mobilePhone.isNullOrEmpty()) email else "$mobileCode " + mobilePhone?.addPadding(" ", 4)

    // region unread_message
    // Entries without a status are counted as unread
    fun getUnreadCount(): Int = getNotifications().count {
        it?.status == AWENotificationStatusCode.UNREAD.code || it?.status == null
    }
    fun getTotalUnreadCount(): String = (getUnreadCount() + noOfUnreadPushMessage).toString()
    // endregion

    // region notifications
    fun getNotifications(): MutableList<NotificationsResponse.Data.Notification?> = shared.getData(
        "notificationsList",
        Array<NotificationsResponse.Data.Notification>::class.java
    )?.toMutableList() ?: mutableListOf()

    fun getNotificationsWithoutRemoved(): MutableList<NotificationsResponse.Data.Notification?> {
        val newList = mutableListOf<NotificationsResponse.Data.Notification?>()
        getNotifications().forEach {
            if (it?.status != AWENotificationStatusCode.DELETED.code && it != null && !it.isRemoved()) {
                newList.add(it)
            }
        }
        return newList
    }

    fun setNotifications(value: MutableList<NotificationsResponse.Data.Notification?>) {
        shared.putData("notificationsList", value)
    }

    fun getNotificationsSize(): Int = shared.getInt("notificationsSize", 0)
    fun setNotificationsSize(value: Int) {
        shared.putData("notificationsSize", value)
    }

    fun setAllowNotice(value: Boolean) {
        shared.putData("isAllowNotice", value)
    }

    fun isAllowNotice(): Boolean {
        return shared.getBoolean("isAllowNotice", true)
    }
    // endregion
}
