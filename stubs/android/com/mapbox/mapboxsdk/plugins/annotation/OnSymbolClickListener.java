// Stand-in for the MapLibre annotation plugin interface com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener (written for this project, not copied).
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnSymbolClickListener extends OnAnnotationClickListener<Symbol> {
}
