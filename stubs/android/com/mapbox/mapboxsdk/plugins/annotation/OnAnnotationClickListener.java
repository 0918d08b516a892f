// Stand-in for the MapLibre annotation plugin interface com.mapbox.mapboxsdk.plugins.annotation.OnAnnotationClickListener (written for this project, not copied).
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnAnnotationClickListener<T extends Annotation> {
    boolean onAnnotationClick(T t);
}
