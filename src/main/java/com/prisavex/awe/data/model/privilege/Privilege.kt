/*
 * Gson model of one privilege record, with each property read from a capitalized JSON key. Every
 * field is a nullable String, so dates, status and URLs come in unparsed, and any key missing from
 * the JSON becomes null.
 */
package com.prisavex.awe.data.model.privilege

import com.google.gson.annotations.SerializedName

data class Privilege(
    @SerializedName("Abstract")
    val abstract: String?,
    @SerializedName("CTAButtonText")
    val cTAButtonText: String?,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("ID")
    val iD: String?,
    @SerializedName("Image")
    val image: String?,
    @SerializedName("NodeAliasPath")
    val nodeAliasPath: String?,
    @SerializedName("PrivilegeDateTimeFrom")
    val privilegeDateTimeFrom: String?,
    @SerializedName("PrivilegeDateTimeTo")
    val privilegeDateTimeTo: String?,
    @SerializedName("PrivilegeURL")
    val privilegeURL: String?,
    @SerializedName("PublishTime")
    val publishTime: String?,
    @SerializedName("QRCodeImage")
    val qRCodeImage: String?,
    @SerializedName("Status")
    val status: String?,
    @SerializedName("TermsAndConditions")
    val termsAndConditions: String?,
    @SerializedName("Title")
    val title: String?
)
