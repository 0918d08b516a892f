package com.bramerel.map.mapxusmap.api.map;

import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.bramerel.map.mapxusmap.api.map.interfaces.IUiSettings;
import com.bramerel.map.mapxusmap.api.map.model.BuildingBorderStyle;

/**
 * BramerelUiSettings, the UI show manage center
 *
 */
public final class BramerelUiSettings {

    /**
     * This is the only state held, and it is never reassigned. If it was passed as null, every
     * call below throws NullPointerException inside its try block and that exception is caught, so
     * getters return false and setters do nothing.
     */
    private final IUiSettings uiSettings;

    public BramerelUiSettings(IUiSettings uiSettings) {
        this.uiSettings = uiSettings;
    }

    public boolean getCollapseCopyright() {
        try {
            return uiSettings.getCollapseCopyright();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only when the delegate threw. A false result therefore cannot tell
        // a real false from a failed lookup.
        return false;
    }


    public boolean isBuildingSelectorEnabled() {
        try {
            return uiSettings.isBuildingSelectorEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取是否显示右上角楼层选择
     *
     * @return boolean
     */
    public boolean isSelectorEnabled() {
        try {
            return uiSettings.isSelectorEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This uses the same fallback as the other getters: a failure reads as the floor selector
        // being disabled.
        return false;
    }

    /**
     * 设置是否展示场馆选择列表
     *
     * @param enabled the boolean
     */
    public void setBuildingSelectorEnabled(boolean enabled) {
        try {
            uiSettings.setBuildingSelectorEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCollapseCopyright(boolean isCollapse) {
        try {
            uiSettings.setCollapseCopyright(isCollapse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The margin is passed through unchanged, with no unit conversion or range check here.
     */
    public void setCopyrightBottomMargin(int bottomMargin) {
        try {
            uiSettings.setCopyrightBottomMargin(bottomMargin);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set font color
     *
     * @param color the color int
     */
    public void setFontColor(int color) {
        try {
            uiSettings.setFontColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置选项块背景颜色，默认为灰蓝色，透明度小于100时，叠加显示在蒙层上
     *
     * @param color the color int
     */
    public void setSelectBoxColor(int color) {
        try {
            uiSettings.setSelectBoxColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置选择步骤的字体颜色
     *
     * @param color color int
     */
    public void setSelectFontColor(int color) {
        try {
            uiSettings.setSelectFontColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置选中状态的建筑物轮廓样式
     *
     * @param buildingBorderStyle the border style
     */
    public void setSelectedBuildingBorderStyle(@NonNull BuildingBorderStyle buildingBorderStyle) {
        try {
            uiSettings.setSelectedBuildingBorderStyle(buildingBorderStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认多个楼层重合部分时，初次是否只显示第一个楼层，默认展开
     * Set selector collapse.
     *
     * @param isCollapse the is collapse
     */
    public void setSelectorCollapse(boolean isCollapse) {
        try {
            uiSettings.setSelectorCollapse(isCollapse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否展示右上角楼层选择
     *
     * @param enabled the boolean
     */
    public void setSelectorEnabled(boolean enabled) {
        try {
            uiSettings.setSelectorEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置楼层选择选项块的展示位置
     *
     * @param position the position value
     */
    public void setSelectorPosition(int position) {
        // This int form and the FrameLayout.LayoutParams form below both forward to the delegate's
        // overloads of the same name.
        try {
            uiSettings.setSelectorPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The IntRange annotation only informs lint. Nothing here rejects a negative value, which is
     * handed to the delegate as is.
     */
    public void setSelectorVisibleItem(@IntRange(from = 0, to = Integer.MAX_VALUE) int visibleItem) {
        try {
            uiSettings.setSelectorVisibleItem(visibleItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义楼层选择选项块展示位置
     *
     * @param layoutParams LayoutParams
     */
    public void setSelectorPosition(FrameLayout.LayoutParams layoutParams) {
        // A null layoutParams is passed through unchecked, and any exception it causes in the
        // delegate is caught below.
        try {
            uiSettings.setSelectorPosition(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
