/*
 * Adapts an underlying location engine to the Mapbox location callback types, with T as the
 * engine's own listener type. requestLocation turns a Mapbox callback into a T, which is then
 * passed to requestLocationUpdatesForCallback and later to removeCallback, so the same T object
 * must be kept to stop those updates. Update and last-location calls declare SecurityException for
 * callers without location permission.
 */
package com.bramerel.map.mapxusmap;

import android.app.PendingIntent;
import android.os.Looper;

import com.mapbox.mapboxsdk.location.engine.LocationEngineCallback;
import com.mapbox.mapboxsdk.location.engine.LocationEngineRequest;
import com.mapbox.mapboxsdk.location.engine.LocationEngineResult;

public interface LocationEngineAdapter<T> {

	/**
	 * Creates the engine-specific listener for the given callback.
	 */
	T requestLocation(LocationEngineCallback<LocationEngineResult> callback);

	void requestLocationUpdatesForCallback(LocationEngineRequest request, T callback, Looper looper) throws SecurityException;

	void requestLocationUpdates(LocationEngineRequest request, PendingIntent pendingIntent) throws SecurityException;

	void removeLocationUpdates(PendingIntent pendingIntent);

	void removeCallback(T t);

	void getLastLocation(LocationEngineCallback<LocationEngineResult> cb) throws SecurityException;
}
