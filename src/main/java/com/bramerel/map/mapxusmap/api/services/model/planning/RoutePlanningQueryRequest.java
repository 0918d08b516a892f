/*
 * Builds the input for a route query: an ordered list of points plus locale and vehicle strings,
 * which default to "en" and "foot". Constructors that take a List keep the caller's list object
 * itself, so later changes to that list show up in the request. The point constructors instead
 * append to the field's own ArrayList. validate() returns true only when the list is not empty and
 * neither string is null or empty. The Parcelable methods write and read the points, then locale,
 * then vehicle.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The request contains the route points, followed by the suitable locale and vehicle.
 */
public class RoutePlanningQueryRequest implements Parcelable {

  /**
   * Starts as an empty ArrayList so the point constructors can append right away; a default
   * instance therefore fails validate() until points are added.
   */
  private List<RoutePlanningPoint> points = new ArrayList<>();
  private String locale = "en";
  private String vehicle = "foot";

  /**
   * Instantiates a new empty Route planning query request.
   */
  public RoutePlanningQueryRequest() {
  }

  /**
   * Instantiates a new Route planning query request.
   *
   * @param points the points
   */
  public RoutePlanningQueryRequest(@NonNull List<RoutePlanningPoint> points) {
    // Stores the given list without copying it, so the caller and this request share one list.
    this.points = points;
  }

  /**
   * Instantiates a new Route planning query request.
   *
   * @param points  the points
   * @param vehicle the vehicle
   * @param locale  the locale
   */
  public RoutePlanningQueryRequest(@NonNull List<RoutePlanningPoint> points, @NonNull String vehicle, @NonNull String locale) {
    this.points = points;
    this.locale = locale;
    this.vehicle = vehicle;
  }

  /**
   * Instantiates a new Route planning query request.
   *
   * @param start the start
   * @param end   the end
   */
  public RoutePlanningQueryRequest(@NonNull RoutePlanningPoint start, @NonNull RoutePlanningPoint end) {
    // Start is added before end, so the list order is the travel order.
    this.points.add(start);
    this.points.add(end);
  }

  /**
   * Instantiates a new Route planning query request.
   *
   * @param from    the from point
   * @param to      the to point
   * @param via     the via points
   * @param vehicle the vehicle
   * @param locale  the locale
   */
  public RoutePlanningQueryRequest(@NonNull RoutePlanningPoint from, @NonNull RoutePlanningPoint to,
      @NonNull List<RoutePlanningPoint> via,
      @NonNull String vehicle, @NonNull String locale) {
    // The points are ordered as from, then every via point in list order, then to: from A, via [B,
    // C], to D gives [A, B, C, D]. An empty via list gives just [from, to].
    this.points.add(from);
    this.points.addAll(via);
    this.points.add(to);
    this.locale = locale;
    this.vehicle = vehicle;
  }

  /**
   * Get the locale
   *
   * @return the locale
   */
  @NonNull
  public String getLocale() {
    return locale;
  }

  /**
   * Get points of the route planning
   *
   * @return the points
   */
  public List<RoutePlanningPoint> getPoints() {
    // Returns the live list, so adding to it changes this request.
    return points;
  }

  /**
   * Get the searched vehicle
   *
   * @return the vehicle
   */
  @NonNull
  public String getVehicle() {
    return vehicle;
  }

  /**
   * Set the locale
   *
   * @param locale the locale
   */
  public void setLocale(@NonNull String locale) {
    this.locale = locale;
  }

  /**
   * Set the points of the route planning
   *
   * @param points the points
   */
  public void setPoints(@NonNull List<RoutePlanningPoint> points) {
    // Replaces the list reference without copying it; passing null would make validate() throw
    // NullPointerException when it calls points.isEmpty().
    this.points = points;
  }

  /**
   * Set the vehicle
   *
   * @param vehicle the vehicle
   */
  public void setVehicle(@NonNull String vehicle) {
    this.vehicle = vehicle;
  }

  /**
   * Validate the request parameters are all not empty
   *
   * @return the flag that if the request is valid (true is valid)
   */
  public boolean validate() {
    // all params are mandatory
    return !points.isEmpty() &&
        !TextUtils.isEmpty(vehicle) &&
        !TextUtils.isEmpty(locale);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Points come first, then locale, then vehicle; the Parcel constructor must read them in this
    // order.
    dest.writeTypedList(this.points);
    dest.writeString(this.locale);
    dest.writeString(this.vehicle);
  }

  public RoutePlanningQueryRequest(Parcel in) {
    // Replaces the default empty list with a new ArrayList that RoutePlanningPoint.CREATOR fills.
    this.points = in.createTypedArrayList(RoutePlanningPoint.CREATOR);
    this.locale = in.readString();
    this.vehicle = in.readString();
  }

  public static final Parcelable.Creator<RoutePlanningQueryRequest> CREATOR = new Parcelable.Creator<RoutePlanningQueryRequest>() {
    @Override
    public RoutePlanningQueryRequest createFromParcel(Parcel source) {
      return new RoutePlanningQueryRequest(source);
    }

    @Override
    public RoutePlanningQueryRequest[] newArray(int size) {
      return new RoutePlanningQueryRequest[size];
    }
  };
}
