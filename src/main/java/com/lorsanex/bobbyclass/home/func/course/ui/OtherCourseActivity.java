/*
 * The other courses (route /courseplanet/entercourseplanet/otherCourse): the course tabs fetched
 * for the current kid (OtherTabsAdapter), and the chosen tab's path cards (OtherListAdapter); a tap
 * on a tab fetches its cards; a failed load shows the retry page.
 */
package com.lorsanex.bobbyclass.home.func.course.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.BaseModle;
import com.lorsanex.bobbyclass.home.func.course.adapter.OtherListAdapter;
import com.lorsanex.bobbyclass.home.func.course.adapter.OtherTabsAdapter;
import com.lorsanex.bobbyclass.home.func.course.bean.OtherCourseBean;
import com.lorsanex.bobbyclass.home.func.course.bean.OtherCoursePathEntity;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import api.ApiService;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kids.KidsManager;

@Route(path = "/courseplanet/entercourseplanet/otherCourse")
public class OtherCourseActivity extends BaseActivity implements IView {
    public OtherTabsAdapter tabsAdapter;
    public OtherListAdapter listAdapter;

    @Override
    public int setLayoutRes() {
        return R.layout.act_other_course;
    }

    @Override
    public void handleView() {
        RecyclerView tabs = findViewById(R.id.other_course_tabs);
        tabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabsAdapter = new OtherTabsAdapter(this);
        tabs.setAdapter(tabsAdapter);
        // A tap marks the tab first and then loads its cards. There is no check for a tab that is
        // already chosen, so tapping it again reloads its cards.
        tabsAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner<OtherCourseBean.OtherCourseTabBean>() {
            @Override
            public void onItemClickListner(View view, OtherCourseBean.OtherCourseTabBean tab, int position) {
                tabsAdapter.selectTab(position);
                loadPath(tab);
            }
        });
        RecyclerView list = findViewById(R.id.other_course_list);
        // The cards scroll sideways, like the tabs.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listAdapter = new OtherListAdapter(this);
        list.setAdapter(listAdapter);
    }

    /** The request parameters for the current kid, or null (the no-kid handling has run). */
    private HashMap<String, Object> kidParams() {
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        if (kids == null) {
            // With no current kid, the no-kid handling runs and callers skip their request
            // entirely, showing neither progress nor the retry page.
            KidsManager.INSTANCE.handleNoKids(true);
            return null;
        }
        // Each call builds a fresh map, so the tabId that loadPath adds never reaches the tabs
        // request. The kid id is sent in its string form.
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", kids.getKid().getId().toString());
        return map;
    }

    @Override
    public void business() {
        HashMap<String, Object> map = kidParams();
        if (map != null) {
            load(ApiService.getInstance().getOtherCourseTabs(map), bean -> {
                // The last tab marked selected wins, and 0 is the fallback: for tabs marked false,
                // true, true, chosen ends as 2.
                int chosen = 0;
                for (int i = 0; i < bean.tabs.size(); i++) {
                    chosen = bean.tabs.get(i).isSelect() ? i : chosen;
                }
                // The tabs are set before the empty check, so an empty answer still clears the
                // strip. The check also keeps get(0) from running on an empty list.
                tabsAdapter.setDatas(bean.tabs);
                if (bean.tabs.isEmpty()) {
                    showEmpty(BaseSubstituteEnum.loadingFail, v -> business());
                    return;
                }
                tabsAdapter.selectTab(chosen);
                loadPath(bean.tabs.get(chosen));
            });
        }
    }

    public final void loadPath(OtherCourseBean.OtherCourseTabBean tab) {
        HashMap<String, Object> map = kidParams();
        if (map != null) {
            // The tab id goes in as a boxed long next to studentId.
            map.put("tabId", tab.getId());
            load(ApiService.getInstance().getOtherCoursePath(map), path -> listAdapter.setDatas(path.getPathCardList()));
        }
    }

    private <T> void load(Observable<BaseModle<T>> request, Consumer<T> show) {
        // Any retry page is hidden and the progress dialog is shown before the request starts.
        dismissEmpty();
        showProgressDialog();
        // The request runs on the io scheduler and its answer comes back on the main thread.
        // bindToLifecycle ends the subscription with the activity's lifecycle, so callbacks stop
        // reaching a closed screen.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<BaseModle<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModle<T> baseModle) {
                        if (baseModle.getData() == null) {
                            // A body without data is handed to this observer's own onError, so it
                            // ends in the retry page just like a network failure.
                            onError(new IllegalStateException("no data"));
                            return;
                        }
                        show.accept(baseModle.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // Retry always reruns business: after a failed card load, it refetches the
                        // tabs and picks the server's selected tab again, not the tab that was
                        // tapped.
                        showEmpty(BaseSubstituteEnum.loadingFail, v -> business());
                    }

                    @Override
                    public void onComplete() {
                        // On success the dialog is closed here, after onNext has shown the data.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void clickEvent(@NotNull View v) {
        if (v.getId() == R.id.common_back) {
            finish();
        }
    }

    /**
     * The IView callbacks are left empty; this screen shows its own progress dialog and retry page
     * through load.
     */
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

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> viewList) {
        // The back button is added to the list of views this screen reports for clicks, and
        // clickEvent finishes the activity on it.
        viewList.add(findViewById(R.id.common_back));
        return viewList;
    }
}
