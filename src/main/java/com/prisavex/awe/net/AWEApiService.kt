/*
 * Declares the main REST endpoints as a Retrofit interface. Retrofit builds the implementation and
 * resolves each relative path against its base URL, and every method returns an unstarted Call
 * that the caller must execute or enqueue. Read-only lists use GET with query and path parameters,
 * while user, coupon, push-message and favourite operations POST a request object that the
 * configured converter serializes as the body. Most methods add a lang query parameter. Retrofit
 * leaves a null @Query out of the URL, but throws when the request is built if a @Body or @Path
 * value is null.
 */
package com.prisavex.awe.net

import com.prisavex.awe.data.model.advertisement.AdvertisementResponse
import com.prisavex.awe.data.model.authentication.EditProfileRequest
import com.prisavex.awe.data.model.authentication.ForgotPasswordResponse
import com.prisavex.awe.data.model.authentication.LoginRequest
import com.prisavex.awe.data.model.authentication.LoginResponse
import com.prisavex.awe.data.model.authentication.NewPasswordRequest
import com.prisavex.awe.data.model.authentication.PasswordRequest
import com.prisavex.awe.data.model.authentication.PhoneAndDeviceIDRequest
import com.prisavex.awe.data.model.authentication.ProfileRequest
import com.prisavex.awe.data.model.authentication.RegisterPhoneResponse
import com.prisavex.awe.data.model.authentication.ResendEmailRequest
import com.prisavex.awe.data.model.authentication.UserIDRequest
import com.prisavex.awe.data.model.authentication.UserResponse
import com.prisavex.awe.data.model.authentication.VerificationRequest
import com.prisavex.awe.data.model.base.StatusResponse
import com.prisavex.awe.data.model.captcha.CaptchaResponse
import com.prisavex.awe.data.model.configuration.AppBuildVersionResponse
import com.prisavex.awe.data.model.configuration.AppInfoRequest
import com.prisavex.awe.data.model.configuration.SplashPeriodResponse
import com.prisavex.awe.data.model.coupon.AllCouponsResponse
import com.prisavex.awe.data.model.coupon.CouponRequest
import com.prisavex.awe.data.model.coupon.CouponResponse
import com.prisavex.awe.data.model.coupon.CouponsResponse
import com.prisavex.awe.data.model.coupon.RedeemCouponRequest
import com.prisavex.awe.data.model.event.EventResponse
import com.prisavex.awe.data.model.favorite.FavoriteRequest
import com.prisavex.awe.data.model.favorite.FavoriteResponse
import com.prisavex.awe.data.model.favorite.FavouriteStatusResponse
import com.prisavex.awe.data.model.notice.ImportantNoticeResponse
import com.prisavex.awe.data.model.notice.NotificationsResponse
import com.prisavex.awe.data.model.notice.UpdateDeviceIDRequest
import com.prisavex.awe.data.model.notification.MemberIDAndItemIDRequest
import com.prisavex.awe.data.model.notification.MemberIDRequest
import com.prisavex.awe.data.model.notification.MessageDetailsResponse
import com.prisavex.awe.data.model.notification.MessagesResponse
import com.prisavex.awe.data.model.notification.NumberOfMessageResponse
import com.prisavex.awe.data.model.notification.RegisterNotificationHubRequest
import com.prisavex.awe.data.model.notification.RegisterNotificationHubResponse
import com.prisavex.awe.data.model.privilege.PrivilegeDetailsResponse
import com.prisavex.awe.data.model.privilege.PrivilegesResponse
import com.prisavex.awe.data.model.promotion.HighlightedPromotionsResponse
import com.prisavex.awe.data.model.promotion.PromotionDetailsResponse
import com.prisavex.awe.data.model.promotion.PromotionsResponse
import com.prisavex.awe.data.model.testing.Users

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface AWEApiService {

    //######## Privilege ########
    @GET("Privileges/All/")
    fun getPrivileges(@Query("lang") language: String?): Call<PrivilegesResponse>

    /**
     * Retrofit URL-encodes the id and substitutes it into the path; a null id fails before any
     * request is sent.
     */
    @GET("Privileges/AWE/{id}/")
    fun getPrivilegeByID(@Path("id") id: String?, @Query("lang") language: String?): Call<PrivilegeDetailsResponse>

    //######## Promotion ########
    @GET("Promotions/All/")
    fun getPromotions(@Query("lang") language: String?): Call<PromotionsResponse>

    @GET("Promotions/AWE/{id}/")
    fun getPromotionByID(@Path("id") id: String?, @Query("lang") language: String?): Call<PromotionDetailsResponse>

    //######## Event ########
    @GET("Events/Highlight/")
    fun getHighlightedEvents(@Query("lang") language: String?): Call<EventResponse>

    /**
     * Shares HighlightedPromotionsResponse with getHighlightedTopBanner, so both highlight
     * endpoints decode into the same model.
     */
    @GET("Promotions/Highlight/")
    fun getHighlightedPromotions(@Query("lang") language: String?): Call<HighlightedPromotionsResponse>

    @GET("Promotions/HighlightTopBanner/")
    fun getHighlightedTopBanner(@Query("lang") language: String?): Call<HighlightedPromotionsResponse>

    //######## Coupon ########
    @GET("Coupons/All/")
    fun getCoupons(@Query("lang") language: String?): Call<CouponsResponse>

    /**
     * Posts to the same Coupons/All/ path that getCoupons reads with GET. The POST method and the
     * UserIDRequest body select this variant and its AllCouponsResponse.
     */
    @POST("Coupons/All/")
    fun getAllCoupons(@Query("lang") language: String?, @Body userIDRequest: UserIDRequest?): Call<AllCouponsResponse>

    /**
     * The only inputs are lang and the CouponRequest body, so the lookup key travels in the body
     * rather than the path.
     */
    @POST("Coupons/Get/")
    fun getCouponByID(@Query("lang") language: String?, @Body couponRequest: CouponRequest?): Call<CouponResponse>

    /**
     * Redeeming answers with a UserResponse, the same type the profile calls return, rather than a
     * coupon type.
     */
    @POST("Coupons/Redeem/")
    fun redeemCoupon(@Query("lang") language: String?, @Body request: RedeemCouponRequest?): Call<UserResponse>

    //######## Notifications ########
    @GET("Notifications/All/")
    fun getNotifications(@Query("lang") language: String?, @Query("isMember") isMember: Boolean = false): Call<NotificationsResponse>

    /**
     * Device update has no lang parameter and reuses NotificationsResponse as its reply type.
     */
    @POST("Notifications/UpdateDevice")
    fun updateDeviceID(@Body updateDeviceIDRequest: UpdateDeviceIDRequest?): Call<NotificationsResponse>

    //######## Authentication ########
    @POST("User/Register")
    fun register(@Query("lang") language: String?, @Body request: PhoneAndDeviceIDRequest?): Call<RegisterPhoneResponse>

    @POST("User/ResendEmail")
    fun resendEmail(@Query("lang") language: String?, @Body request: ResendEmailRequest?): Call<StatusResponse>

    /**
     * checkVerification and checkAccountDeleteVerification take the same VerificationRequest and
     * both return RegisterPhoneResponse. Only the path tells the server whether verification is
     * for registration or for account deletion.
     */
    @POST("User/CheckVerification")
    fun checkVerification(@Query("lang") language: String?, @Body request: VerificationRequest?): Call<RegisterPhoneResponse>

    /**
     * Sends a LoginRequest body, in the parameter named captchaRequest, and gets back
     * ForgotPasswordResponse. forgotPassword uses the same request and response pair.
     */
    @POST("User/AccountDeletion")
    fun accountDeletion(@Query("lang") language: String?, @Body captchaRequest: LoginRequest?): Call<ForgotPasswordResponse>

    @POST("User/CheckAccountDeleteVerification")
    fun checkAccountDeleteVerification(@Query("lang") language: String?, @Body request: VerificationRequest?): Call<RegisterPhoneResponse>

    /**
     * setPassword, checkPassword, getProfile, updateProfile and editProfile all decode into
     * UserResponse.
     */
    @POST("User/SetPassword")
    fun setPassword(@Query("lang") language: String?, @Body request: NewPasswordRequest?): Call<UserResponse>

    @POST("User/Login")
    fun login(@Query("lang") language: String?, @Body request: LoginRequest?): Call<LoginResponse>

    @POST("User/ForgotPassword")
    fun forgotPassword(@Query("lang") language: String?, @Body loginRequest: LoginRequest?): Call<ForgotPasswordResponse>

    @POST("User/CheckPassword")
    fun checkPassword(@Query("lang") language: String?, @Body request: PasswordRequest?): Call<UserResponse>

    @POST("User/GetProfile")
    fun getProfile(@Query("lang") language: String?, @Body request: UserIDRequest?): Call<UserResponse>

    @POST("User/UpdateProfile")
    fun updateProfile(@Query("lang") language: String?, @Body profileRequest: ProfileRequest?): Call<UserResponse>

    @POST("User/EditProfile")
    fun editProfile(@Query("lang") language: String?, @Body editProfileRequest: EditProfileRequest?): Call<UserResponse>

    /**
     * Logout carries no lang query; only the UserIDRequest body is sent.
     */
    @POST("User/Logout")
    fun logout(@Body request: UserIDRequest?): Call<UserResponse>

    /**
     * Captcha requests reuse PhoneAndDeviceIDRequest, the body that register sends.
     */
    @POST("User/Captcha")
    fun getCaptcha(@Query("lang") language: String?, @Body request: PhoneAndDeviceIDRequest?): Call<CaptchaResponse>

    @Multipart
    @POST("User/VerifyAirportStaff")
    fun verifyAirportStaff(
        @Query("lang") language: String?,
        @Part("ID") id: RequestBody?,
        @Part("OctopusCardFirstName") octopusCardFirstName: RequestBody?,
        @Part("OctopusCardLastName") octopusCardLastName: RequestBody?,
        @Part("OctopusCardNumber") octopusCardNumber: RequestBody?,
        @Part file: MultipartBody.Part?
    ): Call<StatusResponse>

    /**
     * The user ID goes in the path, so a null userID throws before anything is sent.
     */
    @GET("User/GetAuthentication/{userID}/")
    fun getAuthentication(@Path("userID") userID: String?, @Query("lang") language: String?): Call<UserResponse>

    @GET("MobileApp/BuildVersion/")
    fun getMobileAppBuildVersion(): Call<AppBuildVersionResponse>

    @POST("MobileApp/UpdateAppInfo")
    fun updateAppInfo(@Body request: AppInfoRequest?): Call<StatusResponse>

    /**
     * Unlike the other routes, this path starts with api/ and has no lang parameter; it still
     * resolves against the same base URL.
     */
    @GET("api/initial/splashperiod")
    fun getSplashPeriod(): Call<SplashPeriodResponse>

    @GET("ImportantNotice/All/")
    fun getImportantNotice(@Query("lang") language: String?): Call<ImportantNoticeResponse>

    @GET("Advertisement/Random/")
    fun getAdvertisements(@Query("lang") language: String?): Call<AdvertisementResponse>

    /**
     * Create, update and delete of the notification hub registration all send
     * RegisterNotificationHubRequest and return RegisterNotificationHubResponse. Update and delete
     * also put the registration ID in the path.
     */
    @POST("NotificationHubRegister/Create")
    fun registerNotificationHub(@Body request: RegisterNotificationHubRequest?): Call<RegisterNotificationHubResponse>

    /**
     * regID is a non-null String here, so Kotlin rejects a null at the call site.
     * deleteNotificationHub accepts String? instead, which leaves a null for Retrofit to reject at
     * run time.
     */
    @POST("NotificationHubRegister/Update/{registration_id}")
    fun updateNotificationHub(
        @Path("registration_id") regID: String,
        @Body request: RegisterNotificationHubRequest?
    ): Call<RegisterNotificationHubResponse>

    @POST("NotificationHubRegister/Delete/{registration_id}")
    fun deleteNotificationHub(
        @Path("registration_id") regID: String?,
        @Body request: RegisterNotificationHubRequest?
    ): Call<RegisterNotificationHubResponse>

    /**
     * The path names a token, but the body is a MemberIDRequest, the same type that
     * getNumberOfUnreadMessage and getFavouriteByMemberID post.
     */
    @POST("PushMessage/MessagesByToken")
    fun getMessages(@Query("lang") language: String?, @Body request: MemberIDRequest?): Call<MessagesResponse>

    /**
     * getMessageDetails and deleteMessage share MemberIDAndItemIDRequest; only the details call
     * takes lang.
     */
    @POST("PushMessage/MessagesByMemberIDAndItemID")
    fun getMessageDetails(
        @Query("lang") language: String?,
        @Body memberIDAndItemIDRequest: MemberIDAndItemIDRequest?
    ): Call<MessageDetailsResponse>

    @POST("PushMessage/DeletePushMessageByItemID")
    fun deleteMessage(@Body memberIDAndItemIDRequest: MemberIDAndItemIDRequest?): Call<StatusResponse>

    /**
     * The unread count has no lang parameter and returns NumberOfMessageResponse.
     */
    @POST("PushMessage/NumberOfMessageByMemberID")
    fun getNumberOfUnreadMessage(@Body request: MemberIDRequest?): Call<NumberOfMessageResponse>

    @POST("Favorite/FavoriteByMemberID")
    fun getFavouriteByMemberID(@Query("lang") language: String?, @Body request: MemberIDRequest?): Call<FavoriteResponse>

    /**
     * Uses the same FavoriteRequest as addFavourite and removeFavourite, so one request object can
     * check, add or remove a favourite. Add and remove omit lang and return only StatusResponse.
     */
    @POST("Favorite/FavoriteByEventIDMemberID")
    fun getFavouriteStatus(@Query("lang") language: String?, @Body request: FavoriteRequest?): Call<FavouriteStatusResponse>

    @POST("Favorite/Add")
    fun addFavourite(@Body request: FavoriteRequest?): Call<StatusResponse>

    @POST("Favorite/Remove")
    fun removeFavourite(@Body request: FavoriteRequest?): Call<StatusResponse>

    //test API
    @GET("users")
    fun getUsers(): Call<Users>

}
