/*
 * Gson model of a captcha reply: response code and message strings, plus an optional data block.
 */
package com.prisavex.awe.data.model.captcha

import com.google.gson.annotations.SerializedName

data class CaptchaResponse(
	@SerializedName("data")
	val data: Data?,
	@SerializedName("response_code")
	val responseCode: String?,
	@SerializedName("response_message")
	val responseMessage: String?
) {
	/**
	 * Carries only the "Details" string; every field is nullable.
	 */
	data class Data(

		@SerializedName("Details")
		val details: String?
	)
}
