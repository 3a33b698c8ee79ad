/*
 * Supplies recent-lesson data, taken either from a local cache younger than 25 minutes or from the
 * network, and delivers it to a processor on the main thread. loadLessons picks the source.
 * loadRecentLessons fetches the data, converts it with toRecentLessonInfo and writes it to the
 * cache. getCachedLesson and cacheLesson share one LocalCache string entry that holds the data as
 * JSON. Cache age is measured against the elapsedRealtime stamp set during conversion.
 */
package app.lesson;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.app.net.api.NetClientFactory;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.widgets.model.RecentLessonInfo;
import com.cyvonex.app.widgets.model.RecentLessonItem;
import com.cyvonex.app.widgets.net.WidgetsService;
import com.cyvonex.app.widgets.net.model.RecentLessonRemote;

import app.apm.AppContext;
import common.LogUtils;
import app.cache.LocalCache;
import app.preference.PreferenceJsonDecoder;
import app.preference.PreferenceJsonEncoder;
import track.PageTriggerTrack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecentLessonRepository {

    /**
     * 1000 * 60 * 25 = 1,500,000 ms.
     */
    private static final long CACHE_TIME_MS = 1000L * 60 * 25;  // 25分钟

    public static void loadLessons(
            @NonNull Context context, boolean force,
            @NonNull ParentResultProcessor<RecentLessonInfo> processor) {
        // Wrapping force in just plus flatMap defers the cache read and JSON decode until
        // subscription. Because of subscribeOn, they run on an io thread rather than the caller's.
        Observable.just(force)
                .flatMap(new Func1<Boolean, Observable<RecentLessonInfo>>() {
                    @Override
                    public Observable<RecentLessonInfo> call(Boolean force) {
                        // force skips the cache entirely. A missing or expired entry also falls
                        // through to the network.
                        if (!force) {
                            RecentLessonInfo localCache = getCachedLesson(context);
                            if (localCache != null) {
                                return Observable.just(localCache);
                            }
                        }
                        return loadRecentLessons(context);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(processor);
    }

    private static Observable<RecentLessonInfo> loadRecentLessons(@NonNull final Context context) {
        // The log line and the trigger event fire on every network load, when flatMap runs and
        // before the request is subscribed.
        LogUtils.log("RecentLessonRepository", "开始请求接口：/api/app/widget/nearestClassList");

        PageTriggerTrack.Builder.create("parent_app_getschedule_widget_trigger").build().track(context);
        return NetClientFactory.getClient()
                .create(WidgetsService.class)
                .getRecentClassList()
                .observeOn(Schedulers.io())
                .map(new Func1<RecentLessonRemote, RecentLessonInfo>() {
                    @Override
                    public RecentLessonInfo call(RecentLessonRemote remote) {
                        return toRecentLessonInfo(remote);
                    }
                })
                .doOnNext(new Action1<RecentLessonInfo>() {
                    @Override
                    public void call(RecentLessonInfo recentLessonInfo) {
                        // A successful response overwrites the cache. A null converted value is
                        // written as "", which clears it.
                        cacheLesson(context, recentLessonInfo);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure clears the cache, so the next non-forced call goes to the
                        // network again. The error still reaches the processor.
                        cacheLesson(context, null);
                    }
                });
    }

    @Nullable
    private static RecentLessonInfo toRecentLessonInfo(RecentLessonRemote recentLessonRemote) {
        if (recentLessonRemote == null) {
            return null;
        }

        RecentLessonInfo recentLessonInfo = new RecentLessonInfo();
        // Stamps the time since boot, which getCachedLesson later compares against the current
        // value to work out the cache age.
        recentLessonInfo.setElapsedRealTime(SystemClock.elapsedRealtime());
        recentLessonInfo.setRemoteSystemTime(recentLessonRemote.getSysTime());

        List<RecentLessonRemote.AppWidgetClassDTOList> lessonList = recentLessonRemote.getAppWidgetClassDTOList();
        // For an empty or null list, the info is returned without an item list set.
        if (lessonList == null || lessonList.size() == 0) {
            return recentLessonInfo;
        }

        List<RecentLessonItem> recentLessonItems = new ArrayList<RecentLessonItem>();
        recentLessonInfo.setRecentLessonItemList(recentLessonItems);

        for (RecentLessonRemote.AppWidgetClassDTOList dto : lessonList) {
            // Null entries are skipped, so the item list can be shorter than the remote list.
            if (dto == null) {
                continue;
            }
            RecentLessonItem item = new RecentLessonItem();
            item.setStudentAvatar(dto.getAvatarUrl());
            item.setStudentName(dto.getStudentName());
            item.setStudentId(String.valueOf(dto.getStudentId()));
            item.setFormatedStartTime(dto.getTimeTag());
            RecentLessonRemote.ClassDTO clsDTO = dto.getClassDTO();
            if (clsDTO != null) {
                item.setClassId(clsDTO.getClassId());
                item.setStartTime(clsDTO.getScheduledDateTime());
            }
            RecentLessonRemote.LessonDTO lessonDTO = dto.getLessonDTO();
            if (lessonDTO != null) {
                item.setLessonId(lessonDTO.getLessonId());
                item.setLessonName(lessonDTO.getTopic());
                item.setLessonNode(lessonDTO.getShowName());
                item.setLessonTag(lessonDTO.getCourseShowName());
            }

            recentLessonItems.add(item);
        }

        return recentLessonInfo;
    }


    @Nullable
    private static RecentLessonInfo getCachedLesson(@NonNull Context context) {
        LogUtils.log("RecentLessonRepository", "从本地获取近期课程数据");
        String cache = LocalCache.getString(context);
        RecentLessonInfo recentLessonInfo =
                !TextUtils.isEmpty(cache)
                        ? PreferenceJsonDecoder.decodeObject(
                                AppContext.getGson(), RecentLessonInfo.class, cache)
                        : null;
        // Example: cached at 1,000,000 ms and read at 2,000,000 ms gives an age of 1,000,000,
        // below 1,500,000, so the entry is returned. Read at 2,600,000 ms, the age is 1,600,000
        // and the result is null.
        long now = SystemClock.elapsedRealtime();
        return recentLessonInfo != null
                && now >= recentLessonInfo.getElapsedRealTime()
                && now - recentLessonInfo.getElapsedRealTime()
                        < CACHE_TIME_MS
                ? recentLessonInfo
                : null;
    }

    private static void cacheLesson(@NonNull Context context, @Nullable RecentLessonInfo lesson) {
        // null is stored as "", which getCachedLesson treats as no cache.
        LocalCache.putString(
                context,
                lesson != null
                        ? PreferenceJsonEncoder.encodeObject(AppContext.getGson(), lesson)
                        : "");
    }
}
