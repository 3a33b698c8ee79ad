/*
 * Shows the current kid's courses in a horizontal RecyclerView inside the base fragment's layout.
 * Every onResume calls getClassTypes, which requests the course list on an IO scheduler and
 * handles the result on the main thread. A non-empty result goes through setListMargin, which
 * picks the item spacing from the root width, and then onGetCourse refills mList, the list the
 * adapter was built on. Empty or failed results hide the list and show an empty state, and the
 * failure states offer a retry. mRoot, mRecyclerView and adapter are set in onCreateView and
 * onViewCreated, which run before onResume starts the first request.
 */
package com.lorsanex.bobbyclass.home.func.allcourse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.homepage.R;

import com.lorsanex.bobbyclass.home.func.allcourse.adapter.AllCourseListAdapter;
import com.lorsanex.bobbyclass.home.func.allcourse.bean.PlanetsForJJBean;
import com.cyvonex.study.baseelement.BaseFragment;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.utils.OnClickAudioListener;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import api.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 首页全部课程
 */
public class AllCourseItemFragment extends BaseFragment implements IView {
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_CATEGORY = "extra_category";

    /**
     * Backing list shared by reference with the adapter. It is cleared and refilled in place, so
     * the adapter sees new data once notifyDataSetChanged is called.
     */
    private final List<PlanetsForJJBean.CourseListDTO> mList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private AllCourseListAdapter adapter;
    private Context mContext;

    private View mRoot;
    private int width;

    /**
     * Loads the course list for the current kid. The progress dialog is shown first. If there is
     * no current kid, KidsManager.handleNoKids is called and no request is made. The request map
     * carries studentId as a string and source "3".
     */
    private void getClassTypes() {

        showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        if (kids == null) {
            KidsManager.INSTANCE.handleNoKids(true);
            dismissProgressDialog();
            return;
        }
        map.put("studentId", kids.getKid().getId().toString());
        map.put("source", "3");
        ApiService.getInstance().getPlanetsForJJ(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<PlanetsForJJBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseModle<PlanetsForJJBean> baseModle) {
                        PlanetsForJJBean bean = baseModle.getData();
                        // Null data, a null list and an empty list all fall through to
                        // showNullError below.
                        if (bean != null && bean.courseList != null && !bean.courseList.isEmpty()) {
                            // Before the first layout pass the root width is 0, so the spacing
                            // choice waits for a global layout callback. The listener removes
                            // itself after running, so it acts only once per response.
                            if (mRoot.getWidth() <= 0) {
                                mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        setListMargin(bean);
                                        mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                            } else {
                                setListMargin(bean);
                            }
                            // Returning here keeps a successful response from also reaching
                            // showNullError.
                            return;
                        }
                        showNullError();
                    }

                    @Override
                    public void onFailure(@NotNull Throwable e, boolean isNetWorkError) {
                        // Network failures show the no-network state and every other failure shows
                        // the loading-failure state. Both states call getClassTypes again when
                        // tapped.
                        if (isNetWorkError) {
                            showNetError();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static AllCourseItemFragment newInstance(String type, String category) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, type);
        args.putString(EXTRA_CATEGORY, category);
        AllCourseItemFragment fragment = new AllCourseItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the empty view and the dialog, makes the list visible, and replaces the adapter's data
     * in place.
     */
    private void onGetCourse(List<PlanetsForJJBean.CourseListDTO> courses) {
        dismissEmpty();
        dismissProgressDialog();
        mRecyclerView.setVisibility(View.VISIBLE);
        mList.clear();
        mList.addAll(courses);
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses the item spacing before the data is shown by comparing the root width with size ×
     * (itemWidth + itemWidth). For example, with itemWidth 80 px, 5 courses need 800 px, so a 1000
     * px root gets centerMargin. With 8 courses the need is 1280 px, so the same root gets
     * listMargin.
     */
    private void setListMargin(PlanetsForJJBean bean) {
        int width = mRoot.getWidth();
        int centerMargin = getResources().getDimensionPixelOffset(R.dimen.home_all_course_center_margin);
        int listMargin = getResources().getDimensionPixelOffset(R.dimen.home_all_course_list_margin);
        int itemWidth = getResources().getDimensionPixelOffset(R.dimen.home_all_course_width);
        if (width < bean.courseList.size() * (itemWidth + itemWidth)) {
            adapter.setItemSpacing(listMargin);
        } else {
            adapter.setItemSpacing(centerMargin);
        }
        onGetCourse(bean.courseList);
    }

    private void showError() {
        dismissProgressDialog();
        // INVISIBLE keeps the list's layout space while the empty state is shown over it.
        mRecyclerView.setVisibility(View.INVISIBLE);
        showEmpty(BaseSubstituteEnum.loadingFail, null, new OnClickAudioListener() {
            @Override
            public void click(View v) {
                getClassTypes();
            }
        });
    }

    private void showNetError() {
        dismissProgressDialog();
        mRecyclerView.setVisibility(View.INVISIBLE);
        showEmpty(BaseSubstituteEnum.noNet, null, new OnClickAudioListener() {
            @Override
            public void click(View v) {
                getClassTypes();
            }
        });
    }

    private void showNullError() {
        dismissProgressDialog();
        mRecyclerView.setVisibility(View.INVISIBLE);
        // Empty data shows only a message, with no retry, because the click listener is null.
        showEmpty(BaseSubstituteEnum.noContent, "还没有约课，快去约课吧～", null);
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Keeps the view the base class inflates so later steps can find the list in it and
        // measure its width.
        mRoot = super.onCreateView(inflater, container, savedInstanceState);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen refreshes the list.
        getClassTypes();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = mRoot.findViewById(R.id.home_list);
        // The adapter is created once here over mList; later loads only change mList's contents.
        adapter = new AllCourseListAdapter(getContext(), mList);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int setLayoutRes() {
        return R.layout.course_list;
    }

    @Override
    public void business() {

    }

    @Override
    public void handleView() {

    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(ArrayList<View> viewList) {
        return viewList;
    }

    @Override
    public void clickEvent(View v) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void error() {

    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }
}
