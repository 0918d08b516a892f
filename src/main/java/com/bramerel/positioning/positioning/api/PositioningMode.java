/*
 * Deprecated positioning mode of the option; the engine only logs it.
 */
package com.bramerel.positioning.positioning.api;

@Deprecated
public enum PositioningMode {
}
