/*
 * Public entry point for POI searches: by option, in a bound, nearby, in a site, by id, by
 * orientation, and the categories of a site. Results go to a per-call listener and to the shared
 * PoiSearchResultListener.
 */
package com.bramerel.map.mapxusmap.api.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.services.interfaces.IPoiSearch;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiBoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiCategorySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiInSiteSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiNearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiOrientationSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.PoiSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiCategoryResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiOrientationResult;
import com.bramerel.map.mapxusmap.api.services.model.poi.PoiResult;

public class PoiSearch {

    /**
     * Message for the IllegalStateException that impl() throws when no implementation was
     * supplied.
     */
    private static final String SEARCHER_NULL_INFO = "searcher is null, please call newInstance first.";

    /**
     * Lets destroy forward to the implementation at most once. Only destroy reads or sets this
     * flag.
     */
    private boolean destroyed = false;

    /**
     * Set once by the private constructor. It can be null if the service provider returned null,
     * and impl() checks for that case.
     */
    private final IPoiSearch poiSearchImpl;

    /**
     * Private, so instances come only from newInstance.
     */
    private PoiSearch(IPoiSearch poiSearch) {
        poiSearchImpl = poiSearch;
    }

    /**
     * Takes the implementation from BramerelMapContext's service provider at call time.
     */
    public static PoiSearch newInstance() {
        return new PoiSearch(BramerelMapContext.getMapServiceProvider().getPoiSearch());
    }

    public interface PoiResponseListener {
        void onGetPoiResult(PoiResult poiResult);
    }

    public interface PoiDetailResponseListener {
        void onGetPoiDetailResult(PoiDetailResult poiDetailResult);
    }

    public interface PoiOrientationResponseListener {
        void onGetPoiByOrientationResult(PoiOrientationResult poiOrientationResult);
    }

    public interface PoiCategoriesResponseListener {
        void onPoiCategoriesResult(PoiCategoryResult poiCategoryResult);
    }

    /**
     * Joins all four callbacks into one type, so a single object can be passed to
     * setPoiSearchResultListener.
     */
    public interface PoiSearchResultListener extends PoiResponseListener, PoiDetailResponseListener,
            PoiOrientationResponseListener, PoiCategoriesResponseListener {
    }

    /**
     * Every callback has an empty body, so callers override only the results they handle.
     */
    public static class PoiSearchResultListenerAdapter implements PoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiByOrientationResult(PoiOrientationResult poiOrientationResult) {
        }

        @Override
        public void onPoiCategoriesResult(PoiCategoryResult poiCategoryResult) {
        }
    }

    /**
     * A second call does nothing. A null implementation is skipped here without throwing, unlike
     * the search methods, which throw through impl().
     */
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            if (poiSearchImpl != null) {
                poiSearchImpl.destroy();
            }
        }
    }

    public void setPoiSearchResultListener(@NonNull PoiSearchResultListener listener) {
        impl().setPoiSearchResultListener(listener);
    }

    public boolean searchPoiByOption(@NonNull PoiSearchOption option) {
        return impl().searchPoiByOption(option);
    }

    public boolean searchPoiByOption(@NonNull PoiSearchOption option, @Nullable PoiResponseListener listener) {
        return impl().searchPoiByOption(option, listener);
    }

    /**
     * Only mBound is checked here; keyword, category and the site ids go through as they are. A
     * null option fails with NullPointerException on the field read, before
     * IllegalArgumentException can be thrown.
     */
    public boolean searchInBound(@NonNull PoiBoundSearchOption option) {
        if (option.mBound == null) {
            throw new IllegalArgumentException("option or bound can not be null");
        }
        return impl().searchInBound(option);
    }

    public boolean searchInBound(@NonNull PoiBoundSearchOption option, @Nullable PoiResponseListener listener) {
        if (option.mBound == null) {
            throw new IllegalArgumentException("option or bound can not be null");
        }
        return impl().searchInBound(option, listener);
    }

    /**
     * Only mLocation is required; keyword, radius and floor filters may stay unset.
     */
    public boolean searchNearby(@NonNull PoiNearbySearchOption option) {
        if (option.mLocation == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        return impl().searchNearby(option);
    }

    public boolean searchNearby(@NonNull PoiNearbySearchOption option, @Nullable PoiResponseListener listener) {
        if (option.mLocation == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        return impl().searchNearby(option, listener);
    }

    public boolean searchPoiInSite(@NonNull PoiInSiteSearchOption option) {
        return impl().searchPoiInSite(option);
    }

    public boolean searchPoiInSite(@NonNull PoiInSiteSearchOption option, @Nullable PoiResponseListener listener) {
        return impl().searchPoiInSite(option, listener);
    }

    /**
     * The check passes when either id or ids is set. For example, id null with an empty ids list
     * passes, because only null is tested.
     */
    public boolean searchPoiDetail(@NonNull DetailSearchOption option) {
        if (option.id == null && option.ids == null) {
            throw new IllegalArgumentException("option or id can not be null");
        }
        return impl().searchPoiDetail(option);
    }

    public boolean searchPoiDetail(@NonNull DetailSearchOption option, @Nullable PoiDetailResponseListener listener) {
        if (option.id == null && option.ids == null) {
            throw new IllegalArgumentException("option or id can not be null");
        }
        return impl().searchPoiDetail(option, listener);
    }

    /**
     * mIndoorLatLng is required; orientation, ordinal, radius and search type may stay null.
     */
    public boolean searchByOrientation(@NonNull PoiOrientationSearchOption option) {
        if (option.mIndoorLatLng == null) {
            throw new IllegalArgumentException("option or indoorLatLng can not be null");
        }
        return impl().searchByOrientation(option);
    }

    public boolean searchByOrientation(@NonNull PoiOrientationSearchOption option, @Nullable PoiOrientationResponseListener listener) {
        if (option.mIndoorLatLng == null) {
            throw new IllegalArgumentException("option or indoorLatLng can not be null");
        }
        return impl().searchByOrientation(option, listener);
    }

    /**
     * No field is checked here; the venue, building and floor ids go through as they are.
     */
    public boolean searchPoiCategoryInSite(@NonNull PoiCategorySearchOption option) {
        return impl().searchPoiCategoryInSite(option);
    }

    public boolean searchPoiCategoryInSite(@NonNull PoiCategorySearchOption option, @Nullable PoiCategoriesResponseListener listener) {
        return impl().searchPoiCategoryInSite(option, listener);
    }

    /**
     * The single access point to the implementation. It throws IllegalStateException with
     * SEARCHER_NULL_INFO instead of returning null.
     */
    private IPoiSearch impl() {
        if (poiSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        return poiSearchImpl;
    }
}
