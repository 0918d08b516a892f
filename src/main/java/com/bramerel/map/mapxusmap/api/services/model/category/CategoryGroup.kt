package com.bramerel.map.mapxusmap.api.services.model.category

import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.common.MultilingualObject
import com.bramerel.map.mapxusmap.api.common.MultilingualObjectWithoutDefault
import kotlinx.parcelize.Parcelize

/**
 * 类目名称组
 */
@Parcelize
data class CategoryGroup(
    //类目ID
    val category: String,
    /**
     * 类目对应POI的个数
     */
    val count: Int,
    /**
     * 类目的描述
     */
    val description: String?,
    /**
     * 类目类型
     */
    val featureType: String,
    /**
     * 组的ID
     */
    val id: String,
    /**
     * 父类目的IDs，如Account -> Account business -> Bank，这里Bank类目的parents为Account和Account business的ID
     */
    val parents: List<String>,
    /**
     * 类目名称，分语言展示
     */
    val title: MultilingualObjectWithoutDefault<String>,
    /**
     * 场所ID
     */
    val venueId: String,
    /**
     * 类场所所属场所的场所名称，分语言展示
     */
    val venueNames: MultilingualObject<String>
) : Parcelable
