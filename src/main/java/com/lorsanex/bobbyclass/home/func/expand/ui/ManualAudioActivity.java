/*
 * Shows a course's audio levels and the audio items of the chosen level, and returns the chosen
 * item to the screen that opened it. handleView binds the views, labels the course menu from
 * select and sn, and wires both lists. business starts the first load. loadAudioList sends sn, the
 * current kid's id and menuId; the response either fills both lists through showContent or ends in
 * showLoadFailure with a retry button. Picking a level changes menuId and picking a course changes
 * sn, and both reload; picking an audio item ends the screen with RESULT_OK and the extras
 * resourceId, menuId and sn.
 */
package com.lorsanex.bobbyclass.home.func.expand.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.utils.MenuPopupUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.func.expand.adapter.AudioLevelAdapater;
import com.lorsanex.bobbyclass.home.func.expand.adapter.AudioManualAdapter;
import com.lorsanex.bobbyclass.home.func.expand.bean.AudioLevelBean;
import com.lorsanex.bobbyclass.home.func.expand.bean.AudioManualBean;
import com.lorsanex.bobbyclass.home.func.expand.bean.AudioManualItemBean;
import com.lorsanex.bobbyclass.home.func.expand.bean.McCourseBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.BaseModle;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import api.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;

@Route(path = "/reviewbook/moreroot")
public class ManualAudioActivity extends BaseActivity implements IView {

    public RecyclerView levelList;
    public RecyclerView audioList;
    public AudioLevelAdapater levelAdapter;
    public AudioManualAdapter audioAdapter;
    public TextView audioTitleView;

    @Autowired
    public String select;
    @Autowired
    public String sn;

    /**
     * The level to show. It starts from the intent, is replaced when a level is clicked, and is
     * sent back with the result.
     */
    @Autowired(name = "menuId")
    public int menuId;
    /**
     * Only used to mark the current item in the audio grid; nothing here changes it.
     */
    @Autowired(name = "resourceId")
    public int resourceId;

    public MenuPopupUtils popupUtils = new MenuPopupUtils();
    public ArrayList<McCourseBean> courseBeans;
    public TextView menuName;
    public LinearLayout menuContainer;

    @Override
    public int setLayoutRes() {
        return R.layout.act_manual_audio;
    }

    @Override
    public void handleView() {
        // Runs before anything reads select, sn, menuId or resourceId, so those hold the launching
        // intent's values from here on.
        RouterHelper2.getInstance().inject(this);
        menuContainer = (LinearLayout) findViewById(R.id.ll_menu_container);
        menuName = findViewById(R.id.tv_menu_name);
        audioTitleView = (TextView) findViewById(R.id.manual_audio_title);

        courseBeans = McCourseBean.getCourseBeans(select);

        // The label shows the name of the course whose id equals sn. If none matches, the layout's
        // own text stays. With no courses at all the menu is hidden, so its popup can't be opened
        // on an empty list.
        if (courseBeans != null && courseBeans.size() > 0) {
            for (McCourseBean bean : courseBeans) {
                if (bean.getId().equals(sn)) {
                    menuName.setText(bean.getName());
                }
            }
        } else {
            menuContainer.setVisibility(View.GONE);
        }

        levelList = (RecyclerView) findViewById(R.id.level_list);
        levelList.setLayoutManager(new LinearLayoutManager(this));
        levelAdapter = new AudioLevelAdapater(this);

        levelList.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner<AudioLevelBean>() {
            @Override
            public void onItemClickListner(View view, AudioLevelBean bean, int position) {
                // Locked levels and the level already shown are ignored, so a reload only happens
                // for a real change of level.
                if (!bean.locked && !bean.select) {
                    ManualAudioActivity.this.menuId = bean.menuId;
                    loadAudioList();
                }
            }
        });

        audioList = (RecyclerView) findViewById(R.id.manual_audio_list);
        audioList.setLayoutManager(new GridLayoutManager(this, 5));
        audioAdapter = new AudioManualAdapter(this, R.layout.manual_audio_item);
        audioList.setAdapter(audioAdapter);
        audioAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner<AudioManualItemBean>() {
            @Override
            public void onItemClickListner(View view, AudioManualItemBean bean, int position) {
                // The caller reads these three extras back; menuId is the level on screen at the
                // time of the click, which may differ from the one passed in.
                Intent intent = new Intent();
                intent.putExtra("resourceId", bean.resourceId);
                intent.putExtra("menuId", menuId);
                intent.putExtra("sn", sn);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        });

    }

    @Override
    public void business() {
        loadAudioList();
        // Clearing runs right after the request is sent, and the response is handled through the
        // main-thread scheduler, so the lists stay hidden until showContent makes them visible.
        clearViews();
    }

    public final void clearViews() {
        audioTitleView.setText("");
        levelList.setVisibility(View.GONE);
        audioList.setVisibility(View.GONE);
    }

    public final void loadAudioList() {
        // Any earlier failure view is removed first, so retry and reload share one path.
        dismissEmpty();
        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        if (kids == null) {
            showLoadFailure();
            return;
        }
        map.put("sn", sn);
        map.put("studentId", kids.getKid().getId().toString());
        map.put("menuId", String.valueOf(menuId));

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // views are touched. A response with null data counts as a failure, just like onError.
        ApiService.getInstance().getManualAudioList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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

                    // RxJava ends a stream with either onComplete or onError, never both, so the
                    // error path closes the dialog itself inside showLoadFailure.
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });


    }

    public final void showContent(AudioManualBean data) {
        audioTitleView.setVisibility(View.VISIBLE);
        audioTitleView.setText(data.getAudioTitle());

        levelList.setVisibility(View.VISIBLE);
        audioList.setVisibility(View.VISIBLE);
        // Levels come from audioMenu and items from the audioCount list; the current item is
        // marked by resourceId after the data is set.
        levelAdapter.setDatas(data.getAudioMenu());
        audioAdapter.setDatas(data.getAudioCount().getAudioListList());

        audioAdapter.setSelectResourceId(resourceId);
    }

    public final void showLoadFailure() {
        clearViews();
        dismissProgressDialog();
        showEmpty(BaseSubstituteEnum.loadingFail, this::onRetryClick);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        loadAudioList();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void clickEvent(@NotNull View v) {
        int i = v.getId();
        if (i == R.id.common_back) {
            finish();
        } else if (i == R.id.ll_menu_container) {
            // The popup gets the same course list that labelled the menu. Picking the course
            // already shown does nothing and leaves the popup open; any other course becomes the
            // new sn, relabels the menu and reloads.
            popupUtils.setDatas(courseBeans);
            popupUtils.showAgePopup(this, menuContainer, sn, new BaseRecyclerAdapter.OnItemClickListner<McCourseBean>() {
                @Override
                public void onItemClickListner(View view, McCourseBean bean, int position) {
                    if (bean != null && !bean.getId().equals(sn)) {
                        menuName.setText(bean.getName());
                        sn = bean.getId();
                        loadAudioList();
                        popupUtils.dismissPopWindow();
                    }
                }
            });
        }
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
        return ManualAudioActivity.this;
    }

    @Override
    public void noNetwork() {

    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> viewList) {
        // clickEvent tells apart exactly these two views by id.
        viewList.add(findViewById(R.id.common_back));
        viewList.add(menuContainer);
        return viewList;
    }
}
