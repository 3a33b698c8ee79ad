/*
 * Builds the home screen's top bar: an avatar inside a theme-colored circle, the student name on a
 * rounded theme-colored strip, and a horizontal list of entry items. The host context must be a
 * BaseActivity, because every network call binds to its lifecycle and the click handler navigates
 * with it. The view starts invisible; callers reveal it with setVisible and fill it with
 * requestData. requestData fires three independent requests for the current kid, for entries,
 * student info and the medal reminder, whose results arrive on the main thread. updateSkin later
 * recolors both drawables and the adapter from the shared mThemeColor field.
 */
package com.lorsanex.bobbyclass.home.func.newHome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.CommonAnimatorUtils;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;
import cn.com.cyvonex.widget.view.OnClickScaleListener;
import cn.com.cyvonex.widget.view.ScaleClickUtils;

import com.lorsanex.bobbyclass.home.func.newHome.adapter.TopRightAdapter;
import com.lorsanex.bobbyclass.home.func.newHome.bean.MedalPointBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.StudentBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.TopRightEntryNew;
import com.lorsanex.bobbyclass.home.func.newHome.utils.SkinHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.ToastHelper;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import student.StudentStore;

import api.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.cytalia.CytaLiaTracker;

/**
 * 首页顶部视图，包含用户信息和入口
 */
public class HomeTopViewNew extends RelativeLayout {

    private RecyclerView mEntranceRecyclerView;
    private SimpleDraweeView mStudentPic;
    private TextView mStudentName;
    private BaseActivity mActivity;
    /**
     * Kept as a field, like mUserBg, so updateSkin can recolor the background already attached
     * without rebuilding it.
     */
    private GradientDrawable mCircleBg;
    private GradientDrawable mUserBg;
    /**
     * Created during field initialization, which runs before the constructor body, so it is ready
     * when initView attaches it.
     */
    private HomeClickListener mHomeClickListener = new HomeClickListener();
    /**
     * Shared by reference with rightAdapter; it is cleared and refilled in place, so the adapter
     * sees new items after notifyDataSetChanged.
     */
    private List<TopRightEntryNew> mTopRightList = new ArrayList<>();
    private TopRightAdapter rightAdapter;
    /**
     * Default theme color; it is used until updateSkin parses a skin color, and again whenever
     * that parse fails.
     */
    private int mThemeColor = Color.parseColor("#4C33CC");
    /**
     * Red dot on the avatar, shown only when the medal request answers with remind set.
     */
    private View mMedalMsgPoint;

    public HomeTopViewNew(Context context) {
        this(context, null);
    }

