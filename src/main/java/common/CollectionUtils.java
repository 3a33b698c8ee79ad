/*
 * Emptiness checks that accept null: a null collection or array counts as empty.
 */
package common;

import java.util.Collection;

public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * With skipNulls true, a collection that holds only null elements counts as empty too.
     */
    public static boolean isEmpty(Collection<?> collection, boolean skipNulls) {
        if (isEmpty(collection)) {
            return true;
        }
        if (skipNulls) {
            for (Object element : collection) {
                if (element != null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
