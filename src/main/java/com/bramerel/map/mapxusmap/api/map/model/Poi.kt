package com.bramerel.map.mapxusmap.api.map.model

import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.common.MultilingualObject
import kotlinx.parcelize.Parcelize

/**
 * @param id poi id
 * @param buildingId building id to which this poi belongs
 * @param floor 楼层识别符
 * @param nameMap 有翻译的空间的名字 key代表语言，value代表具体名称
 * @param floorName 楼层名
 * @param ordinal 楼层数字标识
 * @param latitude poi latitude
 * @param longitude poi longitude
 * @param type id of poi type
 * @param accessibilityDetailMap key: language tag, value: accessibilityDetail
 */
@Parcelize
data class Poi(
    val id: String,
    val buildingId: String,
    val floor: String,
    val nameMap: MultilingualObject<String>,
    val floorName: String?,
    val ordinal: String?,
    val latitude: Double,
    val longitude: Double,
    val type: String,
    val accessibilityDetailMap: MultilingualObject<String>
) : Parcelable
