/*
 * Gson model of a build-version reply that nests per-platform minimum builds and store URLs under
 * data.configuration, beside string response code and message.
 */
package com.prisavex.awe.data.model.configuration

import com.google.gson.annotations.SerializedName

/**
 * The data field has no annotation, so Gson reads it from the JSON key "data".
 */
data class AppBuildVersionResponse(
	val data: Data?,
	@SerializedName("response_code")
	val responseCode: String?,
	@SerializedName("response_message")
	val responseMessage: String?
) {
	data class Data(
		@SerializedName("Configuration")
		val configuration: Configuration?
	) {
		/**
		 * Build numbers are Ints, but couponStatusRefreshTime stays a raw String. Any key missing
		 * from the reply is left null.
		 */
		data class Configuration(
			@SerializedName("AosMinBuild")
			val aosMinBuild: Int?,
			@SerializedName("AosStoreUrl")
			val aosStoreUrl: String?,
			@SerializedName("CouponStatusRefreshTime")
			val couponStatusRefreshTime: String?,
			@SerializedName("IosMinBuild")
			val iosMinBuild: Int?,
			@SerializedName("IosStoreUrl")
			val iosStoreUrl: String?
		)
	}
}
