/*
 * Connects UI code to several Retrofit services. Each public method builds a request from its
 * arguments, from session data in AWEDataManager, from the current token in AWEAccessTokenManager
 * and from the API language in LocaleManager. It enqueues the request and returns a fresh LiveData
 * for the caller to observe. Every call goes through apiCallback, which posts LOADING at once and
 * later one DataWrapper with status SUCCESS, FORBIDDEN, FAILURE or NO_NETWORK, plus a parsed
 * ErrorResponse where there is one. Call order matters in the sign-in flows: login stores email
 * and phone, and checkVerification, setPassword, checkPassword and forgotPassword read them back.
 */
package com.prisavex.awe.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.asiaworld.expo.R
import com.google.gson.Gson
import com.prisavex.awe.AppConfig
import com.prisavex.awe.data.model.authentication.EditProfileRequest
import com.prisavex.awe.data.model.authentication.LoginRequest
import com.prisavex.awe.data.model.authentication.NewPasswordRequest
import com.prisavex.awe.data.model.authentication.PasswordRequest
import com.prisavex.awe.data.model.authentication.PhoneAndDeviceIDRequest
import com.prisavex.awe.data.model.authentication.ProfileRequest
import com.prisavex.awe.data.model.authentication.ResendEmailRequest
import com.prisavex.awe.data.model.authentication.UserIDRequest
import com.prisavex.awe.data.model.authentication.VerificationRequest
import com.prisavex.awe.data.model.base.ErrorResponse
import com.prisavex.awe.data.model.configuration.AppInfoRequest
import com.prisavex.awe.data.model.coupon.CouponRequest
import com.prisavex.awe.data.model.coupon.RedeemCouponRequest
import com.prisavex.awe.data.model.favorite.FavoriteRequest
import com.prisavex.awe.data.model.notice.UpdateDeviceIDRequest
import com.prisavex.awe.data.model.notification.MemberIDAndItemIDRequest
import com.prisavex.awe.data.model.notification.MemberIDRequest
import com.prisavex.awe.data.model.notification.RegisterNotificationHubRequest
import com.prisavex.awe.data.model.wifi.WiFiRequest
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.manager.LocaleManager
import com.prisavex.awe.net.token.AWEAccessTokenManager
import com.prisavex.awe.utils.AWECouponMemberTiers
import com.prisavex.awe.utils.AWEPushNotificationTag
import com.prisavex.awe.utils.AWEResponseCode
import com.prisavex.awe.utils.RijndaelCrypt
import com.prisavex.awe.utils.remove
import com.prisavex.awe.utils.toIntString
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.prisavex.awe.data.model.advertisement.AdvertisementResponse
import com.prisavex.awe.data.model.authentication.ForgotPasswordResponse
import com.prisavex.awe.data.model.authentication.LoginResponse
import com.prisavex.awe.data.model.authentication.RegisterPhoneResponse
import com.prisavex.awe.data.model.authentication.UserResponse
import com.prisavex.awe.data.model.base.StatusResponse
import com.prisavex.awe.data.model.captcha.CaptchaResponse
import com.prisavex.awe.data.model.configuration.AppBuildVersionResponse
import com.prisavex.awe.data.model.configuration.SplashPeriodResponse
import com.prisavex.awe.data.model.coupon.AllCouponsResponse
import com.prisavex.awe.data.model.coupon.CouponResponse
import com.prisavex.awe.data.model.coupon.CouponsResponse
import com.prisavex.awe.data.model.event.EventResponse
import com.prisavex.awe.data.model.favorite.FavoriteResponse
import com.prisavex.awe.data.model.favorite.FavouriteStatusResponse
import com.prisavex.awe.data.model.newcoupon.AuthorizeCodeResponse
import com.prisavex.awe.data.model.newcoupon.CouponQRCodeResponse
import com.prisavex.awe.data.model.newcoupon.CouponStatusResponse
import com.prisavex.awe.data.model.newcoupon.LoginCouponResponse
import com.prisavex.awe.data.model.newcoupon.NewCouponListResponse
import com.prisavex.awe.data.model.newcoupon.NewCouponResponse
import com.prisavex.awe.data.model.newcoupon.NewPrivilegeResponse
import com.prisavex.awe.data.model.newcoupon.RedeemNewCouponResponse
import com.prisavex.awe.data.model.newcoupon.TokenResponse
import com.prisavex.awe.data.model.notice.ImportantNoticeResponse
import com.prisavex.awe.data.model.notice.NotificationsResponse
import com.prisavex.awe.data.model.notification.MessageDetailsResponse
import com.prisavex.awe.data.model.notification.MessagesResponse
import com.prisavex.awe.data.model.notification.NumberOfMessageResponse
import com.prisavex.awe.data.model.notification.RegisterNotificationHubResponse
import com.prisavex.awe.data.model.privilege.PrivilegeDetailsResponse
import com.prisavex.awe.data.model.privilege.PrivilegesResponse
import com.prisavex.awe.data.model.promotion.HighlightedPromotionsResponse
import com.prisavex.awe.data.model.promotion.PromotionDetailsResponse
import com.prisavex.awe.data.model.promotion.PromotionsResponse
import com.prisavex.awe.data.model.testing.Users
import com.prisavex.awe.data.model.wifi.WiFiResponse

