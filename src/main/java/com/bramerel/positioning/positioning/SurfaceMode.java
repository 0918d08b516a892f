/*
 * Two surface modes, Flat and NonFlat, each labelled with its own name; allValues returns a new
 * array on every call.
 */
package com.bramerel.positioning.positioning;

public enum SurfaceMode {
  Flat("Flat"),
  NonFlat("NonFlat");

  public final String label;

  SurfaceMode(String label) {
    this.label = label;
  }

  public static SurfaceMode[] allValues() {
    return new SurfaceMode[]{
        Flat,
        NonFlat
    };
  }
}
