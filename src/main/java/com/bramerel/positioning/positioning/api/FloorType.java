/*
 * Kind of a floor: a building's own floor, or a floor shared by several buildings (a fix on a
 * shared floor carries no building id). Stored by name in the floor cache table.
 */
package com.bramerel.positioning.positioning.api;

public enum FloorType {
    FLOOR,
    SHARED_FLOOR
}
