/*
 * Keeps ManualCacheBean entries in a map in memory and persists them to shared preferences as one
 * JSON object, under a key built from the current kid id. The constructor loads stored entries.
 * updateCache changes memory only, and save writes the whole map back.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import kids.KidsManager;

import cn.com.cyvonex.widget.bean.ManualCacheBean;

import com.google.gson.Gson;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ManualAudioCacheUtils {

    private HashMap<String,ManualCacheBean> caches = new HashMap<>();
    private String key;
    private Context context;

    public static final String CACHE_KEY_PREFIX = "manual_audio_";

    public ManualAudioCacheUtils(Context context){
        this.context = context;
        init();
    }

    private void init(){
        // The key is fixed at construction, so entries stay tied to the kid id that was current
        // then.
        key = CACHE_KEY_PREFIX + KidsManager.INSTANCE.getKidId();
        loadManualAudio();
    }

    private void loadManualAudio(){
        // An entry that fails to parse is skipped and the other entries still load.
        try {
            Gson gson = new Gson();
            String data = WidgetSharePreUtil.getStringData(context,key,"");
            if(!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // save stores each bean as a nested object, and optString returns that
                    // object's JSON text, which Gson then parses back into a bean.
                    String value = jsonObject.optString(key);
                    try {
                        ManualCacheBean bean = gson.fromJson(value, ManualCacheBean.class);
                        caches.put(key, bean);
                    } catch (Exception e) {
                        Log.w("ManualAudioCacheUtils", "skipping unreadable cache entry " + key, e);
                    }
                }
            }
        }catch (Exception e){
            Log.w("ManualAudioCacheUtils", "failed to load manual audio cache", e);
        }
    }

    public  ManualCacheBean getMenualCache(String key){
        if(caches.get(key) != null){
            return caches.get(key);
        }
        // A missing key yields a new empty bean that isn't added to the map.
        return new ManualCacheBean();
    }

    public void save(){
        Gson gson = new Gson();
        WidgetSharePreUtil.saveStringData(context,key,gson.toJson(caches));
    }

    /**
     * Returns the previous bean for the key, or null if there was none.
     */
    public ManualCacheBean updateCache(String key,ManualCacheBean actionBean){
        return caches.put(key,actionBean);
    }

}
