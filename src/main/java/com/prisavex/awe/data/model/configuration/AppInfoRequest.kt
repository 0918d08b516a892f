/*
 * Gson body describing app version, device, OS, platform, login flag and user id.
 */
package com.prisavex.awe.data.model.configuration

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, and Gson's default settings leave null fields out of the serialized
 * JSON.
 */
data class AppInfoRequest(
	@SerializedName("AppVersion")
	val appVersion: String?,
	@SerializedName("DeviceModel")
	val deviceModel: String?,
	@SerializedName("IsLogined")
	val isLogined: Boolean?,
	@SerializedName("OSVersion")
	val oSVersion: String?,
	@SerializedName("Platform")
	val platform: String?,
	@SerializedName("UserId")
	val userId: String?
)
