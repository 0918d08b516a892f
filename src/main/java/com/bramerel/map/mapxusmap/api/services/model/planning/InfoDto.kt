/*
 * The route server's reply info: copyright lines and the time the query took in milliseconds.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfoDto(
    var copyrights: List<String>? = null,
    var took: Long = 0
) : Parcelable
