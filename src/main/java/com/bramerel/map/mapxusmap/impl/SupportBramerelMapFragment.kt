/*
 * Hosts an externally created map view inside a fragment and passes each lifecycle event to that
 * view and, once it exists, to the map object. The view is attached through newInstance and
 * returned from onCreateView. onViewCreated starts the view and asks a provider for the map
 * asynchronously. Callers who ask for the map before it is ready are queued and all notified when
 * it arrives, and later callers are answered at once.
 */
package com.bramerel.map.mapxusmap.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mapbox.mapboxsdk.maps.MapView
import com.bramerel.map.mapxusmap.api.map.MapViewProvider
import com.bramerel.map.mapxusmap.api.map.BramerelMap
import com.bramerel.map.mapxusmap.api.map.interfaces.OnBramerelMapReadyCallback

class SupportBramerelMapFragment : Fragment() {
    private var mapViewProvider: MapViewProvider? = null
    private var bramerelMap: BramerelMap? = null
    /**
     * Callers waiting for the map. The list is emptied when the view is destroyed, so any callback
     * still queued at that point is dropped without being called.
     */
    private val mapxusmapReadyCallbackList = ArrayList<OnBramerelMapReadyCallback>()
    /**
     * Set by newInstance. A fragment that the system recreates through the no-argument constructor
     * gets a new map view in onCreateView, which every lifecycle override then reads.
     */
    private lateinit var map: MapView

    public fun getBramerelMapAsync(onBramerelMapReadyCallback: OnBramerelMapReadyCallback) {
        // The map is reset only when the view is destroyed, so until then every call after it is
        // delivered invokes the callback synchronously.
        if (bramerelMap == null) {
            mapxusmapReadyCallbackList.add(onBramerelMapReadyCallback)
        } else {
            onBramerelMapReadyCallback.onBramerelMapReady(bramerelMap!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (!::map.isInitialized) map = MapView(inflater.context)
        return map
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapViewProvider?.onDestroy()
        mapViewProvider = null
        bramerelMap = null
        map.onDestroy()
        mapxusmapReadyCallbackList.clear()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        map.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        map.onPause()
        bramerelMap?.onPause()
    }

    override fun onResume() {
        super.onResume()
        map.onResume()
        bramerelMap?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        map.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        map.onStart()
    }

    override fun onStop() {
        super.onStop()
        map.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        map.onCreate(savedInstanceState)
        mapViewProvider = MapboxMapViewProvider(requireContext(), map)
        // The map is stored before the queued callbacks run. Any getBramerelMapAsync call made after
        // this point is answered immediately instead of joining the list.
        mapViewProvider?.getBramerelMapAsync {
            bramerelMap = it
            mapxusmapReadyCallbackList.forEach { i ->
                i.onBramerelMapReady(it)
            }
        }
    }

    companion object {
        /**
         * Returns a new instance of the fragment [SupportBramerelMapFragment].
         *
         * @return The created fragment.
         */
        @JvmStatic
        fun newInstance(mapView: MapView) = SupportBramerelMapFragment().apply {
            map = mapView
        }
    }

}
