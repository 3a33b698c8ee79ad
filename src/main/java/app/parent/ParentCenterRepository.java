/*
 * Wraps NetService calls for the parent-centre and study screens. Every method creates a
 * NetService from NetClientFactory and subscribes the caller's ParentResultProcessor to it. Some
 * subscribe directly; others go through NetLiveData, which ties delivery to a LifecycleOwner.
 * Study info is mapped from StudingData and stored in StudyPreferences as a JSON list keyed by id;
 * that stored copy is served when the network call fails. Suggested themes are filtered before the
 * processor sees them.
 */
package app.parent;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.cyvonex.app.net.api.NetClientFactory;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.net.util.NetLiveData;
import com.cyvonex.vipdodo.study.controler.studing.banner.BannerBean;
import com.cyvonex.vipdodo.study.controler.studing.model.ParentCenterModel;
import com.cyvonex.vipdodo.study.controler.studing.model.ParentCenterShareModel;
import com.cyvonex.vipdodo.study.controler.studing.model.ParentCenterTabModel;
import com.cyvonex.vipdodo.study.controler.studing.model.ParentPostNum;
import com.cyvonex.vipdodo.study.controler.studing.model.StudingData;
import com.cyvonex.vipdodo.study.controler.studing.model.StudingInfo;
import com.cyvonex.vipdodo.study.controler.studing.model.SuggestPackageModel;
import com.cyvonex.vipdodo.study.controler.studing.model.ThemeDetial;
import com.cyvonex.vipdodo.study.controler.studing.net.NetService;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import app.preference.PreferenceListStore;

import com.cyvonex.vipdodo.home.popup.preferences.StudyPreferences;

public class ParentCenterRepository {
    /**
     * Held through a SoftReference, so the garbage collector may clear it under memory pressure.
     * The class keeps no state of its own, so a newly built replacement behaves the same.
     */
    public static SoftReference<ParentCenterRepository> instance = null;

    public static ParentCenterRepository getInstance() {
        // Checks both for a missing reference and for one the collector has cleared, once before
        // taking the lock and once after.
        ParentCenterRepository repository = instance == null ? null : instance.get();
        if (repository == null) {
            synchronized (ParentCenterRepository.class) {
                repository = instance == null ? null : instance.get();
                if (repository == null) {
                    repository = new ParentCenterRepository();
                    instance = new SoftReference<>(repository);
                }
            }
        }
        return repository;
    }

    /**
     * Unlike loadParentShowList, page size is passed to the service before page number.
     */
    public void loadLiveShowList(LifecycleOwner owner, String localIds, int pageNum, int pageSize, ParentResultProcessor<List<ParentCenterShareModel>> processor) {
        NetService netService = NetClientFactory.getClient().create(NetService.class);
        Observable<List<ParentCenterShareModel>> source = netService.getAppParentShowListByParentId(localIds, pageSize, pageNum);
        NetLiveData.create(source)
                .subscribe(owner, processor);
    }

    /**
     * No LifecycleOwner is used here; the processor subscribes straight to the Observable.
     */
    public void loadBanners(String appID, ParentResultProcessor<List<BannerBean>> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService
                .getBannerData(appID)
                .subscribe(processor);
    }

    /**
     * Parses the stored JSON list and looks for the entry with this id. The result can be null,
     * which the error fallback in loadStudyInfo checks for.
     */
    public StudingInfo getCachedStudyInfo(Context context, String id) {
        return PreferenceListStore.findModel(
                StudingInfo.class,
                id,
                StudyPreferences.getStudyInfoJson(context)
        );
    }

    public void loadStudyInfo(Context context, String id, ParentResultProcessor<StudingInfo> processor) {
        // The operators below keep the application context rather than the caller's context, so
        // they never hold on to an Activity.
        final Context appContext = context.getApplicationContext();
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService.getStudyCards(id)
                .map(new Func1<StudingData, StudingInfo>() {
                    @Override
                    public StudingInfo call(StudingData studingData) {
                        return toStudingInfo(studingData);
                    }
                })
                .doOnNext(new Action1<StudingInfo>() {
                    @Override
                    public void call(StudingInfo studingInfo) {
                        // Every mapped result is cached before the processor receives it. A null
                        // result is stored as an empty StudingInfo, because cacheStudingInfo
                        // replaces null.
                        cacheStudingInfo(appContext, id, studingInfo);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends StudingInfo>>() {
                    @Override
                    public Observable<? extends StudingInfo> call(Throwable throwable) {
                        // Any failure, whether from the request or from the map and cache steps,
                        // is replaced by the cached entry for the same id. If there is none, the
                        // original error goes to the processor.
                        StudingInfo cachedStudyInfo = getCachedStudyInfo(appContext, id);
                        if (cachedStudyInfo != null) {
                            return Observable.just(cachedStudyInfo);
                        }
                        return Observable.error(throwable);
                    }
                })
                .subscribe(processor);
    }

    public void loadParentPostNum(LifecycleOwner owner, String parentId, ParentResultProcessor<ParentPostNum> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        NetLiveData.create(netService.getParentPostNum(parentId))
                .subscribe(owner, processor);
    }

    public void loadParentShowList(String parentId, String locale, int pageNum, int pageSize, ParentResultProcessor<List<ParentCenterShareModel>> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService.getParentShowList(parentId, locale, pageNum, pageSize)
                .subscribe(processor);
    }

    public void loadParentShowById(int id, String parentID, ParentResultProcessor<ParentCenterShareModel> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService.getParentShowListById(id, parentID)
                .subscribe(processor);
    }

    public void loadParentShowByTheme(String parentId, String parentShowID, int limit, int offset, String themeId, String type, ParentResultProcessor<List<ParentCenterShareModel>> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService.getParentShowListByThemeId(parentId, parentShowID, limit, offset, themeId, type)
                .subscribe(processor);
    }

    public void loadPostList(String parentId, String tab, int pageNum, int pageSize, ParentResultProcessor<List<ParentCenterModel>> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService.getPostList(parentId, tab, pageNum, pageSize)
                .subscribe(processor);
    }

    public void loadStudyTabs(String packageName, ParentResultProcessor<List<ParentCenterTabModel>> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService.getStudyTab(packageName)
                .subscribe(processor);
    }

    public void loadSuggestPackages(String vodSourceId, ParentResultProcessor<ArrayList<SuggestPackageModel>> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);

        netService.getSuggestPackage(vodSourceId)
                .subscribe(processor);
    }

    public void loadThemeById(String themeId, ParentResultProcessor<ThemeDetial> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);

        netService.getThemeById(themeId)
                .subscribe(processor);
    }

