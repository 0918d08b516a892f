/*
 * Wraps a route query outcome: the RouteResponseDto with its paths, plus the from and to points,
 * on top of the error and status it inherits from SearchResult. Callers fill it through the
 * setters. When it is passed as a Parcelable, the SearchResult part is written first and read
 * first, and this class's three fields follow it in a fixed order. A subclass that adds fields
 * would have to keep to the same pattern of super first, then its own fields.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import com.bramerel.map.mapxusmap.api.services.model.SearchResult;

/**
 * Result of the route planning service, with the help parameters to be saved.
 */
public class RoutePlanningResult extends SearchResult implements Parcelable {

  /**
   * Any of these three may be null; none of the setters check their argument.
   */
  private RouteResponseDto routeResponseDto;
  private RoutePlanningPoint fromPoint;
  private RoutePlanningPoint toPoint;

  /**
   * Get route response of result
   *
   * @return the route response
   */
  public RouteResponseDto getRouteResponseDto() {
    return routeResponseDto;
  }

  /**
   * Get starting point of the route planning
   *
   * @return the start point
   */
  public RoutePlanningPoint getFromPoint() {
    return fromPoint;
  }

  /**
   * Set the starting point of the route planning
   *
   * @param fromPoint the start point
   */
  public void setFromPoint(RoutePlanningPoint fromPoint) {
    this.fromPoint = fromPoint;
  }

  /**
   * Set route response
   *
   * @param routeResponseDto the route response
   */
  public void setRouteResponseDto(RouteResponseDto routeResponseDto) {
    this.routeResponseDto = routeResponseDto;
  }

  /**
   * Set the end point of the route planning
   *
   * @param toPoint the end point
   */
  public void setToPoint(RoutePlanningPoint toPoint) {
    this.toPoint = toPoint;
  }

  /**
   * Get end point of the route planning
   *
   * @return the end point
   */
  public RoutePlanningPoint getToPoint() {
    return toPoint;
  }

  @Override
  public String toString() {
    // error and status are inherited from SearchResult, and are included so the printed form also
    // shows the outcome of the query.
    return "RoutePlanningResult{" +
        "routeResponseDto=" + routeResponseDto +
        ", fromPoint=" + fromPoint +
        ", toPoint=" + toPoint +
        ", error=" + error +
        ", status=" + status +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The SearchResult fields must come first because the Parcel constructor calls super(in)
    // before it reads anything else; after them come routeResponseDto, fromPoint and toPoint, in
    // that order.
    super.writeToParcel(dest, flags);
    dest.writeParcelable(this.routeResponseDto, flags);
    dest.writeParcelable(this.fromPoint, flags);
    dest.writeParcelable(this.toPoint, flags);
  }

  public RoutePlanningResult() {
  }

  public RoutePlanningResult(Parcel in) {
    super(in);
    // Each readParcelable uses the class loader of the expected type so it can resolve the class
    // name that writeParcelable stored; a field written as null comes back as null.
    this.routeResponseDto = in.readParcelable(RouteResponseDto.class.getClassLoader());
    this.fromPoint = in.readParcelable(RoutePlanningPoint.class.getClassLoader());
    this.toPoint = in.readParcelable(RoutePlanningPoint.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<RoutePlanningResult> CREATOR = new Parcelable.Creator<RoutePlanningResult>() {
    @Override
    public RoutePlanningResult createFromParcel(Parcel source) {
      return new RoutePlanningResult(source);
    }

    @Override
    public RoutePlanningResult[] newArray(int size) {
      return new RoutePlanningResult[size];
    }
  };
}
