/*
 * Public facade over an IBramerelMap: every method forwards to the wrapped instance, adding only
 * lazy caching of UI settings and error handling. Listener add and remove methods catch Exception,
 * print the stack trace and return normally, and the switch and mask setters do the same for any
 * Throwable. Annotation, camera, selection, location and lifecycle calls have no try block, so
 * their exceptions reach the caller. The nested interfaces define the callbacks that the listener
 * methods register.
 */
package com.bramerel.map.mapxusmap.api.map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;

import com.bramerel.map.mapxusmap.api.map.interfaces.IBramerelMap;
import com.bramerel.map.mapxusmap.api.map.model.CameraPosition;
import com.bramerel.map.mapxusmap.api.map.model.IndoorBuilding;
import com.bramerel.map.mapxusmap.api.map.model.LatLng;
import com.bramerel.map.mapxusmap.api.map.model.BramerelPointAnnotationOptions;
import com.bramerel.map.mapxusmap.api.map.model.Poi;
import com.bramerel.map.mapxusmap.api.map.model.Venue;
import com.bramerel.map.mapxusmap.api.map.model.overlay.BramerelPointAnnotation;
import com.bramerel.map.mapxusmap.api.services.model.building.FloorInfo;
import com.bramerel.map.mapxusmap.positioning.IndoorLocationProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Bramerel Map
 */
public final class BramerelMap {

    /**
     * Null until getBramerelUiSettings first succeeds; after that the same wrapper is returned on
     * every call.
     */
    private BramerelUiSettings bramerelUiSettings;

    /**
     * Must be non-null: the constructor does not check it, and every forwarding method
     * dereferences it.
     */
    private final IBramerelMap bramerelMap;

    /**
     * Wraps the given map without copying; all state other than the cached UI settings lives in
     * the delegate.
     */
    public BramerelMap(IBramerelMap bramerelMap) {
        this.bramerelMap = bramerelMap;
    }

