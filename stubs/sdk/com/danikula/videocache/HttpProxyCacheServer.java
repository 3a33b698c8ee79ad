/*
 * Stand-in for the danikula video cache library (com.danikula.videocache), which no registry serves.
 * No local proxy runs: a URL whose file is already in the cache folder (the app's cache dir,
 * "video-cache", named by the MD5 of the URL) is answered with that file's URI, any other URL is
 * handed back unchanged so the player streams it itself.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {
    private final File cacheRoot;

    public HttpProxyCacheServer(Context context) {
        cacheRoot = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