/**
 * Provided by Hilt. Every request method creates its own LiveData, so two calls never share a
 * result stream. Default arguments such as the token or member code are evaluated on each call, so
 * they reflect session state at that moment, not when the view model was built.
 */
@HiltViewModel
class AWEApiViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val service: AWEApiService,
    val wifiService: AWEWifiApiService,
    val basicCouponApiService: AWEBasicCouponApiService,
    val couponService: AWECouponApiService,
    val localeManager: LocaleManager,
    val dataManager: AWEDataManager,
    val accessTokenManager: AWEAccessTokenManager,
) : ViewModel() {
    /**
     * One Gson instance parses both server error bodies and the error JSON this class builds
     * itself.
     */
    val GSON = Gson()

    private fun getTAG() = this::class.qualifiedName

    /**
     * Builds the error JSON by plain string interpolation with no escaping. A message that
     * contains a double quote or backslash therefore yields text Gson cannot parse, and
     * getErrorResponse handles that case.
     */
    private fun generateError(errorCode: Int, errorMessage: String?): String {
        return "{\"errorCode\":$errorCode,\"errorText\":\"$errorMessage\"}"
    }

    /**
     * Turns a code and a message into an ErrorResponse by way of the JSON above. For example,
     * (500, "Server error") logs {"errorCode":500,"errorText":"Server error"} and returns that
     * object. If parsing throws, it parses a copy with an empty message and then assigns the raw
     * message to errorText, so the text survives even when it broke the JSON.
     */
    private fun getErrorResponse(errorCode: Int, errorMessage: String?): ErrorResponse {
        val errorJson = generateError(errorCode, errorMessage)
        Log.d(getTAG(), errorJson)
        return try {
            GSON.fromJson(errorJson, ErrorResponse::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            GSON.fromJson(generateError(errorCode, ""), ErrorResponse::class.java)
                .apply { errorText = errorMessage }
        }
    }
    
    /**
     * Builds an HTTP Basic Authorization value. For "user" and "pw", the string "user:pw" becomes
     * "Basic dXNlcjpwdw==". NO_WRAP stops Base64 from inserting line breaks, which would corrupt a
     * header value.
     */
    private fun getBasicAuth(userId: String, password: String): String {
        val authString = "$userId:$password"
        val base64: String = Base64.encodeToString(authString.toByteArray(), Base64.NO_WRAP)
        val basicAuth = "Basic $base64".trim()
        return basicAuth
    }

    /**
     * Shared callback factory. It sets LOADING through setValue before the request is enqueued, so
     * the public methods must be called on the main thread. Retrofit on Android delivers
     * onResponse and onFailure on the main thread, so the later setValue calls are valid too. Each
     * callback writes to exactly one LiveData and sets one final value after LOADING.
     */
    private fun <T> apiCallback(liveData: MutableLiveData<DataWrapper<T>>): Callback<T> {
        liveData.value = DataWrapper<T>(APIStatus.LOADING, null, null)
        return object: Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Only the body object's toString is logged, not its content, because reading the
                // content consumes the stream that the failure branch below needs.
                val errorBody = response.errorBody()
                Log.d(getTAG(), "response - errorBody: ${errorBody.toString()}")
                val dw = DataWrapper<T>()
                // isSuccessful and code come from the raw OkHttp response. Success means an HTTP
                // status from 200 through 299, and only then is the converted body stored as data.
                response.raw().run {
                    if (isSuccessful)
                    {
                        dw.status = APIStatus.SUCCESS
                        dw.data = response.body()
                    } else {
                        // A status equal to AWEResponseCode.FORBIDDEN_CODE gets its own FORBIDDEN
                        // status, and the error body is not parsed.
                        if (code == AWEResponseCode.FORBIDDEN_CODE.code.toInt()) {
                            dw.status = APIStatus.FORBIDDEN
                            dw.data = response.body()
                        } else {
                            dw.status = APIStatus.FAILURE
                            // the error body can only be read once
                            var errorString: String? = null
                            try {
                                errorString = errorBody?.string()
                                // Gson returns null for a null or empty string without throwing,
                                // so errorResponse can stay null here. The null-safe accesses
                                // below then do nothing.
                                dw.errorResponse = GSON.fromJson(
                                    errorString,
                                    ErrorResponse::class.java
                                )
                                // When the server JSON has no errorCode, the HTTP status fills it
                                // in. A 500 response with body {"errorText":"x"} ends with
                                // errorCode 500 and errorText "x".
                                if(dw.errorResponse?.errorCode == null)
                                    dw.errorResponse?.errorCode = code
                            } catch (exception: Exception) {
                                // A body that is not JSON, such as an HTML error page, ends up
                                // here. Its raw text, read before parsing, becomes errorText, with
                                // the HTTP status as the code.
                                dw.errorResponse =
                                    getErrorResponse(code, errorString)
                                Log.d(getTAG(), "response - exception: ${exception.toString()}")
                            }
                        }
                    }
                }
                liveData.value = dw
            }

            // Reached when no usable response arrives: timeouts, connection errors, or an
            // exception while converting the body.
            override fun onFailure(call: Call<T>, t: Throwable) {
                Log.e(getTAG(), "failure: ${t.localizedMessage}")

                // Double quotes are removed because the message is interpolated into JSON by
                // generateError.
                val errorResponse = t.localizedMessage?.replace("\"","")
                // The connectivity check chooses the status. With a Wi-Fi, cellular or Ethernet
                // transport, the result is FAILURE with code -1 and the exception text. Otherwise
                // it is NO_NETWORK with code -2 and the localized no-network string, and that
                // wrapper also carries the failed call and this callback.
                if (isNetworkConnected(context)) {
                    liveData.value = DataWrapper<T>(APIStatus.FAILURE, null, getErrorResponse(ERROR_CODE_FAILURE, errorResponse))
                } else {
                    liveData.value = DataWrapper<T>(APIStatus.NO_NETWORK, call, this, getErrorResponse(ERROR_CODE_NO_NETWORK, context.getString(R.string.no_network_error_message)))
                }

            }
        }
    }

    /**
     * Saves email, area code and phone in AWEDataManager before sending. Later verification,
     * password and forgot-password calls read these fields, so login must run first in that flow.
     * The saved area code is stored as given, while the request copy goes through remove("+").
     */
    fun login(email: String = "", areaCode: String = "", phoneNumber: String = "") : LiveData<DataWrapper<LoginResponse>> {
        val loginMLD = MutableLiveData<DataWrapper<LoginResponse>>()
        dataManager.email = email
        dataManager.mobileCode = areaCode
        dataManager.mobilePhone = phoneNumber
        service.login(localeManager.languagePref.api, LoginRequest(areaCode.remove("+"), email, phoneNumber)).enqueue(apiCallback(loginMLD))
        return loginMLD
    }

    /**
     * The defaults read the stored mobile code and phone through string templates, so a null
     * stored value becomes the text "null". The FCM token fills the device-ID slot of the request.
     */
    fun register(captchaCode: String?, areaCode: String = "${dataManager.mobileCode}", phoneNumber: String = "${dataManager.mobilePhone}") : LiveData<DataWrapper<RegisterPhoneResponse>> {
        val registerMLD = MutableLiveData<DataWrapper<RegisterPhoneResponse>>()
        service.register(localeManager.languagePref.api, PhoneAndDeviceIDRequest(areaCode.remove("+"), captchaCode, dataManager.fcmToken, phoneNumber)).enqueue(apiCallback(registerMLD))
        return registerMLD
    }

    /**
     * The Wi-Fi service credentials are decrypted from AppConfig with RijndaelCrypt on every call
     * and then Base64-encoded by getBasicAuth; nothing is cached between calls.
     */
    fun extendWiFiSession(request: WiFiRequest) : LiveData<DataWrapper<WiFiResponse>> {
        val extendWiFiSessionML = MutableLiveData<DataWrapper<WiFiResponse>>()
        val authString = getBasicAuth(
            RijndaelCrypt.decryptAES(AppConfig.WIFI_API_USERNAME_ENCRYPTED), RijndaelCrypt.decryptAES(
                AppConfig.WIFI_API_PASSWORD_ENCRYPTED
            )
        )
        wifiService.extendWiFiSession(authString, request).enqueue(apiCallback(extendWiFiSessionML))
        return extendWiFiSessionML
    }

    /**
     * The user ID defaults to the current access token and, unlike most calls here, comes before
     * the language argument.
     */
    fun getAuthentication(userID: String? = accessTokenManager.token()) : LiveData<DataWrapper<UserResponse>> = MutableLiveData<DataWrapper<UserResponse>>().also { liveData ->
        service.getAuthentication(userID, localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    /**
     * Sends the mobile code, phone and email stored by login together with the entered code.
     * Without a prior login these fields are null in the request.
     */
    fun checkVerification(verificationCode: String) : LiveData<DataWrapper<RegisterPhoneResponse>> {
        val checkVerificationMLD = MutableLiveData<DataWrapper<RegisterPhoneResponse>>()
        service.checkVerification(localeManager.languagePref.api, VerificationRequest(dataManager.mobileCode?.remove("+"), dataManager.mobilePhone, dataManager.email, verificationCode)).enqueue(apiCallback(checkVerificationMLD))
        return checkVerificationMLD
    }

    fun resendEmail(request: ResendEmailRequest?): LiveData<DataWrapper<StatusResponse>> {
        val resendEmailMLD = MutableLiveData<DataWrapper<StatusResponse>>()
        service.resendEmail(localeManager.languagePref.api, request).enqueue(apiCallback(resendEmailMLD))
        return resendEmailMLD
    }

    fun getSplashPeriod() : LiveData<DataWrapper<SplashPeriodResponse>> {
        val splashPeriodMLD = MutableLiveData<DataWrapper<SplashPeriodResponse>>()
        service.getSplashPeriod().enqueue(apiCallback(splashPeriodMLD))
        return splashPeriodMLD
    }

    /**
     * Combines the new password with the contact fields stored by login, the FCM token and the
     * verification code stored in AWEDataManager, so it depends on the earlier login and
     * verification steps.
     */
    fun setPassword(password: String) : LiveData<DataWrapper<UserResponse>> {
        val checkPasswordMLD = MutableLiveData<DataWrapper<UserResponse>>()
        service.setPassword(localeManager.languagePref.api, NewPasswordRequest(dataManager.mobileCode?.remove("+"), dataManager.fcmToken, dataManager.email, password, dataManager.mobilePhone, dataManager.verificationCode)).enqueue(apiCallback(checkPasswordMLD))
        return checkPasswordMLD
    }

    /**
     * Stores the password in AWEDataManager before the request and then sends that stored value,
     * so the password stays cached even if the check fails.
     */
    fun checkPassword(password: String) : LiveData<DataWrapper<UserResponse>> {
        val checkPasswordMLD = MutableLiveData<DataWrapper<UserResponse>>()
        dataManager.password = password
        service.checkPassword(localeManager.languagePref.api, PasswordRequest(dataManager.mobileCode?.remove("+"), dataManager.fcmToken, dataManager.email, dataManager.password, dataManager.mobilePhone)).enqueue(apiCallback(checkPasswordMLD))
        return checkPasswordMLD
    }

    /**
     * Unlike checkVerification, this reads the saved contact profile rather than the login-step
     * fields, and adds tokenForCoupon to the request.
     */
    fun checkAccountDeleteVerification(verificationCode: String) : LiveData<DataWrapper<RegisterPhoneResponse>> {
        val accountDeleteVerificationML = MutableLiveData<DataWrapper<RegisterPhoneResponse>>()
        service.checkAccountDeleteVerification(localeManager.languagePref.api, VerificationRequest(dataManager.contact?.areaCode?.remove("+"), dataManager.contact?.contactNo, dataManager.contact?.email, verificationCode, dataManager.tokenForCoupon)).enqueue(apiCallback(accountDeleteVerificationML))
        return accountDeleteVerificationML
    }

    /**
     * Identifies the account to delete with a LoginRequest built from the saved contact's area
     * code, email and number.
     */
    fun accountDeletion() : LiveData<DataWrapper<ForgotPasswordResponse>> {
        val accountDeletionML = MutableLiveData<DataWrapper<ForgotPasswordResponse>>()
        service.accountDeletion(localeManager.languagePref.api, LoginRequest(dataManager.contact?.areaCode?.remove("+"), dataManager.contact?.email, dataManager.contact?.contactNo)).enqueue(apiCallback(accountDeletionML))
        return accountDeletionML
    }

    /**
     * Pairs the stored azureRegId with the current access token.
     */
    fun updateDeviceID() : LiveData<DataWrapper<NotificationsResponse>> {
        val updateDeviceIDMLD = MutableLiveData<DataWrapper<NotificationsResponse>>()
        service.updateDeviceID(UpdateDeviceIDRequest(dataManager.azureRegId, accessTokenManager.token())).enqueue(apiCallback(updateDeviceIDMLD))
        return updateDeviceIDMLD
    }

    fun getProfile(userID: String? = accessTokenManager.token()) : LiveData<DataWrapper<UserResponse>> = MutableLiveData<DataWrapper<UserResponse>>().also { liveData ->
        service.getProfile(localeManager.languagePref.api, UserIDRequest(userID)).enqueue(apiCallback(liveData))
    }

    /**
     * The member ID defaults to getTokenForCoupon(), whereas most other member calls default to
     * the contact's memberCode.
     */
    fun getMessages(memberId: String? = dataManager.tokenForCoupon) : LiveData<DataWrapper<MessagesResponse>> = MutableLiveData<DataWrapper<MessagesResponse>>().also { liveData ->
        service.getMessages(localeManager.languagePref.api, MemberIDRequest(memberId)).enqueue(apiCallback(liveData))
    }

    fun getCoupons() : LiveData<DataWrapper<CouponsResponse>> = MutableLiveData<DataWrapper<CouponsResponse>>().also { liveData ->
        service.getCoupons(localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    fun getAllCoupons(userID: String? = accessTokenManager.token()) : LiveData<DataWrapper<AllCouponsResponse>> = MutableLiveData<DataWrapper<AllCouponsResponse>>().also { liveData ->
        service.getAllCoupons(localeManager.languagePref.api, UserIDRequest(userID)).enqueue(apiCallback(liveData))
    }

    fun getCouponByID(couponID: String?, userID: String? = accessTokenManager.token()) : LiveData<DataWrapper<CouponResponse>> = MutableLiveData<DataWrapper<CouponResponse>>().also { liveData ->
        service.getCouponByID(localeManager.languagePref.api, CouponRequest(couponID, userID)).enqueue(apiCallback(liveData))
    }

    fun redeemCoupon(couponID: String?, passcode: String?, userID: String? = accessTokenManager.token()) : LiveData<DataWrapper<UserResponse>> = MutableLiveData<DataWrapper<UserResponse>>().also { liveData ->
        service.redeemCoupon(localeManager.languagePref.api, RedeemCouponRequest(couponID, passcode, userID)).enqueue(apiCallback(liveData))
    }

    /**
     * Sends only the isLogin() flag, with no user or member ID.
     */
    fun getNotifications() : LiveData<DataWrapper<NotificationsResponse>> = MutableLiveData<DataWrapper<NotificationsResponse>>().also { liveData ->
        service.getNotifications(localeManager.languagePref.api, accessTokenManager.isLogin()).enqueue(apiCallback(liveData))
    }

    /**
     * Registration sends only the language code as a tag. The member code is null when no contact
     * is stored.
     */
    fun registerNotificationHub(fcmToken: String = dataManager.fcmToken, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<RegisterNotificationHubResponse>> = MutableLiveData<DataWrapper<RegisterNotificationHubResponse>>().also { liveData ->
        val tags = listOf(localeManager.languagePref.code)
        service.registerNotificationHub(RegisterNotificationHubRequest(fcmToken, memberId, tags)).enqueue(apiCallback(liveData))
    }

    /**
     * Builds the tags in order: language code, then MEMBER or NON_MEMBER, then for logged-in users
     * one staff tag. Verification is checked before the airportStaff flag, so a verified staff
     * member gets only VERIFIED_AIRPORT_STAFF. A logged-in, unverified staff member gets
     * [language, MEMBER, AIRPORT_STAFF]; a guest gets [language, NON_MEMBER].
     */
    fun updateNotificationHub(regID: String = dataManager.azureRegId, fcmToken: String = dataManager.fcmToken, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<RegisterNotificationHubResponse>> = MutableLiveData<DataWrapper<RegisterNotificationHubResponse>>().also { liveData ->
        val tags = mutableListOf(localeManager.languagePref.code)
        tags.add((if (accessTokenManager.isLogin()) AWEPushNotificationTag.MEMBER else AWEPushNotificationTag.NON_MEMBER).code)
        if (accessTokenManager.isLogin()) {
            tags.add(if (dataManager.contact?.isVerifiedAirportStaff == true) AWEPushNotificationTag.VERIFIED_AIRPORT_STAFF.code else if (dataManager.contact?.airportStaff == true) AWEPushNotificationTag.AIRPORT_STAFF.code else AWEPushNotificationTag.NON_AIRPORT_STAFF.code)
        }
        Log.d(getTAG(), tags.toString())
        service.updateNotificationHub(regID, RegisterNotificationHubRequest(fcmToken, memberId, tags)).enqueue(apiCallback(liveData))
    }

    /**
     * The registration ID defaults through getAzureRegId() rather than the azureRegId property
     * used by updateNotificationHub, and the request carries only the language tag.
     */
    fun deleteNotificationHub(regID: String = dataManager.azureRegId, fcmToken: String = dataManager.fcmToken, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<RegisterNotificationHubResponse>> = MutableLiveData<DataWrapper<RegisterNotificationHubResponse>>().also { liveData ->
        val tags = listOf(localeManager.languagePref.code)
        service.deleteNotificationHub(regID, RegisterNotificationHubRequest(fcmToken, memberId, tags)).enqueue(apiCallback(liveData))
    }

    /**
     * The item ID comes before the member ID in MemberIDAndItemIDRequest.
     */
    fun getMessageDetails(itemID: String?, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<MessageDetailsResponse>> = MutableLiveData<DataWrapper<MessageDetailsResponse>>().also { liveData ->
        service.getMessageDetails(localeManager.languagePref.api, MemberIDAndItemIDRequest(itemID, memberId)).enqueue(apiCallback(liveData))
    }

    fun getHighlightedPromotions() : LiveData<DataWrapper<HighlightedPromotionsResponse>> = MutableLiveData<DataWrapper<HighlightedPromotionsResponse>>().also { liveData ->
        service.getHighlightedPromotions(localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    fun getHighlightedTopBanner() : LiveData<DataWrapper<HighlightedPromotionsResponse>> = MutableLiveData<DataWrapper<HighlightedPromotionsResponse>>().also { liveData ->
        service.getHighlightedTopBanner(localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    fun getImportantNotice() : LiveData<DataWrapper<ImportantNoticeResponse>> = MutableLiveData<DataWrapper<ImportantNoticeResponse>>().also { liveData ->
        service.getImportantNotice(localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    fun getPromotions() : LiveData<DataWrapper<PromotionsResponse>> = MutableLiveData<DataWrapper<PromotionsResponse>>().also { liveData ->
        service.getPromotions(localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    fun getPromotionByID(id: String?) : LiveData<DataWrapper<PromotionDetailsResponse>> = MutableLiveData<DataWrapper<PromotionDetailsResponse>>().also { liveData ->
        service.getPromotionByID(id, localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    fun getAdvertisements() : LiveData<DataWrapper<AdvertisementResponse>> = MutableLiveData<DataWrapper<AdvertisementResponse>>().also { liveData ->
        service.getAdvertisements(localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    fun getPrivileges() : LiveData<DataWrapper<PrivilegesResponse>> = MutableLiveData<DataWrapper<PrivilegesResponse>>().also { liveData ->
        service.getPrivileges(localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    fun getPrivilegeByID(id: String?) : LiveData<DataWrapper<PrivilegeDetailsResponse>> = MutableLiveData<DataWrapper<PrivilegeDetailsResponse>>().also { liveData ->
        service.getPrivilegeByID(id, localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    fun getHighlightedEvents() : LiveData<DataWrapper<EventResponse>> = MutableLiveData<DataWrapper<EventResponse>>().also { liveData ->
        service.getHighlightedEvents(localeManager.languagePref.api).enqueue(apiCallback(liveData))
    }

    /**
     * Favourite calls identify the user by the saved contact's memberCode. Add and remove below
     * send no language argument.
     */
    fun getFavouriteByMemberID(memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<FavoriteResponse>> = MutableLiveData<DataWrapper<FavoriteResponse>>().also { liveData ->
        service.getFavouriteByMemberID(localeManager.languagePref.api, MemberIDRequest(memberId)).enqueue(apiCallback(liveData))
    }

    fun getFavouriteStatus(eventID: String?, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<FavouriteStatusResponse>> = MutableLiveData<DataWrapper<FavouriteStatusResponse>>().also { liveData ->
        service.getFavouriteStatus(localeManager.languagePref.api, FavoriteRequest(eventID, memberId)).enqueue(apiCallback(liveData))
    }

    fun addFavourite(eventID: String?, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<StatusResponse>> = MutableLiveData<DataWrapper<StatusResponse>>().also { liveData ->
        service.addFavourite(FavoriteRequest(eventID, memberId)).enqueue(apiCallback(liveData))
    }

    fun removeFavourite(eventID: String?, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<StatusResponse>> = MutableLiveData<DataWrapper<StatusResponse>>().also { liveData ->
        service.removeFavourite(FavoriteRequest(eventID, memberId)).enqueue(apiCallback(liveData))
    }

    fun editProfile(request: EditProfileRequest?) : LiveData<DataWrapper<UserResponse>> = MutableLiveData<DataWrapper<UserResponse>>().also { liveData ->
        service.editProfile(localeManager.languagePref.api, request).enqueue(apiCallback(liveData))
    }

    /**
     * Stores the request's password before the call, whatever the outcome. A null request stores
     * null.
     */
    fun updateProfile(request: ProfileRequest?) : LiveData<DataWrapper<UserResponse>> {
        val updateProfileMLD = MutableLiveData<DataWrapper<UserResponse>>()
        dataManager.password = request?.password
        service.updateProfile(localeManager.languagePref.api, request).enqueue(apiCallback(updateProfileMLD))
        return updateProfileMLD
    }

    fun logout(userID: String? = accessTokenManager.token()) : LiveData<DataWrapper<UserResponse>> = MutableLiveData<DataWrapper<UserResponse>>().also { liveData ->
        service.logout(UserIDRequest(userID)).enqueue(apiCallback(liveData))
    }

    fun getUsers() : LiveData<DataWrapper<Users>> = MutableLiveData<DataWrapper<Users>>().also { liveData ->
        service.getUsers().enqueue(apiCallback(liveData))
    }

    fun getMobileAppBuildVersion() : LiveData<DataWrapper<AppBuildVersionResponse>> = MutableLiveData<DataWrapper<AppBuildVersionResponse>>().also { liveData ->
        service.getMobileAppBuildVersion().enqueue(apiCallback(liveData))
    }

    /**
     * Each field comes from the saved contact; with no contact every field is null. An empty place
     * of residence is sent as a single space, while null stays null. Boolean flags go through
     * toIntString. The tier is VERIFIED_AIRPORT_STAFF only for a verified staff contact and
     * GENERAL otherwise.
     */
    fun loginCoupon() : LiveData<DataWrapper<LoginCouponResponse>> = MutableLiveData<DataWrapper<LoginCouponResponse>>().also { liveData ->
        Log.d(getTAG(), "login coupon")
        couponService.loginCoupon(
            localeManager.languagePref.api,
            dataManager.contact?.givenName,
            dataManager.contact?.familyName,
            dataManager.contact?.email,
            dataManager.contact?.gender,
            dataManager.contact?.birthMonth,
            dataManager.contact?.birthYear,
            dataManager.contact?.placeOrResidence?.run { if (isEmpty()) " " else this },
            dataManager.contact?.areaCode,
            dataManager.contact?.contactNo,
            dataManager.contact?.airportStaff?.toIntString(),
            dataManager.contact?.allowEmail?.toIntString(),
            dataManager.contact?.allowAgreement?.toIntString(),
            accessTokenManager.token(),
            dataManager.contact?.memberCode,
            dataManager.contact?.crmGUID,
            if (dataManager.contact?.isVerifiedAirportStaff == true) AWECouponMemberTiers.VERIFIED_AIRPORT_STAFF.value else AWECouponMemberTiers.GENERAL.value,
        ).enqueue(apiCallback(liveData))
    }

    /**
     * Sends the caller's AppInfoRequest unchanged, without a language argument.
     */
    fun updateAppInfo(request: AppInfoRequest) : LiveData<DataWrapper<StatusResponse>> = MutableLiveData<DataWrapper<StatusResponse>>().also { liveData ->
        service.updateAppInfo(request).enqueue(apiCallback(liveData))
    }

    /* Start of Basic Coupon API */
    fun getAuthorize(codeChallenge: String) : LiveData<DataWrapper<AuthorizeCodeResponse>> = MutableLiveData<DataWrapper<AuthorizeCodeResponse>>().also { liveData ->
        basicCouponApiService.getAuthorize(codeChallenge).enqueue(apiCallback(liveData))
    }

    /**
     * Passes the code and the verifier of its challenge unchanged to the basic coupon service.
     */
    fun getCouponToken(code: String, codeVerifier: String) : LiveData<DataWrapper<TokenResponse>> = MutableLiveData<DataWrapper<TokenResponse>>().also { liveData ->
        basicCouponApiService.getCouponToken(code, codeVerifier).enqueue(apiCallback(liveData))
    }
    /* End of Basic Coupon API */

    /* Start of New Coupon API */
    fun getNewCouponList(memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<NewCouponListResponse>> = MutableLiveData<DataWrapper<NewCouponListResponse>>().also { liveData ->
        couponService.getCouponList(localeManager.languagePref.api, memberId).enqueue(apiCallback(liveData))
    }

    /**
     * Same shape as getNewCouponList but against the privilege list endpoint.
     */
    fun getNewPrivilegeList(memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<NewPrivilegeResponse>> = MutableLiveData<DataWrapper<NewPrivilegeResponse>>().also { liveData ->
        couponService.getPrivilegeList(localeManager.languagePref.api, memberId).enqueue(apiCallback(liveData))
    }

    /**
     * Uses the same service method as getNewCouponByID, but passes the value by name as couponCode
     * and leaves the ID parameter out. getNewCouponByID passes the ID positionally.
     */
    fun getNewCouponByCode(couponCode: String?, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<NewCouponResponse>> = MutableLiveData<DataWrapper<NewCouponResponse>>().also { liveData ->
        couponService.getCouponByID(localeManager.languagePref.api, memberId, couponCode = couponCode).enqueue(apiCallback(liveData))
    }

    fun getNewCouponByID(couponID: String?, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<NewCouponResponse>> = MutableLiveData<DataWrapper<NewCouponResponse>>().also { liveData ->
        couponService.getCouponByID(localeManager.languagePref.api, memberId, couponID).enqueue(apiCallback(liveData))
    }

    /**
     * The QR code is generated for the given coupon code and member.
     */
    fun genCouponQRCode(couponCode: String?, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<CouponQRCodeResponse>> = MutableLiveData<DataWrapper<CouponQRCodeResponse>>().also { liveData ->
        couponService.genCouponQRCode(localeManager.languagePref.api, memberId, couponCode).enqueue(apiCallback(liveData))
    }

    /**
     * Looks up status by the QR code string alone, with no member ID.
     */
    fun getCouponStatus(qrCode: String?) : LiveData<DataWrapper<CouponStatusResponse>> = MutableLiveData<DataWrapper<CouponStatusResponse>>().also { liveData ->
        couponService.getCouponStatus(localeManager.languagePref.api, qrCode).enqueue(apiCallback(liveData))
    }

    /**
     * Sends the member's code to the coupon service's member deletion endpoint.
     */
    fun deleteCouponMember(memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<CouponStatusResponse>> = MutableLiveData<DataWrapper<CouponStatusResponse>>().also { liveData ->
        couponService.deleteMember(localeManager.languagePref.api, memberId).enqueue(apiCallback(liveData))
    }

    /**
     * Redeems by QR code for the member, in contrast to redeemCoupon above, which takes a coupon
     * ID and passcode.
     */
    fun redeemNewCoupon(qrCode: String?, memberId: String? = dataManager.contact?.memberCode) : LiveData<DataWrapper<RedeemNewCouponResponse>> = MutableLiveData<DataWrapper<RedeemNewCouponResponse>>().also { liveData ->
        couponService.redeemCoupon(localeManager.languagePref.api, memberId, qrCode).enqueue(apiCallback(liveData))
    }

    /**
     * Builds a multipart request. The token, first name, last name and octopus card become
     * text/plain parts, each passed as null when the stored value is null. The image goes in a
     * part named "files" with a fixed file name, whatever the image is.
     */
    fun verifyAirportStaff(bitmapRequestBody: RequestBody) : LiveData<DataWrapper<StatusResponse>> = MutableLiveData<DataWrapper<StatusResponse>>().also { liveData ->
        val plainMediaType = "text/plain".toMediaType()
        val bitmapBody = MultipartBody.Part.createFormData("files", "front+back_aos.jpg", bitmapRequestBody)
        service.verifyAirportStaff(
            localeManager.languagePref.api,
            accessTokenManager.token()?.toRequestBody(plainMediaType),
            dataManager.firstName?.toRequestBody(plainMediaType),
            dataManager.lastName?.toRequestBody(plainMediaType),
            dataManager.octopusCard?.toRequestBody(plainMediaType),
            bitmapBody,
        ).enqueue(apiCallback(liveData))
    }
    /* End of New Coupon API */

    fun getCaptcha(areaCode: String = "${dataManager.mobileCode}", phoneNumber: String = "${dataManager.mobilePhone}") : LiveData<DataWrapper<CaptchaResponse>> = MutableLiveData<DataWrapper<CaptchaResponse>>().also { liveData ->
        service.getCaptcha(localeManager.languagePref.api, PhoneAndDeviceIDRequest(areaCode.remove("+"), null, dataManager.fcmToken, phoneNumber)).enqueue(apiCallback(liveData))
    }

    /**
     * Unlike most calls, this sends no language argument.
     */
    fun getNumberOfUnreadMessage(memberId: String? = dataManager.contact?.memberCode): LiveData<DataWrapper<NumberOfMessageResponse>> = MutableLiveData<DataWrapper<NumberOfMessageResponse>>().also { liveData ->
        service.getNumberOfUnreadMessage(MemberIDRequest(memberId)).enqueue(apiCallback(liveData))
    }

    /**
     * The item ID and member ID identify the message to delete; no language argument is sent.
     */
    fun deleteMessage(itemID: String?, memberId: String? = dataManager.contact?.memberCode): LiveData<DataWrapper<StatusResponse>> = MutableLiveData<DataWrapper<StatusResponse>>().also { liveData ->
        service.deleteMessage(MemberIDAndItemIDRequest(itemID, memberId)).enqueue(apiCallback(liveData))
    }

    /**
     * Reuses the email, mobile code and phone stored by login, so it depends on a prior login
     * call.
     */
    fun forgotPassword(): LiveData<DataWrapper<ForgotPasswordResponse>> = MutableLiveData<DataWrapper<ForgotPasswordResponse>>().also { liveData ->
        service.forgotPassword(localeManager.languagePref.api, LoginRequest(dataManager.mobileCode?.remove("+"), dataManager.email, dataManager.mobilePhone)).enqueue(apiCallback(liveData))
    }

    /**
     * Calls the same endpoint as checkPassword, but with a request the caller builds, and it
     * stores nothing in AWEDataManager.
     */
    fun biometricLogin(passwordRequest: PasswordRequest): LiveData<DataWrapper<UserResponse>> = MutableLiveData<DataWrapper<UserResponse>>().also { liveData ->
        service.checkPassword(localeManager.languagePref.api, passwordRequest).enqueue(apiCallback(liveData))
    }

    /**
     * Each of these values is exposed twice: as a public MutableLiveData and as a read-only
     * LiveData view of the same object. All are seeded in init.
     */
    val unreadNo = MutableLiveData<Int?>()
    val unreadCount: LiveData<Int?>
        get() = this.unreadNo

    val isUnread =  MutableLiveData<Boolean?>()
    val isUnreadNotice: LiveData<Boolean?>
        get() = this.isUnread

    val userNameMLD = MutableLiveData<String?>()
    val userNameLD: LiveData<String?>
        get() = userNameMLD

    /**
     * Kotlin runs property initializers and init blocks in textual order. This block must stay
     * below the three MutableLiveData declarations, or it would touch properties that are not yet
     * initialized.
     */
    init {
        unreadNo.value = dataManager.getUnreadCount()
        isUnread.value = dataManager.isUnreadNotice
        userNameMLD.value = dataManager.contact?.userName
    }

    /**
     * Returns true only when the active network has a Wi-Fi, cellular or Ethernet transport. It
     * returns false when there is no active network, no capabilities, or only some other
     * transport. It looks at transport type only, not whether internet access is validated.
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val cap = cm.getNetworkCapabilities(network) ?: return false
            return when {
                cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
    }

    /**
     * Negative codes keep these client-side errors apart from HTTP status codes, which also end up
     * in ErrorResponse.errorCode.
     */
    companion object {
        const val ERROR_CODE_NO_NETWORK = -2
        const val ERROR_CODE_FAILURE = -1
    }

}
