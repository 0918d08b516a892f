package com.bramerel.map.mapxusmap.api.services.model.indoorcoding

import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo
import com.bramerel.map.mapxusmap.api.services.model.building.IndoorBuildingInfo
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueInfo

/**
 * 室内编码查询详情
 */
data class IndoorCodingResult(
    /**
     * 建筑信息
     */
    val building: IndoorBuildingInfo,
    /**
     * 楼层信息
     */
    val floor: FloorInfo,
    /**
     * 场所信息
     */
    val venue: VenueInfo
)
