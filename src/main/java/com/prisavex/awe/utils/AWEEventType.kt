/*
 * Event kinds, ranging from size-based layouts to sharing and issue types.
 */
package com.prisavex.awe.utils

enum class AWEEventType {
    Big,
    Normal,
    Small,
    Banner,
    Sharing,
    Frontline,
    Issue
}