    /**
     * The request is sent without tracking its outcome: success is ignored, and both error
     * handlers return false.
     */
    public void thumbUp(String parentID, String id, boolean isPoint) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService.parentShowThumbUp(parentID, id, isPoint)
                .subscribe(new ParentResultProcessor<String>() {
                    @Override
                    public boolean onBusinessError(int i, ParentBusinessException e) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String o) {

                    }

                    @Override
                    public boolean onException(int i, Throwable throwable) {
                        return false;
                    }
                });
    }

    public void voteParentShow(String parentId1, String voteId, List<String> list, String themeId, String sourceId, ParentResultProcessor<ParentCenterShareModel.VoteDTO> processor) {
        // The themeId argument is sent under the "parentShowId" key and sourceId under "themeId".
        // The option list is serialised as a JSON array.
        Map map = new HashMap();
        map.put("parentId", parentId1);
        map.put("voteId", voteId);
        map.put("voteOptionIdList", list);
        map.put("parentShowId", themeId);
        map.put("themeId", sourceId);
        String json = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService.parentVote(body)
                .subscribe(processor);
    }

    /**
     * 过滤主题信息，移除名称为空的主题，以及没有跳转链接的"全部主题"。
     *
     * @param themes 要过滤的主题列表，可能为null。
     * @return 过滤后的主题列表，如果输入为null则返回null。
     */
    public static ArrayList filterThemes(ArrayList themes) {

        if (themes == null) {
            return null;
        }

        // 使用迭代器遍历主题列表，因为在循环中会修改列表（移除元素）
        Iterator<ThemeDetial> iterator = themes.iterator();
        while (iterator.hasNext()) {
            // Elements are cast to ThemeDetial by the typed iterator and are read without a null
            // check.
            ThemeDetial theme = iterator.next();

            // 检查主题名称是否为空，如果为空则移除该主题
            if (TextUtils.isEmpty(theme.themeName)) {
                iterator.remove();
                continue;
            }

            // 如果主题名称为"全部主题"，检查跳转链接是否为空，如果为空则移除该主题
            if (theme.themeName.equals("全部主题") && TextUtils.isEmpty(theme.jumpLink)) {
                iterator.remove();
            }
        }
        // 返回过滤后的主题列表
        return themes;
    }

    public void loadSuggestThemes(ParentResultProcessor<ArrayList<ThemeDetial>> processor) {
        NetService netService = NetClientFactory
                .getClient()
                .create(NetService.class);
        netService.querySuggestTheme()
                .map(list -> (ArrayList<ThemeDetial>) filterThemes(list))
                .subscribe(processor);
    }

    /**
     * Sets the id on the given object, which changes the caller's instance. upsertModel returns
     * the updated JSON, and a null return means nothing is written back.
     */
    public final void cacheStudingInfo(Context context, String id, StudingInfo info) {
        if (info == null) {
            info = new StudingInfo();
        }
        info.setId(id);
        String update = PreferenceListStore.upsertModel(StudingInfo.class, id, StudyPreferences.getStudyInfoJson(context), info);
        if (update != null) {
            StudyPreferences.saveStudyInfoJson(context, update);
        }
    }

    /**
     * Copies card fields under new names: link becomes action and used becomes canBeUsed. Null
     * cards are skipped. cards is always a non-null list, and it is empty when data.cards is null.
     * Null data gives null.
     */
    public final StudingInfo toStudingInfo(StudingData data) {
        if (data == null) {
            return null;
        }
        StudingInfo studingInfo = new StudingInfo();
        studingInfo.unPayHint = data.studyUnpayText;
        ArrayList<StudingData.Item> items = data.cards;
        ArrayList list = studingInfo.cards = new ArrayList<>();
        if (items != null) {
            for (StudingData.Item source : items) {
                if (source == null) {
                    continue;
                }
                StudingInfo.Item target = new StudingInfo.Item();
                target.action = source.link;
                target.canBeUsed = source.used;
                target.icon = source.icon;
                target.title = source.title;
                target.subTitle = source.subTitle;
                target.showMsgPoint = source.showMsgPoint;
                list.add(target);
            }
        }
        return studingInfo;
    }

}