    public HomeTopViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Fetches the medal reminder flag for the current kid on the IO scheduler and applies it on
     * the main thread. If no kid is selected it returns at once and leaves the dot as it is;
     * bindToLifecycle ends the subscription at the matching activity event.
     */
    private void getMedalRed() {
        final Kids kids = KidsManager.INSTANCE.getCurrentKids();
        if (kids == null)
            return;
        ApiService.getInstance().getMedalPoint(kids.getKid().getId().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<MedalPointBean>>() {
                    @Override
                    public void onFailure(@NonNull Throwable e, boolean networkError) {
                        // Any failure hides the dot rather than leaving its previous state.
                        mMedalMsgPoint.setVisibility(INVISIBLE);
                    }

                    @Override
                    public void onSuccess(BaseModle<MedalPointBean> medalPointBeanBaseModle) {
                        MedalPointBean data = medalPointBeanBaseModle.getData();
                        if (data != null) {
                            // For example, remind true shows the dot and remind false hides it; a
                            // null body is treated the same as false.
                            mMedalMsgPoint.setVisibility(data.remind ? VISIBLE : INVISIBLE);
                        }else {
                            mMedalMsgPoint.setVisibility(INVISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    private void init(Context context) {
        // Precondition: the context must be a BaseActivity, or this cast throws; the activity is
        // needed later for lifecycle binding and navigation.
        mActivity = (BaseActivity) context;
        // attachToRoot true puts the layout's children directly under this RelativeLayout, so the
        // findViewById calls in initView can find them.
        LayoutInflater.from(context).inflate(R.layout.home_top_view_new, this, true);
        // Stays hidden until a caller invokes setVisible.
        setVisibility(INVISIBLE);
        initView();
        // Lets child views draw beyond this view's bounds.
        setClipChildren(false);
    }

    private void initView() {
        mStudentPic = (SimpleDraweeView) findViewById(R.id.home_person_img);
        mStudentName = (TextView) findViewById(R.id.home_student_name);
        View circleBg = findViewById(R.id.home_person_bg_circle);
        mCircleBg = new GradientDrawable();
        mCircleBg.setShape(GradientDrawable.OVAL);
        mCircleBg.setColor(mThemeColor);
        int personImgWidth = getResources().getDimensionPixelOffset(R.dimen.dp72);
        // The oval is sized to the dp72 dimension, so the circle's intrinsic size matches that
        // avatar width.
        mCircleBg.setSize(personImgWidth, personImgWidth);
        circleBg.setBackground(mCircleBg);

        View stuNameBgView = findViewById(R.id.user_name_wrapper);
        mUserBg = new GradientDrawable();
        mUserBg.setShape(GradientDrawable.RECTANGLE);
        mUserBg.setColor(mThemeColor);
        int radiusMax = getResources().getDimensionPixelOffset(R.dimen.home_dp300);
        int radiusMin = getResources().getDimensionPixelOffset(R.dimen.home_dp100);
        mUserBg.setSize(radiusMax, radiusMax);
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // left corners stay square and the right corners are rounded by radiusMin.
        mUserBg.setCornerRadii(new float[]{0, 0, radiusMin, radiusMin, radiusMin, radiusMin, 0, 0});
        stuNameBgView.setBackground(mUserBg);

        mEntranceRecyclerView = (RecyclerView) findViewById(R.id.entrance_list);
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mEntranceRecyclerView.setLayoutManager(manager);
        // The adapter receives mTopRightList itself, which is why onGetTopRight refills it in
        // place instead of replacing it.
        rightAdapter = new TopRightAdapter(getContext(), mTopRightList);
        mEntranceRecyclerView.setAdapter(rightAdapter);

        int userWrapperId = R.id.user_wrapper;
        // Only user_wrapper gets the listener here, although click also accepts the avatar and
        // name-strip ids.
        findViewById(userWrapperId).setOnClickListener(mHomeClickListener);
        ScaleClickUtils.setScaleTouch(mHomeClickListener, findViewById(userWrapperId));

        setClipChildren(false);
        mMedalMsgPoint = findViewById(R.id.home_person_point);
    }

    /**
     * On a click on the avatar, the name strip or the user wrapper, it records two tracking events
     * and then routes to the student info page through mActivity. Clicks on any other view do
     * nothing.
     */
    public class HomeClickListener implements OnClickScaleListener {
        private HomeClickListener() {
        }

        @Override
        public void click(final View v) {

            if (v.getId() == R.id.home_person_img || v.getId() == R.id.user_name_wrapper || v.getId() == R.id.user_wrapper) {

                CytaLiaTracker.trackObClick("personal");
                CytaLiaTracker.trackUserInfoEnterClick();
                RouterHelper.navigation("/spiderman/babyInfo", mActivity);
            }
        }
    }

    /**
     * Returns the avatar view itself, not coordinates.
     */
    public View getMedalIconLocation(){
        return mStudentPic;
    }

    public void setVisible() {
        setVisibility(VISIBLE);
    }

    /**
     * The three requests are independent and their results can arrive in any order. Passing null
     * to getStudentBean means only this view is updated.
     */
    public void requestData() {
        requestTopRight();
        getStudentBean(null);
        getMedalRed();
    }

    /**
     * Unlike the other two requests, it shows a toast when no kid is selected, and it stops
     * listening at the activity's STOP event. The listener may be null. It gets onSuccess after
     * the avatar and name have been updated, or onFailure on an error or on null data.
     */
    public void getStudentBean(StudentBeanListener studentBeanListener) {


        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        if (kids == null) {
            ToastHelper.showLong("未获取到孩子信息，请选择一个孩子哦~");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", kids.getKid().getId().toString());
        ApiService.getInstance().getStudentBaseInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new ApiObserver<BaseModle<StudentBean>>() {
                    @Override
                    public void onFailure(@NonNull Throwable e, boolean networkError) {
                        if (studentBeanListener != null) {
                            studentBeanListener.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(BaseModle<StudentBean> studentBeanBaseModle) {
                        StudentBean studentBean = studentBeanBaseModle.getData();
                        if (studentBean != null) {
                            onGetStudentBean(studentBean);
                            if (studentBeanListener != null) {
                                studentBeanListener.onSuccess(studentBean);
                            }
                        } else {
                            if (studentBeanListener != null) {
                                studentBeanListener.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });

    }

    /**
     * Public, so a caller that already holds a bean can update the avatar and name directly; it
     * also saves the bean to StudentStore. The drawable argument is passed in case the image
     * cannot be loaded.
     */
    public void onGetStudentBean(StudentBean bean) {
        RoundGlideUtils.loadCircleUrl(bean.avatarUrl, mStudentPic, R.drawable.ic_home_default_pic);
        mStudentName.setText(bean.englishName);
        StudentStore.save(bean);
    }

    /**
     * Loads the entry list for the current kid. Failures are ignored and null data is skipped, so
     * the previous entries stay on screen.
     */
    private void requestTopRight() {
        final Kids kids = KidsManager.INSTANCE.getCurrentKids();
        if (kids == null)
            return;
        ApiService.getInstance().getRightTopList(kids.getKid().getId().toString(), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<List<TopRightEntryNew>>>() {
                    @Override
                    public void onFailure(@NonNull Throwable e, boolean networkError) {

                    }

                    @Override
                    public void onSuccess(BaseModle<List<TopRightEntryNew>> listBaseModle) {
                        List<TopRightEntryNew> data = listBaseModle.getData();
                        if (data != null) {
                            onGetTopRight(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * 将GET到的tab列表排序
     * 逆序遍历将逻辑先后置反
     */
    private void onGetTopRight(List<TopRightEntryNew> list) {
        mTopRightList.clear();
        // Copies the list in reverse, so a server list [A, B, C] becomes [C, B, A] in the adapter.
        for (int i = list.size() - 1; i >= 0; i--) {
            mTopRightList.add(list.get(i));
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the bound holders for the first whose title equals the fixed string and plays one
     * scale animation on it. findViewHolderForAdapterPosition returns null for items that are not
     * laid out, so an off-screen entry is skipped and nothing runs.
     */
    public void startScaleAllCourse() {
        if (mEntranceRecyclerView == null || mTopRightList.size() <= 0)
            return;
        for (int i = 0; i < mTopRightList.size(); i++) {
            TopRightAdapter.TopRightViewHolder holder = (TopRightAdapter.TopRightViewHolder) mEntranceRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null && "全部课程".equals(holder.title.getText().toString())) {
                CommonAnimatorUtils.startScale(holder.itemView, 1000, 0, 1.0f, 1.1f, 1, 1.1f, 1.0f);
                break;
            }
        }
    }

    /**
     * Stops only the first visible holder whose animation is running, then stops searching.
     */
    public void cancelLottie() {
        if (mEntranceRecyclerView == null || mTopRightList.size() <= 0)
            return;
        for (int i = 0; i < mTopRightList.size(); i++) {
            TopRightAdapter.TopRightViewHolder holder = (TopRightAdapter.TopRightViewHolder) mEntranceRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.animation.isAnimating()) {
                holder.animation.cancelAnimation();
                break;
            }
        }
    }

    /**
     * 改皮
     */
    public void updateSkin() {
        // With no current skin, the colors stay as they are.
        if (SkinHelper.currentSkin == null) {
            return;
        }
        String color = SkinHelper.currentSkin.themeColor;
        // Any parse failure, including a missing value, falls back to the default color, so the
        // catch must stay broad.
        try {
            mThemeColor = Color.parseColor(color);
        } catch (Exception e) {
            mThemeColor = Color.parseColor("#4C33CC");
        }
        if (mCircleBg != null) {
            // Recoloring the existing drawable updates the background that is already attached.
            mCircleBg.setColor(mThemeColor);
        }
        if (mUserBg != null) {
            mUserBg.setColor(mThemeColor);
        }
        if (rightAdapter != null) {
            rightAdapter.setBackgroundColor(mThemeColor);
            // A full rebind is needed so that visible entries repaint with the new color.
            rightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback for getStudentBean. onSuccess always receives a non-null bean.
     */
    public interface StudentBeanListener {
        void onSuccess(StudentBean bean);

        void onFailure();
    }
}
