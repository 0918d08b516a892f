/*
 * Carries a staff ID and an Octopus card's first name, last name and number, with Gson mapping
 * each property to its capitalised JSON key.
 */
package com.prisavex.awe.data.model.verify

import com.google.gson.annotations.SerializedName

data class VerifyAirportStaffRequest(
    @SerializedName("ID") val iD: String?,
    @SerializedName("OctopusCardFirstName") val octopusCardFirstName: String?,
    @SerializedName("OctopusCardLastName") val octopusCardLastName: String?,
    @SerializedName("OctopusCardNumber") val octopusCardNumber: String?
)