    public BramerelUiSettings getBramerelUiSettings() {
        // Any exception from the delegate or the wrapper constructor is printed and null is
        // returned; since the field stays null, the next call tries again.
        try {
            if (bramerelUiSettings == null) {
                bramerelUiSettings = new BramerelUiSettings(bramerelMap.getUiSettings());
            }
            return bramerelUiSettings;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加标注
     *
     * @param markerOptions 标注的选项
     * @return Bramerel Map标注
     */
    public BramerelPointAnnotation addBramerelPointAnnotation(BramerelPointAnnotationOptions markerOptions) {
        // This and the other annotation methods below forward directly with no try block, so an
        // exception from the delegate reaches the caller.
        return bramerelMap.addBramerelPointAnnotation(markerOptions);
    }

    /**
     * 添加多个标注
     *
     * @param options 标注的选项
     * @return Bramerel Map标注集合
     */
    public List<BramerelPointAnnotation> addBramerelPointAnnotations(List<BramerelPointAnnotationOptions> options) {
        // Forwards the whole list in one delegate call rather than adding each option here.
        return bramerelMap.addBramerelPointAnnotations(options);
    }

    /**
     * 移除标注物
     */
    public void removeBramerelPointAnnotation(BramerelPointAnnotation marker) {
        bramerelMap.removeBramerelPointAnnotation(marker);
    }

    /**
     * 移除标注物
     */
    public void removeBramerelPointAnnotations() {
        // Takes no argument and forwards to the delegate's remove-all call, unlike the
        // single-annotation overload above.
        bramerelMap.removeBramerelPointAnnotations();
    }

    /**
     * 设置标注物可见
     */
    public void showBramerelPointAnnotation(BramerelPointAnnotation bramerelPointAnnotation) {
        // Show and hide each come as a single-annotation and a list overload, all forwarded
        // without conversion.
        bramerelMap.showBramerelPointAnnotation(bramerelPointAnnotation);
    }

    /**
     * 设置标注物可见
     */
    public void showBramerelPointAnnotations(List<BramerelPointAnnotation> bramerelPointAnnotations) {
        bramerelMap.showBramerelPointAnnotations(bramerelPointAnnotations);
    }

    /**
     * 将标注隐藏
     */
    public void hideBramerelPointAnnotation(BramerelPointAnnotation bramerelPointAnnotation) {
        bramerelMap.hideBramerelPointAnnotation(bramerelPointAnnotation);
    }

    /**
     * 将标注隐藏
     */
    public void hideBramerelPointAnnotations(List<BramerelPointAnnotation> bramerelPointAnnotations) {
        bramerelMap.hideBramerelPointAnnotations(bramerelPointAnnotations);
    }

    /**
     * 获取标注集合
     */
    public List<BramerelPointAnnotation> getBramerelPointAnnotations() {
        // Returns the delegate's list as given; whether it is a live view or a copy is up to the
        // delegate.
        return bramerelMap.getBramerelPointAnnotations();
    }

    /**
     * 返回相机位置
     *
     * @return 相机位置
     */
    public CameraPosition getCameraPosition() {
        // Returns the delegate's camera position as given, with no caching in this class.
        return bramerelMap.getCameraPosition();
    }

    /**
     * set the floor switch mode.
     *
     * @param floorSwitchMode floor switch mode
     */
    public void setFloorSwitchMode(int floorSwitchMode) {
        // Catches Throwable rather than Exception, so even errors from the delegate are printed
        // and swallowed; the caller cannot tell whether the mode was applied.
        try {
            bramerelMap.setFloorSwitchMode(floorSwitchMode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Set whether hidden outdoor map
     *
     * @param isHiddenOutdoor false or true
     */
    public void setHiddenOutdoor(boolean isHiddenOutdoor) {
        // Unlike the switch setters near it, this one has no try block, so delegate exceptions
        // propagate.
        bramerelMap.setHiddenOutdoor(isHiddenOutdoor);
    }

    /**
     * 是否隐藏室外地图
     */
    public boolean isHiddenOutdoor() {
        return bramerelMap.isHiddenOutdoor();
    }

    /**
     * 设置是否自动切换建筑
     */
    public void setBuildingAutoSwitch(boolean isAutoSwitch) {
        // Catches Throwable like setFloorSwitchMode, so a failed change is only printed.
        try {
            bramerelMap.setBuildingAutoSwitch(isAutoSwitch);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否通过手势切换建筑
     */
    public void setBuildingGestureSwitch(boolean isSwitch) {
        // Same Throwable handling as setBuildingAutoSwitch.
        try {
            bramerelMap.setBuildingGestureSwitch(isSwitch);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加地图点击监听
     *
     * @param listener 监听器回调
     */
    public void addOnMapClickedListener(OnMapClickedListener listener) {
        // Listener registration catches only Exception, so Errors still propagate; the same
        // pattern covers every add and remove listener method in this class.
        try {
            bramerelMap.addOnMapClickedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除Map点击监听
     *
     * @param listener 监听器回调
     */
    public void removeOnMapClickedListener(OnMapClickedListener listener) {
        // Removal should pass the same object given to the add method, since the delegate receives
        // the reference unchanged.
        try {
            bramerelMap.removeOnMapClickedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加地图上的POI点监听
     *
     * @param listener 监听器回调
     */
    public void addOnIndoorPoiClickListener(OnIndoorPoiClickListener listener) {
        // Registers the POI-click callback defined below; it receives only the tapped Poi, with no
        // floor or building arguments.
        try {
            bramerelMap.addOnIndoorPoiClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除地图上的POI点监听
     *
     * @param listener 监听器回调
     */
    public void removeOnIndoorPoiClickListener(OnIndoorPoiClickListener listener) {
        try {
            bramerelMap.removeOnIndoorPoiClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加标记点击监听
     *
     * @param listener 监听器回调
     */
    public void addOnBramerelPointAnnotationClickListener(OnBramerelPointAnnotationClickListener listener) {
        // The registered callback takes the clicked BramerelPointAnnotation, so it pairs with the
        // objects returned by the add annotation methods.
        try {
            bramerelMap.addOnBramerelPointAnnotationClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除标记点击监听
     *
     * @param listener 监听器回调
     */
    public void removeOnBramerelPointAnnotationClickListener(OnBramerelPointAnnotationClickListener listener) {
        try {
            bramerelMap.removeOnBramerelPointAnnotationClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加地图长按监听
     *
     * @param listener 监听器回调
     */
    public void addOnMapLongClickedListener(OnMapLongClickedListener listener) {
        try {
            bramerelMap.addOnMapLongClickedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除地图长按监听
     *
     * @param listener 监听器回调
     */
    public void removeOnMapLongClickListener(OnMapLongClickedListener listener) {
        // Paired with addOnMapLongClickedListener despite the shorter name; it forwards to the
        // delegate's removeOnMapLongClickedListener.
        try {
            bramerelMap.removeOnMapLongClickedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加跟随用户模式更改监听
     *
     * @param listener 监听器回调
     */
    public void addOnFollowUserModeChangedListener(OnFollowUserModeChangedListener listener) {
        // The listener is called with the new int mode, the same value type setFollowUserMode
        // takes.
        try {
            bramerelMap.addOnFollowUserModeChangedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除跟随用户模式更改监听
     *
     * @param listener 监听器回调
     */
    public void removeOnFollowUserModeChangedListener(OnFollowUserModeChangedListener listener) {
        try {
            bramerelMap.removeOnFollowUserModeChangedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前绘制的建筑物
     */
    @NonNull
    public Map<String, IndoorBuilding> getBuildings() {
        // Keyed by String; the non-null annotation lets callers iterate without a null check,
        // provided the delegate honors it.
        return bramerelMap.getBuildings();
    }

    /**
     * 设置跟随用户模式
     *
     * @param followUserMode followUserMode
     */
    public void setFollowUserMode(int followUserMode ) {
        // The mode is a plain int passed unchanged; no range check happens here.
        bramerelMap.setFollowUserMode(followUserMode);
    }

    /**
     * 返回当前的跟随用户模式
     *
     * @return 当前的跟随用户模式
     */
    public int getFollowUserMode() {
        return bramerelMap.getFollowUserMode();
    }

    /**
     * 返回当前选中的场所编号
     */
    @Nullable
    public String getSelectedVenueId() {
        // The three selection getters are annotated nullable, so callers must handle a null
        // result.
        return bramerelMap.getSelectedVenueId();
    }

    /**
     * 返回当前选中的楼层
     */
    @Nullable
    public FloorInfo getSelectedFloor() {
        return bramerelMap.getSelectedFloor();
    }

    /**
     * 返回当前选中的建筑编号
     */
    @Nullable
    public String getSelectedBuildingId() {
        return bramerelMap.getSelectedBuildingId();
    }

    /**
     * 根据Venue编号选择Venue
     */
    public void selectVenueById(@NonNull String id) {
        // Unanimated selection; the overloads below add a duration and an Insets callback, passed
        // through unchanged.
        bramerelMap.selectVenueById(id);
    }

    /**
     * 通过楼层编号选择楼层
     */
    public void selectFloorById(@NonNull String floorId) {
        // Forwarded without a runtime null check; the androidx NonNull mark only drives tooling
        // warnings.
        bramerelMap.selectFloorById(floorId);
    }

    /**
     * 通过建筑编号选择建筑
     */
    public void selectBuildingById(@NonNull String indoorBuildingId) {
        bramerelMap.selectBuildingById(indoorBuildingId);
    }

    /**
     * 通过场所编号选择场所
     */
    public void selectVenueById(@NonNull String id, int durationMillis, Insets cancelableCallback) {
        // durationMillis and cancelableCallback go to the delegate as given; this class neither
        // validates nor invokes them.
        bramerelMap.selectVenueById(id, durationMillis, cancelableCallback);
    }

    /**
     * 通过楼层编号选择楼层
     */
    public void selectFloorById(@NonNull String floorId, int durationMillis, Insets cancelableCallback) {
        bramerelMap.selectFloorById(floorId, durationMillis, cancelableCallback);
    }

    /**
     * 通过建筑编号选择建筑
     */
    public void selectBuildingById(@NonNull String indoorBuildingId, int durationMillis, Insets cancelableCallback) {
        bramerelMap.selectBuildingById(indoorBuildingId, durationMillis, cancelableCallback);
    }

    /**
     * 显示用户的位置
     *
     * @param enabled 如果启用，则显示位置。如果禁用，将隐藏位置。
     */
    public void setLocationEnabled(boolean enabled) {
        // Only toggles display; the position source is set separately through setLocationProvider.
        bramerelMap.setLocationEnabled(enabled);
    }

    /**
     * 获取当前使用的场所
     */
    @NonNull
    public Map<String, Venue> getVenues() {
        // Like getBuildings, keyed by String and annotated non-null.
        return bramerelMap.getVenues();
    }

    public void setLocationProvider(IndoorLocationProvider locationProvider) {
        // Passes the provider to the delegate without a null check or try block.
        bramerelMap.setLocationProvider(locationProvider);
    }

    /**
     * 遮罩非选定位置
     */
    public void isMaskNonSelectedSite(boolean masked) {
        // Despite the is prefix this is a setter with no return value, and it catches Throwable
        // like the other switch setters.
        try {
            bramerelMap.isMaskNonSelectedSite(masked);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 中心建筑集合改变监听器
     */
    public interface OnCentralBuildingCollectionChangeListener {
        /**
         * 当中心建筑集合发生变化时，将调用此方法。
         */
        void onCentralBuildingCollectionChange(@Nullable Collection<IndoorBuilding> centralBuildings);
    }

    /**
     * 建筑改变监听器
     */
    public interface OnBuildingChangeListener {
        /**
         * 当中心建筑发生变化时，将调用此方法。
         */
        void onBuildingChange(@Nullable IndoorBuilding centralBuilding);
    }

    /**
     * 楼层改变监听器
     */
    public interface OnFloorChangedListener {
        /**
         * 当楼层变化时，将调用此方法。
         */
        void onFloorChange(@Nullable Venue centralSite, @Nullable IndoorBuilding centralBuilding, @Nullable FloorInfo centralFloor);
    }

    /**
     * 地图点击监听器
     */
    public interface OnMapClickedListener {
        /**
         * Called when user clicks on the map.
         */
        void onMapClick(@NonNull LatLng point, @Nullable FloorInfo selectedFloor, @Nullable IndoorBuilding building, @Nullable Venue site);
    }

    /**
     * Put map in background mode.
     */
    public void onPause() {
        // Forwards directly; unlike the listener methods, exceptions here reach the caller.
        bramerelMap.onPause();
    }

    /**
     * Put map in foreground mode.
     */
    public void onResume() {
        bramerelMap.onResume();
    }

    /**
     * 添加建筑改变监听器
     */
    public void addOnBuildingChangeListener(OnBuildingChangeListener listener) {
        // Building, central collection and floor listeners use the same catch-Exception pattern as
        // the click listeners.
        try {
            bramerelMap.addOnBuildingChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除建筑改变监听器
     */
    public void removeOnBuildingChangeListener(OnBuildingChangeListener listener) {
        // Removal uses the same catch-and-print handling as registration.
        try {
            bramerelMap.removeOnBuildingChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加中心建筑集合变更监听器
     */
    public void addOnCentralBuildingCollectionChangeListener(OnCentralBuildingCollectionChangeListener listener) {
        try {
            bramerelMap.addOnCentralBuildingCollectionChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除中心建筑集合变更监听器
     */
    public void removeOnCentralBuildingCollectionChangeListener(OnCentralBuildingCollectionChangeListener listener) {
        try {
            bramerelMap.removeOnCentralBuildingCollectionChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加楼层变化监听器
     */
    public void addOnFloorChangedListener(OnFloorChangedListener listener) {
        try {
            bramerelMap.addOnFloorChangedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除楼层变化监听器
     */
    public void removeOnFloorChangedListener(OnFloorChangedListener listener) {
        try {
            bramerelMap.removeOnFloorChangedListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its single method name starts with a capital letter, so implementations must match that
     * exact spelling.
     */
    public interface OnBramerelPointAnnotationClickListener {
        /**
         * 单击该标记时，将调用此方法。
         *
         * @param marker marker
         */
        void OnBramerelPointAnnotationClick(BramerelPointAnnotation marker);
    }

    /**
     * Bramerel Map的长按监听器
     */
    public interface OnMapLongClickedListener {

        /**
         * 地图被长按后，将调用此方法。
         * Called when user long clicks on the map.
         *
         * @param point           The geographic coordinate that the user clicked.
         * @param selectedFloor   The floor that the user clicked.
         * @param centralBuilding The building that the user clicked.
         * @param centralSite     The venue that the user clicked.
         */
        void onMapLongClick(@NonNull LatLng point, @Nullable FloorInfo selectedFloor, @Nullable IndoorBuilding centralBuilding, @Nullable Venue centralSite);
    }

    /**
     * Bramerel Map室内POI点击监听器
     */
    public interface OnIndoorPoiClickListener {
        /**
         * Called when user clicks on a indoor POI on the map
         *
         * @param latLng The POI that the user clicked.
         */
        void onIndoorPoiClick(Poi latLng);
    }

    /**
     * 跟随用户模式更改监听器
     */
    public interface OnFollowUserModeChangedListener {
        /**
         * Called when the follow user mode changes.
         *
         * @param followUserMode follow user mode value
         */
        void OnFollowUserModeChanged(int followUserMode);
    }

}
