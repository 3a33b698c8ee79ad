/*
 * Plays supplementary videos for one course. After the route arguments are injected, it builds the
 * course menu and requests the video list for the current sn and student. The list is shown in a
 * horizontal row with a locked placeholder at the end, and one video starts playing. The popup
 * menu and the "more" screen can both change sn, which fetches the list again; the more screen
 * reports its choice back through onActivityResult. The player follows the activity's pause,
 * resume and destroy calls. Every step reads the shared state in sn, materialId, expandBeans and
 * adapter.
 */
package com.lorsanex.bobbyclass.home.func.expand.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.media.net.http.MediaNetUtils;
import cn.com.cyvonex.media.player.CyvoNexPlayer;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.MenuPopupUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.func.expand.adapter.ExpandVideoAdapter;
import com.lorsanex.bobbyclass.home.func.expand.bean.ExpandBean;
import com.lorsanex.bobbyclass.home.func.expand.bean.McCourseBean;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.ToastHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;
import api.ApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/extension/playextendedvideo")
public class ExpandActivity extends BaseActivity implements IView {

    /**
     * Request code passed when the more screen is opened and matched in onActivityResult, so only
     * that screen's result can change sn or the scroll position.
     */
    public static final int moreRequestCode = 100;
    public TextView enNameText, chNameText, menuNameText;
    public CyvoNexPlayer player;
    public LinearLayout menuContainer;

    public RecyclerView listView;
    public ExpandVideoAdapter adapter;
    public View moreView;
    public View backView;

    public MenuPopupUtils menuPopupUtils = new MenuPopupUtils();
    /**
     * Course list built from select in initView. It feeds both the popup menu and the menu label;
     * when it is null or empty, the menu is hidden.
     */
    public ArrayList<McCourseBean> courseBeans;
    /**
     * A single list instance owned here and handed to the adapter, so bindExpandList refills it in
     * place instead of replacing it.
     */
    public List<ExpandBean> expandBeans = new ArrayList<>();


    @Autowired
    public String typeCode;
    @Autowired
    public String itemName;
    @Autowired
    public String subName;
    @Autowired
    public String sn;
    @Autowired
    public String select;

    /**
     * Video to start once the list loads. It stays -1 when the route gives none, which normally
     * matches no item and makes bindExpandList fall back to the last video.
     */
    @Autowired
    public long materialId = -1;

    @Override
    public int setLayoutRes() {
        return R.layout.act_expand;
    }

    @Override
    public void business() {
        // Injection has to come first: initView reads select and sn, and the request reads sn and
        // typeCode.
        RouterHelper2.getInstance().inject(this);

        initView();
        retryLoad();
    }

