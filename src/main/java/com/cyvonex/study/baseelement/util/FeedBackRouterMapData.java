/*
 * Process-wide store of the feedback configuration: the route of each business key and the
 * picture of the feedback button. FeedBackUtils fills it from the server, the launch screen and
 * settings clear it, and screens look their route up by business key. The data is static, so
 * getInstance only gives a handle to it.
 */
package com.cyvonex.study.baseelement.util;

import com.cyvonex.study.baseelement.bean.NpsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackRouterMapData {

    private static final FeedBackRouterMapData INSTANCE = new FeedBackRouterMapData();

    private static final Map<String, String> routers = new HashMap<>();
    private static String feedImg;

    public static FeedBackRouterMapData getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the stored entries; a later entry with the same key wins.
     */
    public static synchronized void saveData(List<NpsBean> beans, String img) {
        routers.clear();
        for (NpsBean bean : beans) {
            routers.put(bean.getNpsKey(), bean.getNpsRoute());
        }
        feedImg = img;
    }

    public static synchronized void clearData() {
        routers.clear();
        feedImg = null;
    }

    /**
     * Null when the key has no entry.
     */
    public static synchronized String getRouter(String key) {
        return routers.get(key);
    }

    public static synchronized String getFeedImg() {
        return feedImg;
    }
}
