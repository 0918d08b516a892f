package com.bramerel.dropin.core.viewmodel

import com.bramerel.map.mapxusmap.api.map.model.LatLng

/**
 * 自定义路径点类
 * 
 * 它表示一个路径点，包括索引、名称和可选的坐标。
 */
data class WayPoint(
    /** 路径点索引 */
    val index: Int,
    
    /** 路径点名称 */
    val name: String,
    
    /** 路径点坐标，如果可用的话 */
    val latLng: LatLng? = null
)
