/*
 * Which side of a bubble its arrow points out of: 0 left, 1 right, 2 top, 3 bottom.
 */
package com.bramerel.map.mapxusmap

enum class ArrowDirection(val value: Int) {
    LEFT(0),
    RIGHT(1),
    TOP(2),
    BOTTOM(3)
}
