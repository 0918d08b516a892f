/*
 * Routes symbol clicks from the Mapbox annotation plugin to one of four static handlers chosen by
 * the index fixed at construction. One class serves every registration, and target must be the
 * owner object that matches that index.
 */
package com.bramerel.dropin.core.marker;

import com.mapbox.mapboxsdk.plugins.annotation.Annotation;
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.bramerel.map.mapxusmap.PointAnnotationManager;

public final class MarkerClickListener implements OnSymbolClickListener {
    public final Object target;
    public final int index;
    public MarkerClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }
    @Override
    public final boolean onAnnotationClick(Annotation annotation) {
        // Indexes 0, 1 and 2 cast target to MarkerManager, and every other index casts it to
        // PointAnnotationManager, so a mismatched pair throws ClassCastException. The handler's
        // boolean goes back to the plugin unchanged.
        switch (index) {
            case 0:
                return MarkerManager.onMarkerSymbolClick((MarkerManager)target,(Symbol)annotation);
            case 1:
                return MarkerManager.onEventSymbolClick((MarkerManager)target,(Symbol)annotation);
            case 2:
                return MarkerManager.onPoiSymbolClick((MarkerManager)target,(Symbol)annotation);
            default:
                return PointAnnotationManager.onSymbolClick((PointAnnotationManager)target,(Symbol)annotation);
        }
    }
}
