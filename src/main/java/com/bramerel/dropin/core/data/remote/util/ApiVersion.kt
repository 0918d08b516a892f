/*
 * The map server API versions that the repositories call; version is the path segment.
 */
package com.bramerel.dropin.core.data.remote.util

enum class ApiVersion(val version: String) {
    V1("v1"), V2("v2"), V3("v3"), V4("v4")
}
