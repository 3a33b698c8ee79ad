/*
 * Keeps TopicBean objects in a static map keyed by Integer id. clearTopics empties the map and
 * sets it to null; putTopic recreates it when null, and removeTopic returns null until then.
 */
package checkin;

import com.cyvonex.vipdodo.course.bean.TopicBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存topic.
 */
public class TopicCache {

    // 主题 Map
    public static Map<Integer, TopicBean> topicMap = new HashMap<>();

    public static void putTopic(Integer topicId, TopicBean topicBean) {
        Map<Integer, TopicBean> tmp = topicMap;
        // Needed because clearTopics leaves the map null.
        if (null == tmp) {
            topicMap = new HashMap<>();
        }
        topicMap.put(topicId, topicBean);
    }

    /**
     * 清空
     */
    public static void clearTopics() {
        Map<Integer, TopicBean> tmp = topicMap;
        if (null != tmp) {
            tmp.clear();
            // Any caller reading topicMap directly sees null after this.
            topicMap = null;
        }
    }

    /**
     * 移除
     */
    public static TopicBean removeTopic(Integer classId) {
        Map<Integer, TopicBean> tmp = topicMap;
        if (null != tmp) {
            return tmp.remove(classId);
        }

        return null;
    }
}
