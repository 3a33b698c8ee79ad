/*
 * Icon URLs of the home's task materials: the course-card answer carries a map from material code
 * to icon URL (taskIconMap), kept here; build gives a code's URL, or null when none is known.
 */
package material;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialUrlBuilder {
    private static final Map<String, String> TASK_ICONS = new ConcurrentHashMap<>();

    public static void putTaskIcons(Map<String, String> icons) {
        if (icons == null) {
            return;
        }
        for (Map.Entry<String, String> icon : icons.entrySet()) {
            if (icon.getKey() != null && icon.getValue() != null) {
                TASK_ICONS.put(icon.getKey(), icon.getValue());
            }
        }
    }

    public static String build(String materialCode) {
        return materialCode == null ? null : TASK_ICONS.get(materialCode);
    }
}
