/*
 * Holds a user authentication response that Gson maps from JSON through the SerializedName keys,
 * with a response code, message, optional error list and an optional Contact record. Contact
 * derives display values (gender label, full name, age) and writes its id and token into
 * AWEDataManager through two save methods that callers invoke after a successful response.
 */
package com.prisavex.awe.data.model.authentication

import com.google.gson.annotations.SerializedName
import com.prisavex.awe.manager.AWEDataManager
import com.prisavex.awe.utils.AWEGenderCode
import com.prisavex.awe.utils.getAge

data class UserResponse(
    val data: Data?,
    val errors: List<Error>?,
    @SerializedName("response_code")
    val responseCode: String?,
    @SerializedName("response_message")
    val responseMessage: String?
) {
    /**
     * Data is nullable and may carry a null Contact, so callers must check both before using user
     * fields.
     */
    data class Data(
        @SerializedName("Contact")
        val contact: Contact?
    ) {
        /**
         * Every field is nullable because Gson leaves absent JSON keys as null rather than
         * failing.
         */
        data class Contact(
            @SerializedName("ActiveStatus")
            val activeStatus: String?,
            @SerializedName("AirportStaff")
            val airportStaff: Boolean?,
            @SerializedName("AllowAgreement")
            val allowAgreement: Boolean?,
            @SerializedName("AllowEmail")
            val allowEmail: Boolean?,
            @SerializedName("AreaCode")
            val areaCode: String?,
            @SerializedName("BirthMonth")
            val birthMonth: String?,
            @SerializedName("BirthYear")
            val birthYear: String?,
            @SerializedName("ContactNo")
            val contactNo: String?,
            @SerializedName("CrmGUID")
            val crmGUID: String?,
            @SerializedName("Email")
            val email: String?,
            @SerializedName("EmailVerificationMemberID")
            val emailVerificationMemberID: String?,
            @SerializedName("ExecuteionDateTime")
            val executeionDateTime: String?,
            @SerializedName("FamilyName")
            val familyName: String?,
            @SerializedName("Gender")
            val gender: String?,
            @SerializedName("GivenName")
            val givenName: String?,
            @SerializedName("ID")
            val iD: String?,
            @SerializedName("IsVerifiedAirportStaff")
            val isVerifiedAirportStaff: Boolean?,
            @SerializedName("IsVerifiedEmail")
            val isVerifiedEmail: Boolean?,
            @SerializedName("MemberCode")
            val memberCode: String?,
            @SerializedName("MobilePhoneNonApp")
            val mobilePhoneNonApp: String?,
            @SerializedName("OctopusCardFirstName")
            val octopusCardFirstName: String?,
            @SerializedName("OctopusCardLastName")
            val octopusCardLastName: String?,
            @SerializedName("OctopusCardNumber")
            val octopusCardNumber: String?,
            @SerializedName("PlaceOrResidence")
            val placeOrResidence: String?,
            @SerializedName("Status")
            val status: String?,
            @SerializedName("VerifyLink")
            val verifyLink: String?,
            @SerializedName("Token")
            val token: String?
        ) {
            // A gender equal to the MALE or FEMALE code becomes its label; any other value passes
            // through unchanged, and null becomes an empty string.
            val genderString: String
                get() = when (gender) {
                    AWEGenderCode.MALE.code -> "MALE"
                    AWEGenderCode.FEMALE.code -> "FEMALE"
                    else -> gender.orEmpty()
                }

            // The template prints null parts as the text "null", so givenName "Ann" with a null
            // familyName gives "Ann null".
            val userName: String get() = "$givenName $familyName"

            // A null token is stored as an empty string.
            fun saveTokenForCoupon(dataManager: AWEDataManager){
                dataManager.tokenForCoupon = token.orEmpty()
            }

            // Passes birthMonth and birthYear to getAge, so
            // either may be null here.
            val ageFromBirth: Int get() = getAge(birthMonth, birthYear)

            // Unlike the token, the id is interpolated, so a null iD is stored as the text "null".
            fun saveLoginInfo(dataManager: AWEDataManager){
                with(dataManager){
                    userID = "$iD"
                    tokenForCoupon = token.orEmpty()
                }
            }
        }
    }

    /**
     * One entry of the errors list, pairing a field name with its message.
     */
    data class Error(
        val field: String?,
        val message: String?
    )
}
