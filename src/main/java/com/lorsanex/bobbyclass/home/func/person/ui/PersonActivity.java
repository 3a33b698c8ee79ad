/*
 * Shows the current kid's profile screen with avatar, names, gender icon and birthday, plus a
 * switch-child control. Each resume, once KidsManager reports kids ready, loadKidData takes the
 * current kid id and starts two independent requests: baby info (loadBabyInfo) and account info
 * (getMine). Baby info success fills the profile views, while empty data or failure removes all
 * fragments and shows the no-network layout, whose refresh view retries. Account info is kept in
 * mineInfo, saved on an IO thread, and shows the switch control when it lists more than one kid.
 * The switch control opens PersonChangeFragment, and closing it reloads baby info only if the
 * current kid changed.
 */
package com.lorsanex.bobbyclass.home.func.person.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kids.KidsManager;

import db.DBHelper;

import cn.com.cyvonex.baseappfk.account.AccountLoginInfo;
import cn.com.cyvonex.baseappfk.account.CoverJsonUtils;
import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.func.person.CenterLayoutManager;
import com.lorsanex.bobbyclass.home.func.person.adapter.LevelItemAdapter;
import com.lorsanex.bobbyclass.home.func.person.fragment.PersonChangeFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.BabyInfo;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.database.bean.MineInfo;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.DeviceUtils;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.RouterConfig;
import com.cyvonex.study.utils.RouterUtil;
import com.cyvonex.study.utils.ToastHelper;

import api.ApiService;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Registered under this router path, so it is opened by path instead of by class reference.
 */
@Route(path = "/spiderman/babyInfo")
public class PersonActivity extends BaseActivity implements IView {

