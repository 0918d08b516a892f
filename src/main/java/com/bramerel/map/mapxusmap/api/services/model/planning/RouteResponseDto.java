/*
 * Top-level route response: optional info plus the list of PathDto alternatives, each holding its
 * own InstructionDto steps. Gson maps the "info" key and fills paths by field name. Writing to a
 * Parcel covers the whole tree: info, then paths, whose elements are written and rebuilt through
 * PathDto and, below it, InstructionDto.
 */
package com.bramerel.map.mapxusmap.api.services.model.planning;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description of the route response
 */
public class RouteResponseDto implements Parcelable {

  /**
   * an optional parameter to specify additional information
   */
  @SerializedName("info")
  @Nullable
  private InfoDto info;

  /**
   * the resulting paths of the route
   */
  private List<PathDto> paths;

  /**
   * Get info of the route response
   *
   * @return the info
   */
  @Nullable
  public InfoDto getInfo() {
    return info;
  }

  /**
   * Set info of the route response
   *
   * @param info the info
   */
  public void setInfo(@Nullable InfoDto info) {
    this.info = info;
  }

  /**
   * Set paths
   *
   * @param paths the paths
   */
  public void setPaths(List<PathDto> paths) {
    this.paths = paths;
  }

  /**
   * Get the paths
   *
   * @return the paths
   */
  public List<PathDto> getPaths() {
    return paths;
  }

  @Override
  public String toString() {
    return "RouteResponseDto{" +
        ", info=" + info +
        ", paths=" + paths +
        '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // info may be null, and writeParcelable stores a null marker that readParcelable turns back
    // into null; paths follows info, and the constructor reads them in the same order.
    dest.writeParcelable(this.info, flags);
    dest.writeTypedList(this.paths);
  }

  public RouteResponseDto() {
  }

  public RouteResponseDto(Parcel in) {
    this.info = in.readParcelable(InfoDto.class.getClassLoader());
    // Each path is rebuilt by PathDto.CREATOR, which in turn rebuilds its instructions; a null
    // paths list reads back as null.
    this.paths = in.createTypedArrayList(PathDto.CREATOR);
  }

  public static final Parcelable.Creator<RouteResponseDto> CREATOR = new Parcelable.Creator<RouteResponseDto>() {
    @Override
    public RouteResponseDto createFromParcel(Parcel source) {
      return new RouteResponseDto(source);
    }

    @Override
    public RouteResponseDto[] newArray(int size) {
      return new RouteResponseDto[size];
    }
  };
}
