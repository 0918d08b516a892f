package com.bramerel.map.mapxusmap.api.map.interfaces;

import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.bramerel.map.mapxusmap.api.map.model.BuildingBorderStyle;

public interface IUiSettings {
    boolean getCollapseCopyright();

    /**
     * 获取是否显示地点选择
     *
     * @return boolean
     */
    boolean isBuildingSelectorEnabled();

    /**
     * 获取是否显示右上角楼层选择
     *
     * @return boolean
     */
    boolean isSelectorEnabled();

    /**
     * 设置是否展示场馆选择列表
     * @param enabled the boolean
     */
    void setBuildingSelectorEnabled(boolean enabled);

    /**
     * set the copyright info is collapsed or expanded
     *
     * @param isCollapse the is collapse
     */
    void setCollapseCopyright(boolean isCollapse);

    /**
     * 设置版权的margin
     *
     * @param bottomMargin the bottom margin
     */
    void setCopyrightBottomMargin(int bottomMargin);

    /**
     * Set font color
     *
     * @param color the color int
     */
    void setFontColor(int color);

    /**
     * 设置选项块背景颜色，默认为灰蓝色
     * 透明度小于100时，叠加显示在蒙层上
     *
     * @param color the color int
     */
    void setSelectBoxColor(int color);

    /**
     * 设置字体颜色
     *
     * @param color color int
     */
    void setSelectFontColor(int color);

    /**
     * 设置选中状态的建筑物轮廓样式
     *
     * @param buildingBorderStyle the border style
     */
    void setSelectedBuildingBorderStyle(@NonNull BuildingBorderStyle buildingBorderStyle);

    /**
     * 默认多个楼层重合部分时，初次是否只显示第一个楼层，默认展开
     *
     * @param isCollapse the is collapse
     */
    void setSelectorCollapse(boolean isCollapse);

    /**
     * 设置是否展示右上角楼层选择
     *
     * @param enabled the boolean
     */
    void setSelectorEnabled(boolean enabled);

    /**
     * 设置楼层选择选项块的展示位置
     *
     * @param position the position value
     */
    void setSelectorPosition(int position);

    /**
     * The IntRange annotation is a lint hint for callers and implementations. It does not stop a
     * negative value at runtime.
     */
    void setSelectorVisibleItem(@IntRange(from = 0, to = Integer.MAX_VALUE) int visibleItem);

    /**
     * 自定义楼层选择选项块展示位置
     *
     * @param layoutParams LayoutParams
     */
    void setSelectorPosition(FrameLayout.LayoutParams layoutParams);
}