    public SimpleDraweeView avatarView;
    public ImageView genderView;
    public View changeParentView;
    public TextView chineseNameView;
    public TextView englishNameView;
    public TextView birthdayView;
    public View parentView;
    public TextView versionPromptView;
    /**
     * Counts taps on the version prompt and is never reset in this class, so after the threshold
     * every further tap rewrites the text again.
     */
    public int clickCount;
    public RelativeLayout noNetLayout;
    public TextView noNetRefreshView;
    public TextView noNetHintView;
    public TextView extraInfoView;
    public CenterLayoutManager layoutManager;
    public LevelItemAdapter levelAdapter;
    /**
     * Binds every view field by id and must run before any method that touches those fields;
     * business() calls it. The prompt text is built from the app version name at this point.
     */
    public final void initView() {
        avatarView = (SimpleDraweeView) findViewById(R.id.person_img);
        genderView = (ImageView) findViewById(R.id.person_gender);
        englishNameView = (TextView) findViewById(R.id.person_name_en);
        chineseNameView = (TextView) findViewById(R.id.person_name_ch);
        birthdayView = (TextView) findViewById(R.id.person_birthday_tv);
        parentView = findViewById(R.id.person_parent);
        changeParentView = findViewById(R.id.person_change_parent);
        versionPromptView = findViewById(R.id.version_prompt);
        versionPromptView.setText(String.format("蜀ICP备2000000001号-0A 版本号 %s  违法和不良信息举报电话 95000000", DeviceUtils.getVersionName()));
        versionPromptView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                // Taps 1 to 19 leave the text unchanged; tap 20 and every later tap append
                // SensorHelper.channel after the version name.
                clickCount++;
                // after enough taps, the channel is shown as well
                if (clickCount >= 20) {
                    versionPromptView.setText(String.format("蜀ICP备2000000001号-0A 版本号 %s %s  违法和不良信息举报电话 95000000", DeviceUtils.getVersionName(), SensorHelper.channel));
                }
            }
        });

        noNetLayout = findViewById(R.id.rl_person_nonet);
        noNetRefreshView = findViewById(R.id.tv_person_nonet_refresh);
    }

    /**
     * Runs when baby info fails or comes back empty. clearFragments runs first, so an open switch
     * fragment is removed before the no-network layout is shown. The progress dialog from
     * loadBabyInfo is dismissed here because onFailure does not dismiss it itself.
     */
    public final void showNoNetworkPage() {
        clearFragments();
        parentView.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.VISIBLE);
        dismissProgressDialog();
    }


    /**
     * Removes every fragment in one transaction; commitNow applies it synchronously, so the
     * removal is done before the caller changes visibility. An empty or null list skips the
     * transaction entirely.
     */
    public final void clearFragments() {
        parentView.setVisibility(View.INVISIBLE);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commitNow();
        }
    }

    @Override
    public int setLayoutRes() {
        return R.layout.act_person;
    }

    @Override
    public void handleView() {

    }

    /**
     * Routes clicks by view id for the views returned from returnOnClickView.
     */
    @Override
    public void clickEvent(View v) {
        int i = v.getId();
        if (i == R.id.common_back) {
            finish();
        } else if (i == R.id.person_setting_wrapper) {
            SensorHelper.sensorsClick("study_center_pad_app_v3_subpage_pi_click", "setting");
            RouterUtil.navigation(RouterConfig.setting.login, this, R.anim.anim_fade_in, R.anim.anim_fade_out);
        } else if (i == R.id.person_goto_edit) {
            RouterUtil.navigation("vkstudy://spiderman/editBabyInfo", this);
            SensorHelper.sensorsClick("study_center_pad_app_v3_subpage_pi_click", "edit");
        } else if (i == R.id.tv_person_nonet_refresh) {
            // Refresh retries only the baby-info request; account info is fetched again only by
            // loadKidData.
            loadBabyInfo();
        }
    }

    /**
     * Shows the progress dialog and requests baby info for the kidId field, not for the kid just
     * read. The current kid is only checked for presence, and with none the method returns before
     * sending anything. The request runs on the IO scheduler and its result is delivered on the
     * main thread. bindToLifecycle ties the subscription to the activity's lifecycle.
     */
    public final void loadBabyInfo() {
        showProgressDialog();
        HashMap<String, Object> requestPair = new HashMap<>();
        Kids kids = KidsManager.INSTANCE.getCurrentKid();
        if (kids == null) {
            dismissProgressDialog();
            return;
        }
        // kidId is a long field, so it is 0 until loadKidData or onFragmentClosed assigns it.
        requestPair.put("studentId", String.valueOf(kidId));
        ApiService.getInstance()
                .getBabyInfo(requestPair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<BabyInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseModle<BabyInfo> response) {
                        dismissProgressDialog();
                        BabyInfo babyInfo = response.getData();
                        // A response with no data is handled the same way as a failed request.
                        if (babyInfo == null) {
                            showNoNetworkPage();
                            return;
                        }
                        showBabyInfo(babyInfo);
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetworkError) {
                        showNoNetworkPage();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Removes every fragment the system re-created on restore, so a restored screen starts without
     * an open switch fragment. commitAllowingStateLoss is used because a plain commit throws once
     * state has been saved.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> children = fm.getFragments();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : children) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the kids check fails, nothing is loaded on this resume.
        if (!KidsManager.INSTANCE.checkKidsReady(true)) {
            return;
        }
        loadKidData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Reloads on every resume with the latest current kid id. A null id leaves kidId and the
     * screen unchanged. The two requests run independently, so the order in which their results
     * arrive is not fixed.
     */
    public void loadKidData() {
        Long latestKidId = KidsManager.INSTANCE.getCurrentKidId();
        if (latestKidId == null) {
            return;
        }
        kidId = latestKidId;
        loadBabyInfo();
        getMine();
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

    /**
     * View binding happens here, so the view fields are null until this hook has run.
     */
    @Override
    public void business() {
        initView();
    }

    /**
     * Id of the kid whose info is shown; onFragmentClosed compares it with the current kid to
     * detect a switch.
     */
    public long kidId;
    public BabyInfo babyInfo;
    public MineInfo mineInfo;

    /**
     * Fetches account info for the switch control. Null data is ignored silently, while a failure
     * shows a toast and dismisses the progress dialog.
     */
    public final void getMine() {
        ApiService.getInstance()
                .queryStudentInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<AccountLoginInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseModle<AccountLoginInfo> baseModle) {
                        AccountLoginInfo loginInfo = baseModle.getData();
                        if (loginInfo != null) {
                            // Converted to MineInfo before it is stored, persisted and used to
                            // count kids.
                            MineInfo mineInfo = CoverJsonUtils.Companion.accountInfoToMineInfo(loginInfo);
                            setMineInfo(mineInfo);
                        }
                    }


                    @Override
                    public void onFailure(Throwable e, boolean isNetworkError) {
                        showErrorToast(isNetworkError);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A network error shows the net-error text, and any other failure shows the data-error text,
     * for example a server error with isNetworkError false.
     */
    public final void showErrorToast(boolean isNetworkError) {
        if (isNetworkError) {
            ToastHelper.showLong(R.string.base_empty_net_error);
        } else {
            ToastHelper.showLong(R.string.base_empty_data_error);
        }
    }

    /**
     * Every view added here has its clicks routed to clickEvent, so each id added needs a matching
     * branch there.
     */
    @SuppressLint("FindViewByIdCast")
    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(ArrayList<View> arrayList) {
        arrayList.add(noNetRefreshView);
        arrayList.add(noNetHintView);
        arrayList.add(findViewById(R.id.common_back));
        arrayList.add(findViewById(R.id.person_setting_wrapper));
        arrayList.add(findViewById(R.id.person_goto_edit));
        return arrayList;
    }

    /**
     * Makes the profile visible, hides the no-network layout and keeps the data in babyInfo.
     * Gender 0 shows the girl icon, and any other value, such as 1, shows the boy icon.
     */
    public final void showBabyInfo(BabyInfo babyInfo) {
        parentView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        this.babyInfo = babyInfo;
        showBabyContent();
        RoundGlideUtils.loadCircleUrl(babyInfo.avatar, avatarView, R.drawable.ic_home_default_circle);
        englishNameView.setText(babyInfo.englishName);
        chineseNameView.setText(babyInfo.chineseName);
        genderView.setImageResource(babyInfo.gender == 0 ? R.drawable.ic_person_girl : R.drawable.ic_person_boy);
        birthdayView.setText(babyInfo.birthday);
    }

    /**
     * Stores info first, because the click listener reads the mineInfo field when it is clicked.
     * Saving runs on the IO scheduler with no handlers and never emits, so it finishes without the
     * UI waiting on it. The switch control is set VISIBLE for two or more kids; for one kid or a
     * null list it is INVISIBLE, which keeps its layout space. Each call replaces the listener.
     */
    public final void setMineInfo(MineInfo info) {
        mineInfo = info;
        // persist the account info off the main thread
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        KidsManager.INSTANCE.saveMineInfo(info);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();

        // attach the dao session
        info.__setDaoSession(DBHelper.getInstance().getDaoSession());

        // handle kid infos
        if (info.getKids() != null && info.getKids().size() > 1) {
            changeParentView.setVisibility(View.VISIBLE);
        } else {
            changeParentView.setVisibility(View.INVISIBLE);
        }
        changeParentView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                SensorHelper.sensorsClick("study_center_pad_app_v3_subpage_pi_click", "switch");
                SensorHelper.sensorsClick("study_center_swithstudent", "switch");
                openChangeFragment(mineInfo);
            }
        });
    }

    /**
     * Returns early while no account info has been stored. replace in fragmentWrapper keeps at
     * most one fragment there, so repeated taps swap rather than stack.
     */
    public final void openChangeFragment(MineInfo mineInfo) {
        if (this.mineInfo == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        PersonChangeFragment fragment = PersonChangeFragment.newInstance();
        fragment.setChildData(mineInfo);
        // The fragment's close event removes it and checks whether the current kid changed.
        fragment.setOnEventListener(() -> onFragmentClosed(fragment));
        transaction.replace(R.id.fragmentWrapper, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Removes the fragment and then compares ids. For example, with kidId 5 and current kid 7,
     * kidId becomes 7 and baby info reloads; with 5 and 5 nothing reloads. Account info is not
     * refetched here.
     */
    private void onFragmentClosed(PersonChangeFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        Kids kid = KidsManager.INSTANCE.getCurrentKid();
        if (kid != null) {
            if (kid.getKidId() != kidId) { // 切换了孩子
                kidId = kid.getKidId();
                loadBabyInfo();
            }
        }
    }

    /**
     * Clears the base class's empty state before showing the profile container.
     */
    public final void showBabyContent() {
        dismissEmpty();
        parentView.setVisibility(View.VISIBLE);
    }


    public static final String KEY_MEDAL_DATA = "medal_data";
    public static final String KEY_MEDAL_TYPE = "medal_type";
}
