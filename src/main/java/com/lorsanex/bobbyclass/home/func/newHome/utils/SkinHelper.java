/*
 * Holds the current skin (colours and pictures) in a static field and tells registered listeners
 * when it changes. requestSkin fetches the skin for the current kid on an IO thread and hands the
 * result, on the main thread, to applySkin or notifySkinError. applySkin normalises colour strings
 * before comparing, so a repeat of the shown skin triggers no callbacks. preloadImages separately
 * caches a list of image URLs and reports when all of them have finished.
 */
package com.lorsanex.bobbyclass.home.func.newHome.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import kids.KidsManager;

import cn.com.cyvonex.widget.utils.NetBitmapUtils;
import cn.com.cyvonex.widget.utils.VLog;

import com.lorsanex.bobbyclass.home.func.newHome.bean.SkinBean;
import com.google.gson.Gson;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import k0.SkinChangeListener;

import api.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.cytalia.CytaLiaLogger;

public class SkinHelper {
    public static final String TAG = "SkinHelper";

    public static SkinHelper INSTANCE = new SkinHelper();

    public static SkinHelper getInstance() {
        return INSTANCE;
    }

    private SkinHelper() {
    }

    public List<SkinChangeListener> listeners = new ArrayList<>();

    public void addListener(SkinChangeListener listener) {
        // Duplicates are not added again, but a re-added listener still gets the replay below.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

        // A late listener is told at once about a skin already applied. The value true marks this
        // replay, while applySkin passes false for a fresh change.
        if (currentSkin != null) {
            listener.onSkinChanged(true);
        }
    }

    public void removeListener(SkinChangeListener listener) {
        listeners.remove(listener);
    }

    public void requestSkin(BaseActivity activity) {
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        // Without a kid, no request is made and no listener is called.
        if (kids == null) return;
        Long kidId = kids.getKidId();

        // bindToLifecycle ties the subscription to the activity's lifecycle, so it is disposed
        // when that lifecycle ends.
        ApiService.getInstance().getSkinConfig(String.valueOf(kidId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<SkinBean>>() {
                    @Override
                    public void onFailure(@NonNull Throwable e, boolean show) {
                        SkinHelper.onSkinRequestFailed(SkinHelper.this);
                    }

                    @Override
                    public void onSuccess(BaseModle<SkinBean> modle) {
                        SkinHelper.onSkinDataReceived(SkinHelper.this, modle.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Moves the last two characters to just after the first one, so #RRGGBBAA becomes the
     * #AARRGGBB form that Color.parseColor reads. For example, #11223344 becomes #44112233. Null
     * and strings of any other length are returned unchanged.
     */
    public final String convertColorCode(String color) {
        if (color != null && color.length() == 9) {
            return color.substring(0, 1) + color.substring(7, 9) + color.substring(1, 7);
        }
        return color;
    }

    public final boolean isSameSkin(SkinBean sb, SkinBean sb2) {
        // A null on either side counts as different, so the first real skin is never treated as a
        // repeat while currentSkin is null.
        if (sb == null || sb2 == null) return false;

        Gson gson = new Gson();
        // Compares the Gson JSON of both beans, so every serialised field must match.
        return gson.toJson(sb).trim().equals(gson.toJson(sb2).trim());

    }

    public void preloadImages(Context context, List<String> urls, ImageCacheListener listener) {
        if (listener == null) return;

        // A one-element array lets the anonymous callbacks share one count. Successes and errors
        // both add to it.
        int[] counter = new int[]{0};

        for (String url : urls) {
            NetBitmapUtils.cacheBitmap(context, url, new NetBitmapUtils.CacheListener() {
                @Override
                public void onSuccess() {
                    counter[0]++;
                    // loadOver fires once every URL has reported. An empty list never triggers it.
                    if (counter[0] == urls.size()) {
                        listener.loadOver();
                    }
                }

                @Override
                public void onError() {
                    counter[0]++;
                    if (counter[0] == urls.size()) {
                        listener.loadOver();
                    }
                    // When the last URL to report fails, loadError arrives after loadOver.
                    listener.loadError(url);
                }
            });
        }
    }

    /**
     * Views such as HomeNewBackground read this field directly. Only applySkin assigns it, and it
     * always holds normalised colours.
     */
    public static SkinBean currentSkin;

    public static void onSkinDataReceived(final SkinHelper helper, SkinBean sb) {
        helper.applySkin(sb);
    }

    public static void onSkinRequestFailed(final SkinHelper helper) {
        helper.notifySkinError();
    }


    public final void notifySkinError() {
        CytaLiaLogger.logSkin("onSkinError");
        for (SkinChangeListener l : listeners) {
            l.onSkinError();
        }
    }

    public final void applySkin(SkinBean sb) {
        // When both the shown skin and the incoming skin are null or equal to an empty SkinBean,
        // listeners get onNoSkinData and currentSkin is left unchanged.
        if ((currentSkin == null || isSameSkin(currentSkin, new SkinBean()))
                && (sb == null || isSameSkin(sb, new SkinBean()))) {
            CytaLiaLogger.logSkin("dataNoChange");
            for (SkinChangeListener l : listeners) {
                l.onNoSkinData();
            }
            VLog.e(TAG, "数据空，没有皮肤数据");
            return;
        }

        // A null after a non-empty skin becomes an empty bean, so listeners still hear that the
        // skin changed.
        if (sb == null) sb = new SkinBean();

        // Normalises before comparing because currentSkin already holds normalised colours. Raw
        // incoming data could differ from it even when the server sent the same skin.
        normalizeColors(sb);
        if (isSameSkin(currentSkin, sb)) {
            VLog.e(TAG, "数据相同，正在展示当前皮肤数据");
            return;
        }

        currentSkin = sb;

        CytaLiaLogger.logSkin("开始设置皮肤:" + currentSkin.toString());

        for (SkinChangeListener l : listeners) {
            l.onSkinChanged(false);
        }
    }

    public final void normalizeColors(SkinBean sb) {
        sb.themeColor = convertColorCode(sb.themeColor);
        sb.firstScreenBgColorTwo = convertColorCode(sb.firstScreenBgColorTwo);
        sb.firstScreenBgColorOne = convertColorCode(sb.firstScreenBgColorOne);
        sb.thirdScreenColorTwo = convertColorCode(sb.thirdScreenColorTwo);
        sb.thirdScreenColorOne = convertColorCode(sb.thirdScreenColorOne);
    }

    public interface ImageCacheListener {
        void loadOver();

        void loadError(String errorPath);
    }
}
