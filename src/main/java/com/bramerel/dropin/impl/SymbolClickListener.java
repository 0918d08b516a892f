/*
 * Sends a clicked annotation symbol to one of two static handlers chosen by index, and returns
 * that handler's boolean to the annotation plugin.
 */
package com.bramerel.dropin.impl;

import com.mapbox.mapboxsdk.plugins.annotation.Annotation;
import com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;

public final class SymbolClickListener implements OnSymbolClickListener {
    public final MapControllerImp controller;
    public final int index;
    public SymbolClickListener(MapControllerImp controller, int index) {
        this.index = index;
        this.controller = controller;
    }
    @Override
    public final boolean onAnnotationClick(Annotation annotation) {
        // The annotation is cast to Symbol, which holds because the listener is registered as an
        // OnSymbolClickListener. Index 0 goes to MapControllerImp$getSymbolManager$1, and any
        // other index goes to MapControllerImp.
        switch (index) {
            case 0:
                return MapControllerImp$getSymbolManager$1.onPermanentSymbolClick(this.controller,(Symbol)annotation);
            default:
                return MapControllerImp.handlePermanentSymbolClick(this.controller,(Symbol)annotation);
        }
    }
}
