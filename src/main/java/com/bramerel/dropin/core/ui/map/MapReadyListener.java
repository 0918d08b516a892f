/*
 * Forwards the Mapbox map-ready callback to one of two static handlers. The Compose state,
 * coroutine scope, zoom state and zoom level captured at construction are passed along with the
 * map.
 */
package com.bramerel.dropin.core.ui.map;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import kotlinx.coroutines.CoroutineScope;

public final class MapReadyListener implements OnMapReadyCallback {
    public final MutableState state;
    public final CoroutineScope scope;
    public final State zoomState;
    public final float zoomLevel;
    public final int index;
    public MapReadyListener(MutableState state, CoroutineScope scope, State zoomState, float zoomLevel, int index) {
        this.index = index;
        this.state = state;
        this.scope = scope;
        this.zoomState = zoomState;
        this.zoomLevel = zoomLevel;
    }
    @Override
    public final void onMapReady(MapboxMap map) {
        // Index 0 goes to BramerelMapKt$BramerelMap$6, and any other value, not only 1, goes to
        // BramerelMapKt$BramerelMap$7; both receive the same four captured values plus the ready map.
        switch (index) {
            case 0:
                BramerelMapKt$BramerelMap$6.onMapboxMapReady(this.state,this.scope,this.zoomState,this.zoomLevel,map);
                break;
            default:
                BramerelMapKt$BramerelMap$7.onMapboxMapReady(this.state,this.scope,this.zoomState,this.zoomLevel,map);
        }
    }
}
