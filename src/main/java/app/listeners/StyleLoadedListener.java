/*
 * Routes a loaded map style to one of three static handlers, picked by the kind code given at
 * construction; the target must be of the type that code expects.
 */
package app.listeners;

import com.mapbox.mapboxsdk.maps.Style;
import com.bramerel.map.mapxusmap.h0_2;
import com.bramerel.map.mapxusmap.impl.MapboxMapViewProvider;

public final class StyleLoadedListener implements Style.OnStyleLoaded {
    public final int kind;
    public final Object target;

    public StyleLoadedListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        switch (this.kind) {
            case 0:
                h0_2.b((h0_2) this.target, style);
                return;
            case 1:
                h0_2.a((h0_2) this.target, style);
                return;
            // Every kind other than 0 and 1 lands here, so the target must be a map view provider.
            default:
                MapboxMapViewProvider.a((MapboxMapViewProvider) this.target, style);
                return;
        }
    }
}
