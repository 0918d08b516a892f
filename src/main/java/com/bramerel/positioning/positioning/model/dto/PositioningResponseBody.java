/*
 * Answer of POST v4/sdk/positioning: code 104200200 with venue, building, floor and weighted
 * points when the scan matched, 104200404 out of the indoor service, or another code with a
 * message. WifiLocator also builds local ones (codes 101, 107) for failed calls.
 */
package com.bramerel.positioning.positioning.model.dto;

import com.bramerel.positioning.positioning.api.BramerelFloor;

import java.util.List;

public class PositioningResponseBody {

    private Integer code;
    private String message;
    private String venueId;
    private String buildingId;
    private BramerelFloor floor;
    private List<LatLon> latLons;

    public static Builder builder() {
        return new Builder();
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public BramerelFloor getFloor() {
        return floor;
    }

    public List<LatLon> getLatLons() {
        return latLons;
    }

    @Override
    public String toString() {
        return "PositioningResponseBody{code=" + code + ", message='" + message + "', venueId='" + venueId
                + "', buildingId='" + buildingId + "', floor=" + floor + ", latLons=" + latLons + "}";
    }

    public static class Builder {
        private final PositioningResponseBody body = new PositioningResponseBody();

        public Builder code(Integer code) {
            body.code = code;
            return this;
        }

        public Builder message(String message) {
            body.message = message;
            return this;
        }

        public PositioningResponseBody build() {
            return body;
        }
    }
}
