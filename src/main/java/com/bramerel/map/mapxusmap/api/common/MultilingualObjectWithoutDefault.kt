package com.bramerel.map.mapxusmap.api.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * @description 无默认值的多语言
 *
 * @param T 泛型
 * @param en 英语
 * @param zhHans 简体中文
 * @param zhHant 繁体中文
 * @param ja 日语
 * @param ko 韩语
 * @param fil 菲律宾语
 * @param id 印度尼西亚语
 * @param pt 葡萄牙语
 * @param th 泰语
 * @param vi 越南语
 * @param ar 阿拉伯语
 * @constructor 创建多语言
 */
@Parcelize
data class MultilingualObjectWithoutDefault<T>(
  var en: @RawValue T?,
  @SerializedName("zh-Hans")
  var zhHans: @RawValue T? = null,
  @SerializedName("zh-Hant")
  var zhHant: @RawValue T? = null,
  var ja: @RawValue T? = null,
  var ko: @RawValue T? = null,
  var fil: @RawValue T? = null,
  var id: @RawValue T? = null,
  var pt: @RawValue T? = null,
  var th: @RawValue T? = null,
  var vi: @RawValue T? = null,
  var ar: @RawValue T? = null
) : Parcelable
