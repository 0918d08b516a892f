package com.bramerel.map.mapxusmap

import android.widget.FrameLayout

import androidx.annotation.IntRange

import com.bramerel.map.mapxusmap.api.map.interfaces.IUiSettings
import com.bramerel.map.mapxusmap.api.map.model.BuildingBorderStyle

class UiSettingsImpl(
    private val bramerelSelector: BramerelFloorController,
    private val logoWidget: CopyrightLogoLayout,
) : IUiSettings {

    private var selectorEnabled: Boolean = true
    private var buildingSelectorEnabled: Boolean = true
    /**
     * Stays a default-constructed style until one of the setters replaces it.
     */
    private var selectedBuildingBorderStyle = BuildingBorderStyle()
    private val selectedBuildingBorderStyleListeners: MutableList<(BuildingBorderStyle) -> Unit> =
        ArrayList()

    override fun setCollapseCopyright(collapsed: Boolean) {
        logoWidget.collapseCopyright = collapsed
    }

    /**
     * Reads straight from the logo layout, so it also reflects changes made there directly.
     */
    override fun getCollapseCopyright(): Boolean = logoWidget.collapseCopyright

    override fun setSelectorVisibleItem(@IntRange(from = 0, to = 2147483647L) item: Int) {
        bramerelSelector.setVisibleItem(item)
    }

    override fun setSelectorCollapse(collapsed: Boolean) {
        bramerelSelector.setSelectorCollapsed(collapsed)
    }

    override fun setSelectorEnabled(enabled: Boolean) {
        selectorEnabled = enabled
        bramerelSelector.floorSelectorShown = enabled
    }

    override fun isSelectorEnabled() = selectorEnabled

    override fun setSelectorPosition(position: FrameLayout.LayoutParams) {
        bramerelSelector.setLayoutPosition(position)
    }

    override fun setSelectorPosition(position: Int) {
        bramerelSelector.setSelectorPosition(position)
    }

    override fun setBuildingSelectorEnabled(enabled: Boolean) {
        buildingSelectorEnabled = enabled
        bramerelSelector.setBuildingSelectorEnabled(enabled)
    }

    override fun isBuildingSelectorEnabled() = buildingSelectorEnabled

    fun getSelectedBuildingBorderStyle() = selectedBuildingBorderStyle

    fun updateSelectedBuildingBorderStyle(style: BuildingBorderStyle) {
        // Replaces the style without notifying callbacks, unlike setSelectedBuildingBorderStyle.
        selectedBuildingBorderStyle = style
    }

    override fun setSelectedBuildingBorderStyle(buildingBorderStyle: BuildingBorderStyle) {
        selectedBuildingBorderStyle = buildingBorderStyle
        // Callbacks run synchronously in the order they were added, each receiving the new style.
        selectedBuildingBorderStyleListeners.forEach { it(buildingBorderStyle) }
    }


    fun addSelectedBuildingBorderStyleListener(listener: (BuildingBorderStyle) -> Unit) {
        selectedBuildingBorderStyleListeners += listener
    }

    fun removeSelectedBuildingBorderStyleListener(listener: (BuildingBorderStyle) -> Unit) {
        // Removal matches by equality, so the same lambda instance that was added must be passed.
        selectedBuildingBorderStyleListeners -= listener
    }

    override fun setCopyrightBottomMargin(margin: Int) {
        logoWidget.setCopyrightBottomMargin(margin)
    }

    override fun setSelectBoxColor(color: Int) {
        bramerelSelector.setSelectBoxColor(color)
    }

    override fun setFontColor(color: Int) {
        bramerelSelector.setFontColor(color)
    }

    override fun setSelectFontColor(color: Int) {
        bramerelSelector.setSelectFontColor(color)
    }
}
