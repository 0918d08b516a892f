/*
 * Names three bullet styles as plain enum constants: Arrow, Circle and None.
 */
package com.prisavex.awe.utils

enum class HTMLBulletType {
    Arrow, Circle, None
}
