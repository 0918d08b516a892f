package com.bramerel.map.mapxusmap.api.services.model.category

import android.os.Parcel
import android.os.Parcelable
import com.bramerel.map.mapxusmap.api.services.model.SearchResult

/**
 * 类目查询结果
 */
data class CategoryResult(
    /**
     * 类目组列表
     */
    val categoryGroups: List<CategoryGroup>,
    /**
     * 类目详情个数
     */
    val total: Int
) : SearchResult() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(categoryGroups)
        dest.writeInt(total)
    }

    /** Reads what writeToParcel wrote: the SearchResult part first, then the groups and their count. */
    companion object CREATOR : Parcelable.Creator<CategoryResult> {
        override fun createFromParcel(parcel: Parcel): CategoryResult {
            val result = SearchResult.CREATOR.createFromParcel(parcel)
            return CategoryResult(parcel.readArrayList(CategoryGroup::class.java.classLoader)!!.filterIsInstance<CategoryGroup>(), parcel.readInt()).apply {
                status = result.status
                error = result.error
                errorMessage = result.errorMessage
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<CategoryResult>(size)
    }
}
