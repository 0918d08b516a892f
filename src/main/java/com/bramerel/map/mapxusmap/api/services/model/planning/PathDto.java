/*
 * Describes one route alternative: its total distance and time, bounding box, line geometry,
 * indoor points, the points that were requested and the ordered InstructionDto steps. Gson or the
 * setters fill it, and the Parcelable methods carry it between components. writeToParcel and the
 * Parcel constructor go through the fields in the same fixed order. Each nested list is rebuilt by
 * its element type's CREATOR, so a PathDto read from a Parcel rebuilds every instruction through
 * InstructionDto's Parcel constructor.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.IndoorLatLng;

import java.util.Arrays;
import java.util.List;

/**
 * Description of the path
 */
public class PathDto implements Parcelable {

  /**
   * the total distance
   */
  private Double distance;

  /**
   * the total time of all instructions when following this path
   */
  private Long time;

  /**
   * the bounding box of this path
   */
  private Double[] bbox;

  /**
   * The geometry of the route
   */
  private LineString points;

  /**
   * indoor points along the journey
   */
  private List<IndoorLatLng> indoorPoints;

  /**
   * the requested points of the route
   */
  private List<RoutePlanningPoint> requestPoints;

  /**
   * the list of instructions for this path
   */
  private List<InstructionDto> instructions;

  public Double[] getBbox() {
    return bbox;
  }

  public Double getDistance() {
    return distance;
  }

  public List<IndoorLatLng> getIndoorPoints() {
    return indoorPoints;
  }

  public List<InstructionDto> getInstructions() {
    return instructions;
  }

  public LineString getPoints() {
    return points;
  }

  public List<RoutePlanningPoint> getRequestPoints() {
    return requestPoints;
  }

  public Long getTime() {
    return time;
  }

  public void setBbox(Double[] bbox) {
    this.bbox = bbox;
  }

  public void setDistance(Double distance) {
    this.distance = distance;
  }

  public void setIndoorPoints(List<IndoorLatLng> indoorPoints) {
    this.indoorPoints = indoorPoints;
  }

  public void setInstructions(
      List<InstructionDto> instructions) {
    this.instructions = instructions;
  }

  public void setPoints(LineString points) {
    this.points = points;
  }

  public void setRequestPoints(
      List<RoutePlanningPoint> requestPoints) {
    this.requestPoints = requestPoints;
  }

  public void setTime(Long time) {
    this.time = time;
  }

  @Override
  public String toString() {
    // Arrays.toString is needed so that the bbox values are printed instead of the array's
    // identity hash.
    return "PathDto{" +
        "distance=" + distance +
        ", time=" + time +
        ", bbox=" + Arrays.toString(bbox) +
        ", points=" + points +
        ", indoorPoints=" + indoorPoints +
        ", requestPoint=" + requestPoints +
        ", instructions=" + instructions +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order here is distance, time, bbox, points, indoorPoints, requestPoints, instructions,
    // and the Parcel constructor must read them back in this exact order.
    dest.writeValue(this.distance);
    dest.writeValue(this.time);
    dest.writeArray(this.bbox);
    // writeParcelable stores the class name before the contents, which is why readParcelable needs
    // a class loader that can find LineString; a null geometry reads back as null.
    dest.writeParcelable(this.points, flags);
    // writeTypedList does not store the element class, so the reader must pass the matching
    // CREATOR; a null list is written as -1 and createTypedArrayList turns it back into null.
    dest.writeTypedList(this.indoorPoints);
    dest.writeTypedList(this.requestPoints);
    dest.writeTypedList(this.instructions);
  }

  public PathDto() {
  }

  public PathDto(Parcel in) {
    this.distance = (Double) in.readValue(Double.class.getClassLoader());
    this.time = (Long) in.readValue(Long.class.getClassLoader());
    // readArray always yields an Object[], so copy it into the typed array
    Object[] bboxValues = in.readArray(Double[].class.getClassLoader());
    // writeArray of a null bbox reads back as null; otherwise the Object[] is copied into a
    // Double[] of the same length, and an element of another type would throw ArrayStoreException.
    this.bbox = bboxValues == null ? null
        : Arrays.copyOf(bboxValues, bboxValues.length, Double[].class);
    this.points = in.readParcelable(LineString.class.getClassLoader());
    this.indoorPoints = in.createTypedArrayList(IndoorLatLng.CREATOR);
    this.requestPoints = in.createTypedArrayList(RoutePlanningPoint.CREATOR);
    // Rebuilds each step through InstructionDto.CREATOR, which calls InstructionDto's Parcel
    // constructor.
    this.instructions = in.createTypedArrayList(InstructionDto.CREATOR);
  }

  public static final Parcelable.Creator<PathDto> CREATOR = new Parcelable.Creator<PathDto>() {
    @Override
    public PathDto createFromParcel(Parcel source) {
      return new PathDto(source);
    }

    @Override
    public PathDto[] newArray(int size) {
      return new PathDto[size];
    }
  };
}
