/*
 * Public entry point for building searches: by option, in a bound, by keyword, nearby, by id.
 * Results go to a per-call BuildingResponseListener and to the shared BuildingSearchResultListener.
 */
package com.bramerel.map.mapxusmap.api.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.services.interfaces.IBuildingSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.BuildingSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingDetailResult;
import com.bramerel.map.mapxusmap.api.services.model.building.BuildingResult;

/**
 * Each search method checks the option fields it needs and then hands the call to the provider's
 * IBuildingSearch.
 */
public class BuildingSearch {

    /**
     * This is the message of the IllegalStateException that impl() throws when there is no
     * implementation.
     */
    private static final String SEARCHER_NULL_INFO = "searcher is null, please call newInstance first.";

    /**
     * This flag makes destroy() reach the implementation at most once, and repeated calls do
     * nothing.
     */
    private boolean destroyed = false;

    private final IBuildingSearch buildingSearchImpl;

    private BuildingSearch(IBuildingSearch buildingSearch) {
        buildingSearchImpl = buildingSearch;
    }

    public static BuildingSearch newInstance() {
        // The provider is asked on every newInstance call. A null implementation is still accepted
        // here and only fails on the first search or listener call, through impl().
        return new BuildingSearch(BramerelMapContext.getMapServiceProvider().getBuildingSearch());
    }

    public interface BuildingResponseListener {
        void onGetBuildingResult(@NonNull BuildingResult buildingResult);
    }

    /**
     * The shared listener adds detail results to the plain result callback that per-call listeners
     * get.
     */
    public interface BuildingSearchResultListener extends BuildingResponseListener {
        void onGetBuildingDetailResult(@NonNull BuildingDetailResult buildingDetailResult);
    }

    /**
     * Both bodies are empty, so a caller can override only the callback it needs.
     */
    public static class BuildingSearchResultListenerAdapter implements BuildingSearchResultListener {
        @Override
        public void onGetBuildingResult(@NonNull BuildingResult buildingResult) {
        }

        @Override
        public void onGetBuildingDetailResult(@NonNull BuildingDetailResult buildingDetailResult) {
        }
    }

    /**
     * Only destroy() reads the flag, and the search methods do not check it.
     */
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            if (buildingSearchImpl != null) {
                buildingSearchImpl.destroy();
            }
        }
    }

    public boolean searchBuildingByOption(@NonNull BuildingSearchOption searchOption) {
        return impl().searchBuildingByOption(searchOption);
    }

    /**
     * The per-call listener may be null and is passed to the implementation unchanged.
     */
    public boolean searchBuildingByOption(@NonNull BuildingSearchOption searchOption, @Nullable BuildingResponseListener listener) {
        return impl().searchBuildingByOption(searchOption, listener);
    }

    public boolean searchInBound(@NonNull BoundSearchOption boundSearchOption) {
        // Only a null mBound gets this IllegalArgumentException. A null option fails on the field
        // read itself, with a NullPointerException.
        if (boundSearchOption.mBound == null) {
            throw new IllegalArgumentException("option or bound can not be null");
        }
        return impl().searchInBound(boundSearchOption);
    }

    public boolean searchInBound(@NonNull BoundSearchOption boundSearchOption, @Nullable BuildingResponseListener listener) {
        if (boundSearchOption.mBound == null) {
            throw new IllegalArgumentException("option or bound can not be null");
        }
        return impl().searchInBound(boundSearchOption, listener);
    }

    /**
     * Global search checks no fields before forwarding.
     */
    public boolean searchInGlobal(@NonNull GlobalSearchOption globalSearchOption) {
        return impl().searchInGlobal(globalSearchOption);
    }

    public boolean searchInGlobal(@NonNull GlobalSearchOption globalSearchOption, @Nullable BuildingResponseListener listener) {
        return impl().searchInGlobal(globalSearchOption, listener);
    }

    public boolean searchNearby(@NonNull NearbySearchOption nearbySearchOption) {
        // As with bounds, only mLocation is checked, and a null option fails on the field read.
        if (nearbySearchOption.mLocation == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        return impl().searchNearby(nearbySearchOption);
    }

    public boolean searchNearby(@NonNull NearbySearchOption nearbySearchOption, @Nullable BuildingResponseListener listener) {
        if (nearbySearchOption.mLocation == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        return impl().searchNearby(nearbySearchOption, listener);
    }

    public boolean searchBuildingDetail(@NonNull DetailSearchOption detailSearchOption) {
        // Either a single id or a list of ids is enough, and only both being null is rejected.
        if (detailSearchOption.id == null && detailSearchOption.ids == null) {
            throw new IllegalArgumentException("option or id can not be null");
        }
        return impl().searchBuildingDetail(detailSearchOption);
    }

    public boolean searchBuildingDetail(@NonNull DetailSearchOption detailSearchOption, @Nullable BuildingResponseListener listener) {
        if (detailSearchOption.id == null && detailSearchOption.ids == null) {
            throw new IllegalArgumentException("option or id can not be null");
        }
        return impl().searchBuildingDetail(detailSearchOption, listener);
    }

    /**
     * The listener is set on the implementation, not per call.
     */
    public void setBuildingSearchResultListener(@NonNull BuildingSearchResultListener listener) {
        impl().setBuildingSearchResultListener(listener);
    }

    /**
     * Every public call except destroy() goes through this method, so a null implementation
     * surfaces here as an IllegalStateException.
     */
    private IBuildingSearch impl() {
        if (buildingSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        return buildingSearchImpl;
    }
}
