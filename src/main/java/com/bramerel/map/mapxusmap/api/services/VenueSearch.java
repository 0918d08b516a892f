/*
 * Wraps a venue search implementation from the map service provider and checks options before
 * forwarding each search to it. newInstance stores the provider's implementation. Each search
 * throws IllegalStateException if that implementation is null and IllegalArgumentException if a
 * required option field is missing. Otherwise it returns the implementation's boolean. Every
 * search has two overloads: one without a listener, and one that passes a per-call listener
 * straight through. destroy forwards to the implementation at most once.
 */
package com.bramerel.map.mapxusmap.api.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramerel.map.mapxusmap.api.map.BramerelMapContext;
import com.bramerel.map.mapxusmap.api.services.interfaces.IVenueSearch;
import com.bramerel.map.mapxusmap.api.services.model.BoundSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.DetailSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.GlobalSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.NearbySearchOption;
import com.bramerel.map.mapxusmap.api.services.model.VenueSearchOption;
import com.bramerel.map.mapxusmap.api.services.model.venue.VenueResult;

public class VenueSearch {

    /**
     * Message for the IllegalStateException that every search and the listener setter throw when
     * the implementation is null.
     */
    private static final String SEARCHER_NULL_INFO = "searcher is null, please call newInstance first.";

    /**
     * Set by the first destroy call so later calls skip the implementation; nothing else reads it.
     */
    private boolean destroyed = false;
    private final IVenueSearch venueSearchImpl;

    private VenueSearch(IVenueSearch venueSearch) {
        venueSearchImpl = venueSearch;
    }

    /**
     * Create a new VenueSearch instance
     */
    public static VenueSearch newInstance(){
        IVenueSearch venueSearch = BramerelMapContext.getMapServiceProvider().getVenueSearch();
        return new VenueSearch(venueSearch);
    }

    /**
     * VenueSearch result listener
     */
    public interface VenueSearchResultListener {
        /**
         * Called with the venue search result.
         * @param venueResult
         * Venue search result. It is always not null.
         * @see VenueResult
         */
        void onGetVenueResult(@NonNull VenueResult venueResult);
    }

    /**
     * Call this method to release the resources.
     */
    public void destroy() {
        if (!destroyed){
            destroyed = true;
            if (venueSearchImpl != null) {
                venueSearchImpl.destroy();
            }
        }
    }


    /**
     * Search venues by option
     *
     * @param searchOption {@link VenueSearchOption}
     */
    public boolean searchVenueByOption(@NonNull VenueSearchOption searchOption) {
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        // The option is forwarded without any field checks, unlike the bound, global, nearby and
        // detail searches.
        return venueSearchImpl.searchVenueByOption(searchOption);
    }

    /**
     * Search venues by option with listener
     */
    public boolean searchVenueByOption(@NonNull VenueSearchOption searchOption, @NonNull VenueSearchResultListener listener){
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        // The listener is passed on without a null check here.
        return venueSearchImpl.searchVenueByOption(searchOption, listener);
    }

    /**
     * Search venues in bound
     */
    public boolean searchInBound(@NonNull BoundSearchOption boundSearchOption) {
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        // Both the bound and the keyword are required, and the listener overload below applies the
        // same check. No other fields of the option are inspected.
        if (boundSearchOption.mBound == null || boundSearchOption.mKeyword == null) {
            throw new IllegalArgumentException("option or bound or keyword can not be null");
        }
        return venueSearchImpl.searchInBound(boundSearchOption);
    }

    /**
     * Search venues in bound by option with listener
     */
    public boolean searchInBound(@NonNull BoundSearchOption boundSearchOption, @NonNull VenueSearchResultListener listener){
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        if (boundSearchOption.mBound == null || boundSearchOption.mKeyword == null) {
            throw new IllegalArgumentException("option or bound or keyword can not be null");
        }
        return venueSearchImpl.searchInBound(boundSearchOption, listener);
    }

    /**
     * Search venues globally
     */
    public boolean searchInGlobal(@NonNull GlobalSearchOption globalSearchOption) {
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        // Only the keyword is required for a global search; no bound is involved.
        if ( globalSearchOption.mKeyword == null) {
            throw new IllegalArgumentException("option or bound or keyword can not be null");
        }
        return venueSearchImpl.searchInGlobal(globalSearchOption);
    }


    /**
     * Search venues globally by option with listener
     */
    public boolean searchInGlobal(@NonNull GlobalSearchOption globalSearchOption, @NonNull VenueSearchResultListener listener){
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        if ( globalSearchOption.mKeyword == null) {
            throw new IllegalArgumentException("option or bound or keyword can not be null");
        }
        return venueSearchImpl.searchInGlobal(globalSearchOption, listener);
    }

    /**
     * Search nearby venues with location; returns false unless the distance is positive.
     */
    public boolean searchNearby(@NonNull NearbySearchOption nearbySearchOption) {
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        // A missing location or keyword throws, while a bad distance only makes the method return
        // false, so callers must handle both outcomes.
        if (nearbySearchOption.mLocation == null || nearbySearchOption.mKeyword == null) {
            throw new IllegalArgumentException("option or location or keyword can not be null");
        }
        // Written as a negation, so any distance not strictly greater than zero returns false
        // without calling the implementation. For example, 0 or -50 returns false, while 200 is
        // forwarded.
        if (!(nearbySearchOption.mDistance > 0.0)) {
            return false;

        }
        return venueSearchImpl.searchNearby(nearbySearchOption);
    }

    /**
     * Search nearby venues with location; returns false unless the distance is positive.
     */
    public boolean searchNearby(@NonNull NearbySearchOption nearbySearchOption, @NonNull VenueSearchResultListener listener) {
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        // Same checks as the single-argument overload; the listener is forwarded only when the
        // distance is positive.
        if (nearbySearchOption.mLocation == null || nearbySearchOption.mKeyword == null) {
            throw new IllegalArgumentException("option or location or keyword can not be null");
        }
        if (!(nearbySearchOption.mDistance > 0.0)) {
            return false;

        }
        return venueSearchImpl.searchNearby(nearbySearchOption, listener);
    }

    /**
     * Search venue detail information with id or ids
     */
    public boolean searchVenueDetail(@NonNull DetailSearchOption detailSearchOption) {
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        // Passes when either id or ids is set, including when both are; which one takes precedence
        // is left to the implementation.
        if (detailSearchOption.id == null && detailSearchOption.ids == null) {
            throw new IllegalArgumentException("option or id can not be null");
        }
        return venueSearchImpl.searchVenueDetail(detailSearchOption);
    }

    /**
     * Search venue detail information with id or ids
     */
    public boolean searchVenueDetail(@NonNull DetailSearchOption detailSearchOption, @NonNull VenueSearchResultListener listener) {
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        if (detailSearchOption.id == null && detailSearchOption.ids == null) {
            throw new IllegalArgumentException("option or id can not be null");
        }
        return venueSearchImpl.searchVenueDetail(detailSearchOption, listener);
    }

    /**
     * Set a venue search result listener
     * @param listener
     */
    public void setVenueSearchResultListener(@Nullable VenueSearchResultListener listener) {
        if (venueSearchImpl == null) {
            throw new IllegalStateException(SEARCHER_NULL_INFO);
        }
        // A null listener throws, so a listener once set cannot be cleared through this method.
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null");
        }
        venueSearchImpl.setVenueSearchResultListener(listener);
    }



}
