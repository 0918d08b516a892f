/*
 * Declares a Retrofit call for version.json whose body is read as a CacheVersionDto.
 */
package com.bramerel.map.mapxusmap

import com.bramerel.map.mapxusmap.services.model.CacheVersionDto
import retrofit2.http.GET as f
import retrofit2.Call

interface CacheVersionService {

    @f("version.json")
    fun getVersion():Call<CacheVersionDto>
}
