/*
 * Runs the task-reward screen. The TaskPrizeView is driven by the route's "param" string while a
 * bundled raw video plays alongside, and the activity closes itself when the view reports that its
 * animation stopped. handleView injects the extras and finds prizeView, business then starts both,
 * and onDestroy releases the player.
 */
package com.lorsanex.bobbyclass.home.func.home.ui;

import android.view.View;

import cn.com.cyvonex.h5media.player.EmptyPlayer;
import cn.com.cyvonex.homepage.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.view.TaskPrizeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

@Route(path = "/ironman/receiveTaskRewardAnimation")
public class TakePrideActivity extends BaseActivity implements IView, TaskPrizeView.OnAnimStopListener {

    @Autowired(name = "param")
    public String routerParam = "";

    public TaskPrizeView prizeView;

    /** 奖励到达动画*/
    public EmptyPlayer player;


    @Override
    public void business() {
        // prizeView is assigned only in handleView, so business depends on that having run first.
        prizeView.setListener(this);
        prizeView.startWithRouter(routerParam);
        playRewardVideo();
    }

    /** 领取奖励到达视频*/
    public final void playRewardVideo() {
        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video comes from the app bundle rather than the network.
        String url = "android.resource://" + getPackageName() + "/" + R.raw.award_receive;
        GSYVideoManager.instance().enableRawPlay(getApplicationContext());
        player = new EmptyPlayer(this);
        player.setPlayTag("animator_player");
        player.setUp(url, false, null);
        player.startPlayLogic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // player stays null if business never ran, hence the guard.
        if (null != player) player.releaseVideos();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.act_take_pride;
    }

    @Override
    public void handleView() {
        RouterHelper2.getInstance().inject(this);
        prizeView=(TaskPrizeView) findViewById(R.id.take_prize_view);
    }

    @Override
    public void clickEvent(@NotNull View v) {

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

    @Override
    public void noNetwork() {

    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> viewsArray) {
        return viewsArray;
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public void onAnimStop() {
        // Skips finish when the activity is already finishing, so a second close is never
        // requested.
        if (!isFinishing()) {
            finish();
        }
    }
}
