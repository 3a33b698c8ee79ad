/*
 * Lazily created singleton that maps each home tab position to an icon selector and a title
 * string; bindTab applies both to a tab item view.
 */
package com.cyvonex.vipdodo.home.controller;

import com.cyvonex.app.home.R;
import com.cyvonex.vipdodo.home.view.HomeTabItemView;

/**
 * 资源管理类
 */

public class HomeTabResources {
    /**
     * Indexed by tab position in the same order as MainActivity's tab constants; a position
     * outside 0 to 2 throws ArrayIndexOutOfBoundsException in bindTab.
     */
    public static final int[] tabIcons = {
            R.drawable.m_home_tabicon_subclass_selector,
            R.drawable.m_home_tabicon_evaluation_selector,
            R.drawable.m_home_tabicon_mine_selector
    };

    public static final int[] tabTitles = {
            R.string.m_home_title_classCentrePage,
            R.string.m_home_title_evaluation,
            R.string.m_home_title_minePage
    };

    private HomeTabResources() {
    }

    public static final HomeTabResources getInstance() {
        return HomeTabResourcesHolder.getInstance();
    }

    public void bindTab(HomeTabItemView view, int position) {
        view.setTabImgResource(tabIcons[position]);
        view.setTabText(tabTitles[position]);
    }

    /**
     * The nested holder's INSTANCE is created when its class is first initialized, which happens
     * on the first getInstance call.
     */
    public static class HomeTabResourcesHolder {
        public static final HomeTabResources INSTANCE = new HomeTabResources();

        private HomeTabResourcesHolder() {
        }

        public static final HomeTabResources getInstance() {
            return INSTANCE;
        }
    }


}
