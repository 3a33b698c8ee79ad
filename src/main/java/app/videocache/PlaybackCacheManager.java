/*
 * Wraps one HttpProxyCacheServer so playback URLs are routed through a local caching proxy. A
 * lazily created singleton holds the server, and init must build it before the static helpers
 * toProxyUrl and isCached2 are used, since both reach it through getProxyServer. Until init runs,
 * getProxyServer prints a stack trace and returns null, so either helper then throws a
 * NullPointerException.
 */
package app.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.FileNameGenerator;

/**
 * 播放缓存代理
 */
public class PlaybackCacheManager {
    public static PlaybackCacheManager instance;
    public HttpProxyCacheServer proxyServer;

    private PlaybackCacheManager() {

    }

    public static PlaybackCacheManager getInstance() {
        if (instance == null) {
            synchronized (PlaybackCacheManager.class) {
                if (instance == null) {
                    instance = new PlaybackCacheManager();
                }
            }
        }
        return instance;
    }

    // 将读取和缓存使用这个函数，函数里会自动判断下载和读取代理
    public static String toProxyUrl(String url) {
        return PlaybackCacheManager.getInstance().getProxyServer().getProxyUrl(url);
    }

    /**
     * 查询是否已经缓存
     */
    public static boolean isCached2(String s) {
        return PlaybackCacheManager.getInstance().getProxyServer().isCached(s);
    }

    public HttpProxyCacheServer getProxyServer() {
        if (proxyServer == null) {
            try {
                throw new Exception("PlaybackCacheManager not init");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return proxyServer;
    }

    public void init(Context context) {
        proxyServer = new HttpProxyCacheServer(context);
    }

    public class UrlFileNameGenerator implements FileNameGenerator {

        @Override
        public String generate(String url) {
            // Names the cache file after the URL's first path segment, e.g. a path of /abc/def
            // gives abc.mp4; a URL with no path segments throws here.
            return Uri.parse(url).getPathSegments().get(0) + ".mp4";
        }
    }

}
