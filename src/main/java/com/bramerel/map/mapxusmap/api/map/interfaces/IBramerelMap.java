package com.bramerel.map.mapxusmap.api.map.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;

import com.bramerel.map.mapxusmap.api.map.BramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.CameraPosition;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.BramerelPointAnnotationOptions;
import com.bramerel.map.mapxusmap.api.map.model.Venue;
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelPointAnnotation;
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider;

import java.util.List;
import java.util.Map;

/**
 * bramerelMap interface
 *
 */
public interface IBramerelMap {

    /**
     * Hidden outdoor boolean.
     *
     * @return the boolean
     */
    boolean isHiddenOutdoor();

    /**
     * Sets hidden outdoor.
     *
     * @param hidden the hidden
     */
    void setHiddenOutdoor(boolean hidden);


    /**
     * Sets location style. After enabling positioning, the map camera will be moved to the position
     * of user's current location and move the camera with user location simultaneously.
     *
     * @param enabled the enabled
     */
    void setLocationEnabled(boolean enabled);

    /**
     * Sets location provider.
     * <p>
     * You can set your customized location provider to use your own positioning module. Customized
     * location provider is able to get external location module to do the positioning.
     *
     * @param customLocationProvider the custom location provider
     */
    void setLocationProvider(@NonNull IndoorLocationProvider customLocationProvider);


    /**
     * 是否全局隐藏未选中的分区
     *
     * @param isMask the mask
     */
    void isMaskNonSelectedSite(boolean isMask);

    /**
     * 选中分区,此前选中的被屏蔽,此后选中的显示
     *
     * @param venueId      分区id
     */
    void selectVenueById(@NonNull String venueId);

    /**
     * 选中场馆
     *
     * @param buildingId the building id
     */
    void selectBuildingById(@NonNull String buildingId);

    /**
     * Select floor by id.
     *
     * @param floorId the floor id
     */
    void selectFloorById(@NonNull String floorId);

    /**
     * Set default switch floor mode
     * 设置默认楼层切换模式,
     * 在{@link BramerelMap#selectBuildingById(String)} 时获取建筑物默认楼层是选择模式,
     * 如果设置为SWITCH_IMMEDIATELY_MODE, 则会切换到建筑物的默认楼层 */
    @Deprecated
    void setFloorSwitchMode(int floorSwitchMode);

    /**
     * 添加点标注/inject a point annotation into map
     *
     * @param options the options
     * @return the marker
     */
    BramerelPointAnnotation addBramerelPointAnnotation(BramerelPointAnnotationOptions options);

    /**
     * batch inject point annotations into map / 批量添加标注
     */
    List<BramerelPointAnnotation> addBramerelPointAnnotations(List<BramerelPointAnnotationOptions> options);

    /**
     * remove point annotation from map
     */
    void removeBramerelPointAnnotation(BramerelPointAnnotation bramerelMarker);

    /**
     * remove all annotations
     */
    void removeBramerelPointAnnotations();

    /**
     * get all point annotations on map
     */
    List<BramerelPointAnnotation> getBramerelPointAnnotations();

    /**
     * close map click listener
     */
    void onPause();

    /**
     * resume map click listener
     */
    void onResume();

    /**
     * destroy broadcast and others / 销毁资源
     */
    void onDestroy();

    /**
     * Set building auto switch.
     * 设置根据相机中心场馆自动切换到对应的场馆
     *
     * @param enable the enable
     */
    void setBuildingAutoSwitch(boolean enable);

    /**
     * Set building gesture switch.
     * 设置手势操作下场馆场馆切换
     *
     * @param enable the enable
     */
    void setBuildingGestureSwitch(boolean enable);

    /**
     * 设置相机跟随模式
     *
     * @param mode 相机跟随模式
     */
    void setFollowUserMode(int mode);

    /**
     * 获取相机跟随模式
     *
     * @return 相机跟随模式
     */
    int getFollowUserMode();

    /**
     * Add a MarkerClickListener for the marker.
     *
     * @param listener The click listener
     */
    void addOnBramerelPointAnnotationClickListener(BramerelMap.OnBramerelPointAnnotationClickListener listener);

    /**
     * Remove a MarkerClickListener for the marker.
     *
     * @param listener The click listener
     */
    void removeOnBramerelPointAnnotationClickListener(BramerelMap.OnBramerelPointAnnotationClickListener listener);

    /**
     * Add a MapClickedListener for the map.
     *
     * @param listener The OnMapClickedListener
     */
    void addOnMapClickedListener(BramerelMap.OnMapClickedListener listener);

    /**
     * Remove a OnMapClickedListener for the map.
     *
     * @param listener OnMapClickedListener
     */
    void removeOnMapClickedListener(BramerelMap.OnMapClickedListener listener);

    /**
     * Add a OnMapLongClickedListener for the map.
     *
     * @param listener The OnMapLongClickedListener
     */
    void addOnMapLongClickedListener(BramerelMap.OnMapLongClickedListener listener);

    /**
     * Remove a OnMapLongClickedListener for the map.
     *
     * @param listener OnMapLongClickedListener
     */
    void removeOnMapLongClickedListener(BramerelMap.OnMapLongClickedListener listener);

