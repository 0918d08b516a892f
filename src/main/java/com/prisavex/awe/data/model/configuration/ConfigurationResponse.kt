/*
 * Gson model of a configuration reply whose keys must match the Kotlin property names exactly.
 */
package com.prisavex.awe.data.model.configuration

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
	@SerializedName("_meta")
	val meta: Any?,
	val code: Int?,
	val data: Data?,
	val message: String?
) {
	data class Data(
		val configuration: Configuration?
	) {
		data class Configuration(
			val aosMinBuild: Int?,
			val aosStoreUrl: String?,
			val iosMinBuild: Int?,
			val iosStoreUrl: String?
		)
	}
}
