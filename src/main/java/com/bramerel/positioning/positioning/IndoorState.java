/*
 * Indoor or outdoor verdict that WifiLocator sends for each successful HTTP reply.
 */
package com.bramerel.positioning.positioning;

public enum  IndoorState {
    INDOOR,
    OUTDOOR;
}
