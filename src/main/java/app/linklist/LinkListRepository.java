/*
 * Serves key-to-URL links as LiveData, backed by a map cached in LinkListStorage and refreshed
 * from the network at most hourly. The singleton loads the cached JSON once, on construction.
 * getLink first triggers a refresh when stale, then returns one shared KeyLiveData per key, seeded
 * from the map. A successful fetch replaces the map, persists it and pushes new values to the live
 * data of keys still observed. KeyLiveData removes itself from liveDataMap once it has no active
 * observers, so that map holds only observed keys.
 */
package app.linklist;

import android.content.Context;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.cyvonex.app.common.business.linklist.NetService;
import com.cyvonex.app.net.api.NetClientFactory;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import typeutil.TypeBuilder;

/**
 * 超链接的获取（缓存+网络）
 */
public class LinkListRepository {
    public static final long REFRESH_INTERVAL = 60 * 60 * 1000;

    public Map<String, String> linkMap;

    /**
     * Starting one interval in the past makes the first refreshIfStale call fetch: at 5,000 ms
     * since boot, 5000 - (-3600000) = 3,605,000, which exceeds 3,600,000.
     */
    public long lastRefreshTime = -REFRESH_INTERVAL;
    public boolean requesting;
    public Context context;

    public static LinkListRepository instance;

    public Map<String, KeyLiveData<String>> liveDataMap;

    private LinkListRepository(Context context) {
        this.context = context.getApplicationContext();
        loadLocalLinks();
    }

    public static LinkListRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (LinkListRepository.class) {
                if (instance == null) {
                    instance = new LinkListRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * 根据key查询url
     */
    public LiveData<String> getLink(String key) {
        refreshIfStale();

        KeyLiveData<String> data = liveDataMap.get(key);
        if (data == null) {
            data = new KeyLiveData<>(key);
            // The value is null when the key is not in the map yet; observers get the URL when a
            // later fetch includes it.
            data.setValue(linkMap.get(key));

            liveDataMap.put(key, data);
        }

        return data;
    }

    public final void loadLocalLinks() {
        if (linkMap == null) {
            String linkListString = LinkListStorage.getLinkList(context);
            Gson gson = new Gson();
            Type mapType = TypeBuilder.of(Map.class).withTypeArgument(String.class).withTypeArgument(String.class).build();

            linkMap = null;
            try {
                // Gson returns null for the empty string that storage gives when nothing was
                // saved, and malformed JSON throws; both end in an empty map.
                linkMap = gson.fromJson(linkListString, mapType);
            } catch (Exception e) {
                // malformed cache falls back to an empty map below
            }
            if (linkMap == null) {
                linkMap = new HashMap<>();
            }

            liveDataMap = new HashMap<>();
        }
    }


    public void refreshIfStale() {
        //1 小时内不会第二次请求
        long now = SystemClock.elapsedRealtime();
        if (now - lastRefreshTime > REFRESH_INTERVAL) {
            fetchLinkList();
        }
    }

    public final void fetchLinkList() {
        // Keeps at most one request in flight; every callback clears the flag.
        if (requesting) {
            return;
        }

        requesting = true;

        NetClientFactory.getClient().create(NetService.class).getLinkList("")
                .subscribe( new ParentResultProcessor<Map<String, String>>(){

                    @Override
                    public void onSuccess(Map<String, String> stringStringMap) {
                        requesting = false;
                        // The timestamp moves only on success, so after an error the next getLink
                        // tries again.
                        lastRefreshTime = SystemClock.elapsedRealtime();
                        if (stringStringMap == null) {
                            return;
                        }

                        saveLinkMap(stringStringMap);
                        // Only keys present in the response are pushed; a key absent from it keeps
                        // its last value in its live data.
                        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                            if (liveDataMap != null) {
                                KeyLiveData<String> liveData = liveDataMap.get(entry.getKey());
                                if (liveData != null) {
                                    liveData.setValue(entry.getValue());
                                }
                            }
                        }
                    }

                    @Override
                    public boolean onBusinessError(int statusCode, ParentBusinessException businessException) {
                        requesting = false;
                        return false;
                    }

                    @Override
                    public boolean onException(int statusCode, Throwable e) {
                        requesting = false;
                        return false;
                    }
                });
    }

    // 自动释放liveData
    public class KeyLiveData<T> extends MutableLiveData<T> {
        public String key;
        public KeyLiveData(String key) {
            this.key = key;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onActive() {
            // Back in the map so later fetches reach it; catch up on values fetched meanwhile.
            if (liveDataMap != null && liveDataMap.get(key) == null) {
                liveDataMap.put(key, (KeyLiveData<String>) this);
            }
            if (linkMap != null && linkMap.containsKey(key)) {
                String current = linkMap.get(key);
                if (current == null ? getValue() != null : !current.equals(getValue())) {
                    setValue((T) current);
                }
            }
        }

        @Override
        public void onInactive() {
            // Once removed, the next getLink for this key builds a fresh instance from linkMap.
            if (liveDataMap != null) {
                liveDataMap.remove(key);
            }
        }
    }

    public final void saveLinkMap(Map<String, String> map) {
        // With a null map the cache is cleared and Gson writes the text "null", which reads back
        // as an empty map.
        if (map == null) {
            linkMap.clear();
        } else {
            linkMap = map;
        }
        Gson gson = new Gson();
        String linkListString = "";
        try {
            linkListString = gson.toJson(map);
        } catch (Exception e) {
            // an empty string is stored instead
        }
        LinkListStorage.saveLinkList(context, linkListString);
    }
}
