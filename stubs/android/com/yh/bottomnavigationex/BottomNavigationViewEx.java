/*
 * Stand-in for BottomNavigationViewEx (com.yh.bottomnavigationex, not on Maven Central): Material's
 * BottomNavigationView with the few extras that the app calls — the real view, animation switch,
 * menu height and the small/large label of the item at a position.
 */
package com.yh.bottomnavigationex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarMenuView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The Material view that does the work: this one. */
    public BottomNavigationView getRealView() {
        return this;
    }

    /** Turns the shifting and label-scaling animation on or off. */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_AUTO : LABEL_VISIBILITY_LABELED);
        return this;
    }

    /** Sets the height of the menu (items) view. */
    public BottomNavigationViewEx setBNMenuViewHeight(int height) {
        View menuView = (View) getMenuView();
        ViewGroup.LayoutParams params = menuView.getLayoutParams();
        if (params != null) {
            params.height = height;
            menuView.setLayoutParams(params);
        }
        return this;
    }

    /** The label shown while the item at the position is not selected, or null. */
    public TextView getSmallLabelAt(int position) {
        return findLabel(position, com.google.android.material.R.id.navigation_bar_item_small_label_view);
    }

    /** The label shown while the item at the position is selected, or null. */
    public TextView getLargeLabelAt(int position) {
        return findLabel(position, com.google.android.material.R.id.navigation_bar_item_large_label_view);
    }

    private TextView findLabel(int position, int labelId) {
        Menu menu = getMenu();
        if (position < 0 || position >= menu.size()) return null;
        View itemView = ((NavigationBarMenuView) getMenuView()).findItemView(menu.getItem(position).getItemId());
        if (itemView == null) return null;
        View label = itemView.findViewById(labelId);
        return label instanceof TextView ? (TextView) label : null;
    }
}
