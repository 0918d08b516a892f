/*
 * Holds one turn-by-turn step of a route: Gson fills the fields from JSON, using the snake_case
 * keys given in @SerializedName and the field name for the rest, and the setters can fill them
 * too. The object can then be moved across Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order, because a Parcel is read
 * back by position and not by name. CREATOR is the entry point Android uses to rebuild instances,
 * including inside PathDto's instruction list.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;

import java.util.Arrays;
import java.util.List;

/**
 * Instruction to the next point
 */
public class InstructionDto implements Parcelable {

  /**
   * Maps the JSON key "venue_id"; it stays null when the key is absent, so callers must check for
   * null.
   */
  @SerializedName("venue_id")
  @Nullable private String venueId;

  /**
   * short human readable text description of the path, like a go to direction
   */
  private String text;

  @SerializedName("building_id")
  @Nullable private String buildingId;

  @Nullable private String ordinal;

  /**
   * the current distance of all legs of the path
   */
  private Double distance;

  /**
   * the heading in degree
   */
  private Double heading;

  /**
   * the sign describing what instruction to give
   */
  private Integer sign;

  /**
   * the [a,b] index in the points array of the related points for this instruction
   */
  private Integer[] interval;

  private List<IndoorLatLng> indoorPoints;

  /**
   * the time the path takes to "travel" it with the given vehicle
   */
  private Long time;

  @SerializedName("floor_id")
  @Nullable private String floorId;

  private String type;

  /**
   * street name of instruction
   */
  @SerializedName("street_name") private String streetName;

  @Nullable
  public String getBuildingId() {
    return buildingId;
  }

  public Double getDistance() {
    return distance;
  }

  @Nullable
  public String getFloorId() {
    return floorId;
  }

  public Double getHeading() {
    return heading;
  }

  public List<IndoorLatLng> getIndoorPoints() {
    return indoorPoints;
  }

  public Integer[] getInterval() {
    return interval;
  }

  @Nullable
  public String getOrdinal() {
    return ordinal;
  }

  public Integer getSign() {
    return sign;
  }

  public String getStreetName() {
    return streetName;
  }

  public String getText() {
    return text;
  }

  public Long getTime() {
    return time;
  }

  public String getType() {
    return type;
  }

  @Nullable
  public String getVenueId() {
    return venueId;
  }

  public void setBuildingId(@Nullable String buildingId) {
    this.buildingId = buildingId;
  }

  public void setDistance(Double distance) {
    this.distance = distance;
  }

  public void setFloorId(@Nullable String floorId) {
    this.floorId = floorId;
  }

  public void setHeading(Double heading) {
    this.heading = heading;
  }

  public void setIndoorPoints(
      List<IndoorLatLng> indoorPoints) {
    this.indoorPoints = indoorPoints;
  }

  public void setInterval(Integer[] interval) {
    this.interval = interval;
  }

  public void setOrdinal(@Nullable String ordinal) {
    this.ordinal = ordinal;
  }

  public void setSign(Integer sign) {
    this.sign = sign;
  }

  public void setStreetName(String streetName) {
    this.streetName = streetName;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setTime(Long time) {
    this.time = time;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setVenueId(@Nullable String venueId) {
    this.venueId = venueId;
  }

  @Override
  public String toString() {
    // Uses Arrays.toString for interval because an array's own toString prints only its type and
    // identity hash, not the two indices.
    return "InstructionDto{" +
        "venueId='" + venueId + '\'' +
        ", ordinal='" + ordinal + '\'' +
        ", buildingId='" + buildingId + '\'' +
        ", distance=" + distance +
        ", heading=" + heading +
        ", sign=" + sign +
        ", interval=" + Arrays.toString(interval) +
        ", indoorPoints=" + indoorPoints +
        ", text='" + text + '\'' +
        ", time=" + time +
        ", floorId='" + floorId + '\'' +
        ", type='" + type + '\'' +
        ", streetName='" + streetName + '\'' +
        '}';
  }

  @Override
  public int describeContents() {
    // Returns 0 because no field holds a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The fields are written as buildingId, venueId, ordinal, distance, heading, sign, interval,
    // indoorPoints, text, time, floorId, type, streetName; the Parcel constructor must read them in this same
    // order, or every later field is read from the wrong slot.
    dest.writeString(this.buildingId);
    dest.writeString(this.venueId);
    dest.writeString(this.ordinal);
    // Boxed numbers go through writeValue, which writes a type tag before the value, so a null
    // Double, Integer or Long comes back as null instead of failing or turning into 0.
    dest.writeValue(this.distance);
    dest.writeValue(this.heading);
    dest.writeValue(this.sign);
    // writeArray writes the length and then each element as a tagged value; a null array is
    // written as a marker that reads back as null.
    dest.writeArray(this.interval);
    dest.writeList(this.indoorPoints);
    dest.writeString(this.text);
    dest.writeValue(this.time);
    dest.writeString(this.floorId);
    dest.writeString(this.type);
    dest.writeString(this.streetName);
  }

  /**
   * Needed by Gson and by callers that fill the object through the setters.
   */
  public InstructionDto() {
  }

  public InstructionDto(Parcel in) {
    this.buildingId = in.readString();
    this.venueId = in.readString();
    this.ordinal = in.readString();
    // readValue returns Object, so the result is cast to the type that writeValue stored in this
    // slot.
    this.distance = (Double) in.readValue(Double.class.getClassLoader());
    this.heading = (Double) in.readValue(Double.class.getClassLoader());
    this.sign = (Integer) in.readValue(Integer.class.getClassLoader());
    // readArray always yields an Object[], so copy it into the typed array
    Object[] intervalValues = in.readArray(Integer[].class.getClassLoader());
    // The null check handles a null array written by writeToParcel. Otherwise Arrays.copyOf turns
    // the Object[] into an Integer[]: for example Object[]{3, 5} becomes Integer[]{3, 5}. An
    // element that is not an Integer would throw ArrayStoreException here.
    this.interval = intervalValues == null ? null
        : Arrays.copyOf(intervalValues, intervalValues.length, Integer[].class);
    this.indoorPoints = in.readArrayList(IndoorLatLng.class.getClassLoader());
    this.text = in.readString();
    this.time = (Long) in.readValue(Long.class.getClassLoader());
    this.floorId = in.readString();
    this.type = in.readString();
    this.streetName = in.readString();
  }

  /**
   * Android looks up a public static field named CREATOR to rebuild the object; newArray lets it
   * size typed arrays of this class.
   */
  public static final Parcelable.Creator<InstructionDto> CREATOR = new Parcelable.Creator<InstructionDto>() {
    @Override
    public InstructionDto createFromParcel(Parcel source) {
      return new InstructionDto(source);
    }

    @Override
    public InstructionDto[] newArray(int size) {
      return new InstructionDto[size];
    }
  };
}
