/*
 * Talks to the coupon backend through form-encoded POSTs: each call puts lang in the query string
 * and sends its data as @Field pairs in the body. loginCoupon carries the member's profile. Every
 * other call except getCouponStatus identifies the member by UserCode, and coupons are named by
 * CouponID, CouponCode or a QRCode field. Retrofit omits any @Field whose value is null, so
 * nullable arguments simply drop out of the form.
 */
package com.prisavex.awe.net

import com.prisavex.awe.data.model.newcoupon.CouponQRCodeResponse
import com.prisavex.awe.data.model.newcoupon.CouponStatusResponse
import com.prisavex.awe.data.model.newcoupon.LoginCouponResponse
import com.prisavex.awe.data.model.newcoupon.NewCouponListResponse
import com.prisavex.awe.data.model.newcoupon.NewCouponResponse
import com.prisavex.awe.data.model.newcoupon.NewPrivilegeResponse
import com.prisavex.awe.data.model.newcoupon.RedeemNewCouponResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface AWECouponApiService {

    /**
     * All sixteen profile fields are sent as strings, including flags such as AirportStaff and
     * AllowEmail, so the caller chooses their text form.
     */
    @FormUrlEncoded
    @POST("login.php")
    fun loginCoupon(
        @Query("lang") language: String?,
        @Field("GivenName") givenName: String?,
        @Field("FamilyName") familyName: String?,
        @Field("Email") email: String?,
        @Field("Gender") gender: String?,
        @Field("BirthMonth") birthMonth: String?,
        @Field("BirthYear") birthYear: String?,
        @Field("PlaceOrResidence") placeOrResidence: String?,
        @Field("AreaCode") areaCode: String?,
        @Field("ContactNo") contactNo: String?,
        @Field("AirportStaff") airportStaff: String?,
        @Field("AllowEmail") allowEmail: String?,
        @Field("AllowAgreement") allowAgreement: String?,
        @Field("UserID") userID: String?,
        @Field("UserCode") userCode: String?,
        @Field("ContactID") contactID: String?,
        @Field("MemberTiers") memberTiers: String?
    ): Call<LoginCouponResponse>

    /**
     * Type defaults to "All" when the argument is left out; passing null explicitly drops the
     * field instead.
     */
    @FormUrlEncoded
    @POST("coupon_list.php")
    fun getCouponList(
        @Query("lang") language: String?,
        @Field("UserCode") userCode: String?,
        @Field("Type") type: String? = "All"
    ): Call<NewCouponListResponse>

    /**
     * CouponID and CouponCode both default to null, so a caller sets one of them and the other is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("coupon_detail.php")
    fun getCouponByID(
        @Query("lang") language: String?,
        @Field("UserCode") userCode: String?,
        @Field("CouponID") couponID: String? = null,
        @Field("CouponCode") couponCode: String? = null
    ): Call<NewCouponResponse>

    @FormUrlEncoded
    @POST("coupon_gen_qrcode.php")
    fun genCouponQRCode(
        @Query("lang") language: String?,
        @Field("UserCode") userCode: String?,
        @Field("CouponCode") couponCode: String?
    ): Call<CouponQRCodeResponse>

    /**
     * Status is looked up by the QRCode field alone, with no UserCode.
     */
    @FormUrlEncoded
    @POST("coupon_status.php")
    fun getCouponStatus(
        @Query("lang") language: String?,
        @Field("QRCode") couponCode: String?
    ): Call<CouponStatusResponse>

    @FormUrlEncoded
    @POST("redeem_coupon.php")
    fun redeemCoupon(
        @Query("lang") language: String?,
        @Field("UserCode") userCode: String?,
        @Field("QRCode") couponCode: String?
    ): Call<RedeemNewCouponResponse>

    @FormUrlEncoded
    @POST("privilege_list.php")
    fun getPrivilegeList(
        @Query("lang") language: String?,
        @Field("UserCode") userCode: String? = null
    ): Call<NewPrivilegeResponse>

    @FormUrlEncoded
    @POST("delete_member.php")
    fun deleteMember(
        @Query("lang") language: String?,
        @Field("UserCode") userCode: String?
    ): Call<CouponStatusResponse>
}
