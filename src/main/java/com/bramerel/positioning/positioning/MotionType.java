/*
 * Walking and Standing motion states, each storing a label equal to its name.
 */
package com.bramerel.positioning.positioning;

public enum MotionType {
    Walking("Walking"),
    Standing("Standing");

    private final String label;

    MotionType(String label) {
        this.label = label;
    }
}
