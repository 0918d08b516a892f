/*
 * Base of every search result of the map services: a status code (0 means success), the kind of
 * error when the search failed and the server's error text. Parcelable so results can travel
 * between Android components; each subclass writes its own fields after these and has its own CREATOR.
 */
package com.bramerel.map.mapxusmap.api.services.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResult implements Parcelable {

    public enum ERRORNO {
        RESULT_NOT_FOUND,
        NETWORK_TIME_OUT,
        NETWORK_ERROR,
        SEARCH_OPTION_ERROR
    }

    public int status;
    public ERRORNO error;
    public String errorMessage;

    public SearchResult() {
    }

    protected SearchResult(Parcel in) {
        status = in.readInt();
        int e = in.readInt();
        error = e < 0 ? null : ERRORNO.values()[e];
        errorMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(error == null ? -1 : error.ordinal());
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchResult> CREATOR = new Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel in) {
            return new SearchResult(in);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
}
