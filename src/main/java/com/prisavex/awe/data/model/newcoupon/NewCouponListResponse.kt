/*
 * Gson-mapped reply for a coupon listing: a response code and message, optional error text, and a
 * payload of category and shop lists plus coupons grouped as Expired, Used and "Vaild".
 */
package com.prisavex.awe.data.model.newcoupon

import com.google.gson.annotations.SerializedName

data class NewCouponListResponse(
    val data: Data?,
    @SerializedName("err_data") val errData: String? = null,
    @SerializedName("response_message") val responseMessage: String?,
    @SerializedName("response_code") val responseCode: String?
) {
    data class Data(
        val category: List<Category>?,
        val coupon: Coupon?,
        val shop: List<Shop>?
    ) {
        data class Category(
            @SerializedName("ID") val iD: String?,
            @SerializedName("Title") val title: String?
        )

        data class Coupon(
            @SerializedName("Expired") val expired: List<NewCouponItem?>?,
            @SerializedName("Used") val used: List<NewCouponItem?>?,
            @SerializedName("Vaild") val vaild: List<NewCouponItem?>?
        ) {
            /**
             * Builds a new list in the order Vaild, Used, Expired, skipping any null group but
             * keeping null items within a group; for example, 2 Vaild, null Used and 1 Expired
             * give 3 entries.
             */
            fun getAll(): List<NewCouponItem?> {
                val all = mutableListOf<NewCouponItem?>()
                vaild?.let { all.addAll(it) }
                used?.let { all.addAll(it) }
                expired?.let { all.addAll(it) }
                return all
            }
        }

        data class Shop(
            @SerializedName("ID") val iD: String?,
            @SerializedName("Title") val title: String?
        )
    }
}
