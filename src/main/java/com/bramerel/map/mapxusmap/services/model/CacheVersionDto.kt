/*
 * Wraps a mutable VersionBean, which by default is a fresh one with tile 0.
 */
package com.bramerel.map.mapxusmap.services.model

data class CacheVersionDto(var version: VersionBean = VersionBean())
