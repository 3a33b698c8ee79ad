/*
 * Keeps a collection of PreferenceModel objects as one Base64-wrapped JSON string, matching
 * entries by getId. upsertModel decodes the string through PreferenceJsonDecoder, replaces or adds
 * the model, and re-encodes it with PreferenceJsonEncoder, while findModel only decodes and
 * searches. Neither method persists anything; the returned string is what a caller would store.
 */
package app.preference;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvonex.app.preferences.model.PreferenceModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Upsert and lookup helpers for list-based preference models.
 */
public class PreferenceListStore {

    /**
     * Find and replace or append a model in a serialized preference list.
     *
     * @return the updated serialized list, or null if the id is empty, the model is null or their ids differ
     */
    public static <T extends PreferenceModel> String upsertModel(Class<T> clazz,
                                                                  String modelId,
                                                                  String rawList,
                                                                  T newModel) {
        if (TextUtils.isEmpty(modelId) || newModel == null) {
            return null;
        }

        if (!TextUtils.equals(modelId, newModel.getId())) {
            return null;
        }

        final List<T> list;
        if (TextUtils.isEmpty(rawList)) {
            list = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            // An undecodable rawList is treated like an empty one, so the result then holds only
            // newModel and the old contents are dropped.
            List<T> decoded = PreferenceJsonDecoder.decodeList(gson, clazz, rawList);
            list = decoded != null ? decoded : new ArrayList<>();
        }

        // Only the first entry with the same id is removed before newModel is appended, so an
        // update moves the entry to the end: ids [a, b, c] upserting b give [a, c, b].
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            if (TextUtils.equals(modelId, item.getId())) {
                list.remove(i);
                break;
            }
        }

        list.add(newModel);

        Gson gson = new Gson();
        String encoded = PreferenceJsonEncoder.encodeList(gson, clazz, list);
        // A null encoding is mapped to "", so null is returned only for rejected arguments.
        return encoded != null ? encoded : "";
    }

    public static <T extends PreferenceModel> T findModel(Class<T> clazz, String modelId, String rawList) {
        if (TextUtils.isEmpty(modelId) || TextUtils.isEmpty(rawList)) {
            return null;
        }

        Gson gson = new Gson();
        List<T> list = PreferenceJsonDecoder.decodeList(gson, clazz, rawList);
        if (list == null) {
            return null;
        }

        Iterator<T> iterator = list.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            // Returns the first entry whose id matches; any later duplicates are never reached.
            if (TextUtils.equals(modelId, item.getId())) {
                return item;
            }
        }
        return null;
    }
}
