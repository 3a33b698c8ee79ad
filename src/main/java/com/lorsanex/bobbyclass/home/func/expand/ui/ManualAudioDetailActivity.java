/*
 * Plays the audio items of one course level in a horizontal list with a player, remembering for
 * each course where listening stopped. business reads sn, loads that course's cache and requests
 * the list. showContent fills the list and the player and starts the cached item at the cached
 * position. The more button opens the level screen with request code 100, and its result can
 * switch the course or item after the old position is stored under the old sn. onDestroy writes
 * back and saves the progress and current item, and resumeState keeps onResume from restarting
 * playback right before a reload.
 */
package com.lorsanex.bobbyclass.home.func.expand.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.media.player.AudioRepeatPlayer;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.SmoothScrollLayoutManager;
import cn.com.cyvonex.widget.bean.ManualCacheBean;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.CommonRouterConstant;
import cn.com.cyvonex.widget.utils.ManualAudioCacheUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.func.expand.adapter.AudioManualAdapter;
import com.lorsanex.bobbyclass.home.func.expand.bean.AudioManualBean;
import com.lorsanex.bobbyclass.home.func.expand.bean.AudioManualItemBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.BaseModle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import api.ApiService;


@Route(path = "/reviewbook/root")
public class ManualAudioDetailActivity extends BaseActivity implements IView {
    @Autowired
    public String sn;
    @Autowired
    public String select;

    /**
     * -2 means resume normally in onResume. -1 is set before a reload from onActivityResult; it
     * skips that one resume, and onResume resets it to -2.
     */
    public int resumeState = -2;

    public AudioRepeatPlayer audioPlayer;
    public AudioManualAdapter adapter;
    public RecyclerView recyclerView;
    public TextView commonTitleView;
    public TextView bottomLevelView;

    //真正的数据缓存
    public ManualCacheBean cache;
    /**
     * Reads and stores cache entries keyed by sn.
     */
    public ManualAudioCacheUtils cacheUtils;


    @Override
    public int setLayoutRes() {
        return R.layout.act_manual_audio_detail;
    }

    @Override
    public void handleView() {
        commonTitleView = (TextView) findViewById(R.id.common_title);
        bottomLevelView = (TextView) findViewById(R.id.bottom_level);
        audioPlayer = (AudioRepeatPlayer) findViewById(R.id.manual_audio_player);
        audioPlayer.setMediaChangedListenner(new AudioRepeatPlayer.OnMediaChangedListenner() {
            @Override
            public void onMediaChanged(int videoId, String videoText) {
                // When the player moves on to another item, its id becomes the current resourceId,
                // and the highlight, scroll position and title follow it, so the cache saved later
                // names the item actually playing.
                cache.resourceId = videoId;
                adapter.setSelectResourceId(videoId);
                adapter.notifyDataSetChanged();
                int index = findCurrentIndex();
                recyclerView.smoothScrollToPosition(index);
                commonTitleView.setText(adapter.getDatas(index).reourceName);

            }
        });
        audioPlayer.isClearScreenOn(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new AudioManualAdapter(this, R.layout.manual_audio_detail_item);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner<AudioManualItemBean>() {
            @Override
            public void onItemClickListner(View view, AudioManualItemBean bean, int position) {
                playItem(bean, position);
            }
        });

        // Everything stays hidden and the list empty until the first response arrives.
        resetViews();

    }

    public final void resetViews() {
        audioPlayer.setVisibility(View.GONE);
        commonTitleView.setVisibility(View.GONE);
        bottomLevelView.setVisibility(View.GONE);
        adapter.clearDatas();

    }

