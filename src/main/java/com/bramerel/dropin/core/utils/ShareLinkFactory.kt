/*
 * Builds share URLs on a fixed base, optionally prefixed by the configured project name. A URL is
 * made either from a location's coordinates, building and floor or from a tag and id pair.
 */
package com.bramerel.dropin.core.utils

import com.bramerel.dropin.core.beans.ShareLocationInfo
import com.bramerel.dropin.impl.DropInUISDKImpl

class ShareLinkFactory {
    /**
     * Values are appended as is. For example, project demo, lon 114.1, lat 22.3, building b1 and
     * floor f2 give base/demo/location?lng=114.1&lat=22.3&buildingId=b1&floorId=f2&from=share.
     */
    internal fun buildShareLink(info: ShareLocationInfo): String{
        val projectConfig = DropInUISDKImpl.config.projectConfig
        val builder = StringBuilder("https://anywhere.bramerel.com")

        if (null != projectConfig && !projectConfig.name.isNullOrEmpty()) {
            builder.append("/" + projectConfig.name)
        }
        builder.append(
            "/location?"
        ).append(
            "lng=" + info.lon
        ).append("&"
        ).append("lat=" + info.lat
        ).append("&"
        ).append("buildingId=" + info.buildingId
        ).append("&"
        ).append("floorId=" + info.floorId
        ).append(
            "&from=share"
        )

        return builder.toString()
    }

    internal fun buildShareLink(tag: String, id: String): String{
        val projectConfig = DropInUISDKImpl.config.projectConfig
        val builder = StringBuilder("https://anywhere.bramerel.com")

        // With a project name, tag and id are added only together: both must be non-empty and tag
        // must not be venue. For example, tag poi with an empty id gives base/demo?from=share.
        if (null != projectConfig && !projectConfig.name.isNullOrEmpty()) {
            builder.append("/" + projectConfig.name)

            // 如果是搜索到Venue，则分享只用带domain
            if (tag.isNotEmpty() && tag != "venue"){
                if (id.isNotEmpty()){
                    builder.append("/" + tag)
                    builder.append("/" + id)
                }
            }
        } else {
            if (tag.isNotEmpty()){
                builder.append("/" + tag)
            }

            if (id.isNotEmpty()){
                builder.append("/" + id)
            }
        }

        builder.append("?from=share")
        return builder.toString()
    }
}