    @Override
    public void error() {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void handleView() {

    }

    @Override
    @NotNull
    public ArrayList<View> returnOnClickView(ArrayList<View> views) {
        // Views registered here get their taps through clickEvent, which tells them apart by view
        // id.
        views.add(backView);
        views.add(moreView);
        views.add(menuContainer);
        return views;
    }

    @Override
    public void clickEvent(View v) {
        int id = v.getId();
        if (id == R.id.common_back) {
            finish();
        } else if (id == R.id.expand_more) {
            // Passes the current route arguments on to the more screen and waits for its result
            // under moreRequestCode.
            RouterHelper.navigation("vkstudy://extension/moreextendedvideo?itemName=" + itemName + "&subName=" + subName + "&typeCode=" + typeCode + "&sn=" + sn + "&select=" + select, moreRequestCode, this);
        } else if (id == R.id.ll_menu_container) {
            menuPopupUtils.setDatas(courseBeans);
            menuPopupUtils.showAgePopup(this, menuContainer, sn, new BaseRecyclerAdapter.OnItemClickListner<McCourseBean>() {
                @Override
                public void onItemClickListner(View view, McCourseBean bean, int position) {
                    // Picking the course already shown does nothing and leaves the popup open. Any
                    // other course updates the label and sn, then reloads the list.
                    if (bean!=null&&!bean.getId().equals(sn)){
                        menuNameText.setText(bean.getName());
                        sn=bean.getId();
                        fetchExpandList();
                        menuPopupUtils.dismissPopWindow();
                    }
                }
            });
        }
    }

    @Override
    public boolean hideNavigationBar() {
        return true;
    }

    @Override
    @NotNull
    public IView getIView() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == moreRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // -1 when the more screen sent no video id.
                long extra_video_id = data.getLongExtra("extra_video_id", -1);
                String sn1 = data.getStringExtra("sn");
                // A different sn means the more screen switched course. The list is reloaded and
                // the chosen id becomes materialId, so bindExpandList scrolls to that video and
                // plays it.
                if (sn == null || !sn.equals(sn1)) {
                    this.sn = sn1;
                    this.materialId = extra_video_id;
                    fetchExpandList();
                } else {
                    // Same course: only the list position moves and no video starts. It scrolls
                    // only for a match at an index above zero; for example, an id found at index 2
                    // scrolls to 2, while a match at index 0 or no match leaves the list where it
                    // is.
                    if (extra_video_id > 0 && expandBeans != null) {
                        int position = -1;
                        for (int i = 0; i < expandBeans.size(); i++) {
                            if (expandBeans.get(i).id == extra_video_id) {
                                position = i;
                                break;
                            }
                        }
                        if (position > 0) {
                            listView.scrollToPosition(position);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player's lifecycle calls mirror the activity's, so playback pauses when the screen
        // is left and the videos are released on destroy.
        player.releaseVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    public final void initView() {
        menuContainer = findViewById(R.id.ll_menu_container);
        menuNameText = findViewById(R.id.tv_menu_name);
        enNameText = findViewById(R.id.expand_en_name);
        chNameText = findViewById(R.id.expand_ch_name);


        player = findViewById(R.id.expand_player);

        listView = findViewById(R.id.expand_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Videos run in one horizontal row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        moreView = findViewById(R.id.expand_more);
        backView = findViewById(R.id.common_back);


        // The player stays invisible until bindExpandList has a list to play.
        player.setVisibility(View.INVISIBLE);

        courseBeans = McCourseBean.getCourseBeans(select);

        // Sets the label for the starting sn. bindExpandList calls this again because
        // onActivityResult can change sn without touching the label.
        updateMenuName();
    }

    public final void hideVideoViews() {
        // Used on empty and failed loads, so only the empty state is left on screen and nothing
        // keeps playing behind it.
        player.setVisibility(View.GONE);
        player.onVideoPause();
        listView.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
    }

    public void retryLoad() {
        fetchExpandList();
    }

    public final void bindExpandList(List<ExpandBean> expandBeanList) {
        updateMenuName();

        player.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.VISIBLE);
        dismissEmpty();
        chNameText.setText(subName);
        enNameText.setText(itemName);

        // 推荐的拓展视频
        expandBeans.clear();
        expandBeans.addAll(expandBeanList);
        //末尾添加一个锁定项
        ExpandBean expandBean = new ExpandBean();
        expandBean.lockedFlag = true;
        expandBeans.add(expandBean);
        // The adapter is created on the first successful load only. Later loads reuse it because
        // it holds the same expandBeans list.
        if (adapter == null) {
            adapter = new ExpandVideoAdapter(this, expandBeans);
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener((view, position) -> onExpandItemClick(view, position));
        }
        adapter.notifyDataSetChanged();

        // 播放 materialId 对应的视频，找不到则播放最后一个拓展视频
        int selectPosition = -1;
        // Searches expandBeans, including the placeholder, for materialId.
        for (int i = 0; i < expandBeans.size(); i++) {
            if (expandBeans.get(i).id == materialId) {
                selectPosition = i;
                break;
            }
        }
        if (selectPosition >= 0) {
            listView.scrollToPosition(selectPosition);
            // A match at index i plays item i of the server list, the same object at the same
            // index in expandBeans, since the placeholder only adds to the end.
            playExpandVideo(expandBeanList.get(selectPosition));
        } else {
            // No match: for a server list of 3, expandBeans has 4, so the list scrolls to index 3
            // (the placeholder) and plays expandBeanList index 2, the last real video.
            listView.scrollToPosition(expandBeans.size() - 1);
            playExpandVideo(expandBeanList.get(expandBeans.size() - 2));
        }

    }

    public final void fetchExpandList() {
        showProgressDialog();
        HashMap<String, Object> params = new HashMap<>();
        // With no current kid, the method returns before any request is sent, so no list is
        // loaded.
        Kids kid = KidsManager.INSTANCE.getCurrentKid();
        if (kid == null) {
            dismissProgressDialog();
            return;
        }
        params.put("sn", sn);
        // Here the student id is sent as a string built from getKid().getId().
        params.put("studentId", kid.getKid().getId().toString());
        params.put("videoType", typeCode);
        // A value the route didn't give is left out: Retrofit refuses a null query value.
        params.values().removeAll(Collections.singleton(null));
        ApiService.getInstance()
                .getExpandList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<List<ExpandBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BaseModle<List<ExpandBean>> baseModle) {
                        //成功
                        List<ExpandBean> list = baseModle.getData();
                        // A missing or empty list is shown as a loading failure with a retry
                        // action, not as an empty list.
                        if (list == null || list.size() == 0) {
                            //没有数据
                            hideVideoViews();
                            showEmpty(BaseSubstituteEnum.loadingFail, v -> {
                                retryLoad();
                            });
                            return;
                        }
                        bindExpandList(list);

                    }

                    @Override
                    public void onFailure(Throwable e, boolean noNetwork) {
                        // 失败
                        if (noNetwork) {
                            // Retry from either state goes through retryLoad, which repeats the
                            // request with the current sn.
                            showEmpty(BaseSubstituteEnum.noNet, v -> {
                                retryLoad();
                            });
                        } else {
                            showEmpty(BaseSubstituteEnum.loadingFail, v -> {
                                retryLoad();
                            });
                        }

                        // Hides the player and the list so the failure state is not covered by the
                        // last loaded videos.
                        hideVideoViews();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        // The progress dialog is dismissed here on the success path; onFailure
                        // dismisses it itself.
                        dismissProgressDialog();
                    }
                });
    }

    private void onExpandItemClick(View view, int position) {
        // position counts the locked placeholder, so the last position reaches the lockedFlag
        // branch.
        ExpandBean expandBean = expandBeans.get(position);
        if (expandBean.lockedFlag) {
            // The locked entry only shows a long toast; nothing plays.
            ToastHelper.showLong("完成每个学习周期可以获得新拓展内容哦~");
        } else {
            playExpandVideo(expandBean);
        }

    }

    public final void playExpandVideo(ExpandBean expandBean) {
        // Needs adapter to exist, so this is only reached after bindExpandList has set it up.
        String videoUrl = expandBean.videoUrl;
        player.startPlay(videoUrl);
        // Marks the item seen locally and refreshes the list at once, then stores the seen state
        // by id through MediaNetUtils.
        expandBean.hasSeen = true;
        adapter.notifyDataSetChanged();

        MediaNetUtils.saveSeenStatus(this, String.valueOf(expandBean.id));
    }

    public final void updateMenuName() {
        // Every course is checked, so if several share sn, the last one's name is shown. No match
        // leaves the label unchanged.
        if (courseBeans != null && courseBeans.size() > 0) {
            for (McCourseBean course : courseBeans) {
                if (course.getId().equals(sn)) {
                    menuNameText.setText(course.getName());
                }
            }
        } else {
            menuContainer.setVisibility(View.GONE);
        }
    }
}