    /**
     * Linear search for the item whose resourceId equals cache.resourceId. With no match,
     * including an empty list, it falls back to 0. Example: ids 11, 12, 13 with cached 13 give 2;
     * cached 40 gives 0.
     */
    public final int findCurrentIndex() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getDatas(i).resourceId == cache.resourceId) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public void business() {
        // Injection must come before initCache, which looks up the cache by sn.
        RouterHelper2.getInstance().inject(this);
        initCache();
        loadAudioList();
    }

    public final void loadAudioList() {
        dismissEmpty();
        showProgressDialog();

        HashMap<String, Object> map = new HashMap<>();
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        // No request is sent when the current kid or its id is missing.
        if (kids == null || kids.getKid() == null || kids.getKid().getId() == null) {
            showLoadFailure();
            return;
        }
        map.put("studentId", kids.getKid().getId().toString());
        // A menuId of -1 leaves the key out of the request. showContent then stores the level the
        // response names, so later requests and the more screen carry a real id.
        if (cache.menuId != -1) {
            map.put("menuId", String.valueOf(cache.menuId));
        }
        map.put("sn", sn);

        ApiService.getInstance().getManualAudioList(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseModle<AudioManualBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModle<AudioManualBean> baseModle) {
                        AudioManualBean data = baseModle.getData();
                        if (data != null) {
                            showContent(data);
                        } else {
                            showLoadFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadFailure();
                    }

                    @Override
                    public void onComplete() {
                        // onError never reaches onComplete, so the failure path closes the dialog
                        // in showLoadFailure.
                        dismissProgressDialog();
                    }
                });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing extras default to 0. Nothing reloads when both the item and the course are
        // unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            int menuId = data.getIntExtra("menuId", 0);
            int resourceId = data.getIntExtra("resourceId", 0);
            String sn = data.getStringExtra("sn");
            if ((cache.resourceId != resourceId) ||
                    (this.sn == null || !this.sn.equals(sn))) {
                // The position of the item being left is stored under the old sn first, in a new
                // ManualCacheBean built from cache, because cache itself is then reused for the
                // new choice with progress 0.
                cache.progress = audioPlayer.getCurrentPositionWhenPlaying();
                cacheUtils.updateCache(this.sn, new ManualCacheBean(cache));
                this.sn = sn;
                cache.progress = 0;
                cache.menuId = menuId;
                cache.resourceId = resourceId;
                // On return Android calls onActivityResult before onResume, so this flag stops
                // onResume from resuming the old audio just before the new list starts playing.
                resumeState = -1;
                loadAudioList();
            }
        }

    }

    public final void showContent(AudioManualBean data) {
        // The level named in the response replaces the cached one.
        cache.menuId = data.getAudioCount().getMenuId();
        bottomLevelView.setVisibility(View.VISIBLE);
        bottomLevelView.setText(data.getAudioCount().getMenuTitle());
        adapter.setDatas(data.getAudioCount().getAudioListList());

        audioPlayer.setVisibility(View.VISIBLE);
        audioPlayer.setPlayList(data.getAudioCount().getAudioListList());

        //没有在数据体中 使用默认IndexOfAudio
        int index = findCurrentIndex();
        // Starts the cached item at the cached position, or the first item when the cached id is
        // not in the list.
        if (index < adapter.getItemCount()) {
            playItem(adapter.getDatas(index), index);
        }
    }

    public final void playItem(AudioManualItemBean bean, int position) {
        // An out-of-range position does nothing.
        if (position < adapter.getItemCount()) {
            commonTitleView.setVisibility(View.VISIBLE);
            commonTitleView.setText(bean.reourceName);
            adapter.setSelectResourceId(bean.resourceId);
            adapter.notifyDataSetChanged();
            //缓存,便于最后退出时保存
            cache.resourceId = bean.resourceId;
            audioPlayer.startPlay(bean, cache.progress);
            //之前有进度 使用一次之后 归0
            cache.progress = 0;
            recyclerView.smoothScrollToPosition(position);
        }

    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> viewList) {
        viewList.add(findViewById(R.id.common_back));
        viewList.add(findViewById(R.id.common_more));
        return viewList;
    }

    @Override
    public void clickEvent(@NotNull View v) {
        int i = v.getId();
        if (i == R.id.common_back) {
            finish();
        } else if (i == R.id.common_more) {
            HashMap<String, String> map = new HashMap<>();
            map.put("menuId", String.valueOf(cache.menuId));
            map.put("resourceId", String.valueOf(cache.resourceId));
            map.put("sn", sn);
            map.put("select", Uri.encode(select));
            // Opens ManualAudioActivity's route with request code 100, which onActivityResult
            // checks; the four values become its extras (select, a JSON menu, percent-encoded: its
            // colons would otherwise make the link's scheme).
            RouterHelper.navigation(CommonRouterConstant.buildRouterUrl("/reviewbook/moreroot", map), 100, this);
        }

    }

    public final void showLoadFailure() {
        resetViews();
        dismissProgressDialog();
        showEmpty(BaseSubstituteEnum.loadingFail, this::onRetryClick);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        loadAudioList();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void error() {

    }

    @NotNull
    @Override
    public IView getIView() {
        return ManualAudioDetailActivity.this;
    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    @Override
    public void noNetwork() {

    }

    /**
     * 这里主要处理一些 中断音频数据的缓存,避免每次都进入音频都从首字重新播放.
     */
    public final void initCache() {
        cacheUtils = new ManualAudioCacheUtils(this);
        cache = cacheUtils
                .getMenualCache(sn);
    }

    @Override
    public void onDestroy() {
        // The current position is written into cache and stored under the current sn before
        // saving, so reopening this course continues the same item from there.
        cache.progress = audioPlayer.getCurrentPositionWhenPlaying();
        cacheUtils.updateCache(sn, cache);
        cacheUtils.save();
        super.onDestroy();
        audioPlayer.releaseVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        audioPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped once after a new choice from the level screen; see resumeState.
        if (resumeState != -1)
            audioPlayer.onVideoResume();
        resumeState = -2;
    }


}
