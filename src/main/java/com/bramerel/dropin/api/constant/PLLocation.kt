/*
 * Holds building and floor IDs, coordinates and accuracy, defaulting to empty or zero, and prints
 * them on one line.
 */
package com.bramerel.dropin.api.constant

// 位置数据类
data class PLLocation(
    val buildingId: String? = "",
    val floorId: String? = "",
    val lat: Double? = 0.0,
    val lon: Double? = 0.0,
    val accuracy: Float = 0f
){
    override fun toString(): String {
        return "建筑ID: $buildingId, 楼层ID: $floorId, 经纬度: [$lat  $lon], 精度: $accuracy"
    }
}