    /**
     * Add a OnFollowUserModeChangedListener for the map.
     *
     * @param listener The OnFollowUserModeChangedListener
     */
    void addOnFollowUserModeChangedListener(BramerelMap.OnFollowUserModeChangedListener listener);

    /**
     * Remove a OnFollowUserModeChangedListener.
     *
     * @param listener OnFollowUserModeChangedListener
     */
    void removeOnFollowUserModeChangedListener(BramerelMap.OnFollowUserModeChangedListener listener);

    /**
     * Add a OnFloorChangedListener for the map.
     *
     * @param listener The OnFloorChangedListener
     */
    void addOnFloorChangedListener(BramerelMap.OnFloorChangedListener listener);

    /**
     * Remove a OnFloorChangedListener.
     *
     * @param listener OnFloorChangedListener
     */
    void removeOnFloorChangedListener(BramerelMap.OnFloorChangedListener listener);

    /**
     * Add a OnBuildingChangeListener for the map.
     *
     * @param listener The OnBuildingChangeListener
     */
    void addOnBuildingChangeListener(BramerelMap.OnBuildingChangeListener listener);

    /**
     * Remove a OnBuildingChangeListener.
     *
     * @param listener OnBuildingChangeListener
     */
    void removeOnBuildingChangeListener(BramerelMap.OnBuildingChangeListener listener);


    /**
     * Add a OnIndoorPoiClickListener for the map.
     *
     * @param listener The OnIndoorPoiClickListener
     */
    void addOnIndoorPoiClickListener(BramerelMap.OnIndoorPoiClickListener listener);

    /**
     * Remove a OnIndoorPoiClickListener.
     *
     * @param listener OnIndoorPoiClickListener
     */
    void removeOnIndoorPoiClickListener(BramerelMap.OnIndoorPoiClickListener listener);

    /**
     * Show the *BramerelPointAnnotation* .
     *
     * @param bramerelPointAnnotation the *BramerelPointAnnotation*  to be showed.
     */
    void showBramerelPointAnnotation(BramerelPointAnnotation bramerelPointAnnotation);

    /**
     * Show a collection of **BramerelPointAnnotation** .
     *
     * @param bramerelPointAnnotations the collection of **BramerelPointAnnotation**  to be showed.
     */
    void showBramerelPointAnnotations(List<BramerelPointAnnotation> bramerelPointAnnotations);

    /**
     * Hide the *BramerelPointAnnotation* .
     *
     * @param bramerelPointAnnotation the *BramerelPointAnnotation*  to be hide.
     */
    void hideBramerelPointAnnotation(BramerelPointAnnotation bramerelPointAnnotation);

    /**
     * Hide a collection of **BramerelPointAnnotation** .
     *
     * @param bramerelPointAnnotations the collection of **BramerelPointAnnotation**  to be hide.
     */
    void hideBramerelPointAnnotations(List<BramerelPointAnnotation> bramerelPointAnnotations);

    /**
     * 获取选中的分区id
     * get selected venue id
     */
    @Nullable
    String getSelectedVenueId();

    /**
     * 获取选中的建筑物id
     * get selected building id
     */
    @Nullable
    String getSelectedBuildingId();

    /**
     * 获取选中的楼层信息
     * get selected floor
     */
    @Nullable
    FloorInfo getSelectedFloor();

    /**
     * 获取建筑群,map的key为建筑id
     * Get building group map, the key is a string that representing building id.
     *
     * @return the buildings
     */
    Map<String, IndoorBuilding> getBuildings();

    /**
     * 获取分区
     * 分区包含建筑物
     * Venue contains buildings.
     *
     * @return the venues
     */
    Map<String, Venue> getVenues();


    /**
     * Add on central building collection change listener.
     *
     * @param listener the listener
     */
    void addOnCentralBuildingCollectionChangeListener(BramerelMap.OnCentralBuildingCollectionChangeListener listener);

    /**
     * Remove on central building collection change listener.
     *
     * @param listener the listener
     */
    void removeOnCentralBuildingCollectionChangeListener(BramerelMap.OnCentralBuildingCollectionChangeListener listener);

    /**
     * 获取 SDK UI 有关操作类
     * Get UiSettings to control the SDK UIs.
     *
     * @return the UiSettings
     */
    IUiSettings getUiSettings();

    /**
     * Move camera to the specific floor.
     *
     * @param floorId    a string representing floor id.
     * @param durationMs the duration of movement.
     * @param callback   the callback.
     */
    void selectFloorById(@NonNull String floorId, int durationMs, Insets callback);

    /**
     * Move camera to the specific building.
     *
     * @param buildingId a string representing building id.
     * @param durationMs the duration of movement.
     * @param callback   the callback.
     */
    void selectBuildingById(@NonNull String buildingId, int durationMs, Insets callback);

    /**
     * Move camera to the specific venue.
     *
     * @param venueId    a string representing venue id.
     * @param durationMs the duration of movement.
     * @param callback   the callback.
     */
    void selectVenueById(@NonNull String venueId, int durationMs, Insets callback);

    /**
     * property CameraPosition
     * Get the *CameraPosition* of the current map.
     *
     * @return The *CameraPosition* object
     */
    CameraPosition getCameraPosition();
}
