/*
 * Lists the two locate modes, and allModes returns both in declaration order.
 */
package com.bramerel.positioning.positioning;

/**
 * 定位模式
 */
public enum LocateMode {

    GLOBAL_LOCATE,

    SINGLE_FLOOR_LOCATE;

    public static LocateMode[] allModes() {
        return new LocateMode[]{GLOBAL_LOCATE, SINGLE_FLOOR_LOCATE};
    }
}
