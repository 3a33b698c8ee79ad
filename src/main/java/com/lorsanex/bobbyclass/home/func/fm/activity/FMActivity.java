/*
 * The podcast list (route /fm/entrance): the audio albums (review books) fetched for the current
 * kid, each a course of the review books' menu (McCourseBean); a tap opens that album in the
 * review-book player (/reviewbook/root) with its sn and the whole list as its course menu
 * (select); a failed load shows the retry page.
 */
package com.lorsanex.bobbyclass.home.func.fm.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.google.gson.Gson;
import com.lorsanex.bobbyclass.home.func.expand.bean.McCourseBean;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiService;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.adapter.BaseRecyclerAdapter;
import cn.com.cyvonex.widget.adapter.MenuPopAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kids.KidsManager;
import router.RouterHelper2;

@Route(path = "/fm/entrance")
public class FMActivity extends BaseActivity implements IView {
    /**
     * One list object is shared by the adapter and the tap handler. business refills it in place
     * so both keep seeing the current albums.
     */
    public final ArrayList<McCourseBean> albums = new ArrayList<>();
    public MenuPopAdapter albumAdapter;

    @Override
    public int setLayoutRes() {
        return R.layout.act_fm;
    }

    @Override
    public void handleView() {
        RecyclerView list = findViewById(R.id.fm_album_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        albumAdapter = new MenuPopAdapter(this, albums);
        list.setAdapter(albumAdapter);
        // A tap passes the album's id as sn and the whole album list, as a JSON array of id and
        // name, as select. McCourseBean.getCourseBeans reads that array back as the course menu.
        albumAdapter.setOnItemClickListner(new BaseRecyclerAdapter.OnItemClickListner<McCourseBean>() {
            @Override
            public void onItemClickListner(View view, McCourseBean album, int position) {
                RouterHelper2.getInstance().build("/reviewbook/root").withString("sn", album.getId())
                        .withString("select", new Gson().toJson(albums)).navigation(FMActivity.this);
            }
        });
    }

    @Override
    public void business() {
        // Hides a retry page left by an earlier failure, since the retry listener calls business
        // again.
        dismissEmpty();
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        // With no current kid no request is sent; handleNoKids(true) takes over.
        if (kids == null) {
            KidsManager.INSTANCE.handleNoKids(true);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", kids.getKid().getId().toString());
        // No progress dialog is shown here; only the list or the retry page reports the result.
        ApiService.getInstance().getFMList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(modle -> {
                    // An answer with no data, or an empty album list, is shown the same way as a
                    // failed request: the retry page. The albums shown before stay in the list.
                    if (modle.getData() == null || modle.getData().isEmpty()) {
                        showEmpty(BaseSubstituteEnum.loadingFail, v -> business());
                        return;
                    }
                    // Cleared and refilled rather than replaced, because the adapter holds this
                    // same list object.
                    albums.clear();
                    albums.addAll(modle.getData());
                    albumAdapter.notifyDataSetChanged();
                }, e -> showEmpty(BaseSubstituteEnum.loadingFail, v -> business()));
    }

    @Override
    public void clickEvent(@NotNull View v) {
        // Only the back button is handled. It reaches here through returnOnClickView.
        if (v.getId() == R.id.common_back) {
            finish();
        }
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

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> viewList) {
        // Adds the back button to the views whose clicks go to clickEvent.
        viewList.add(findViewById(R.id.common_back));
        return viewList;
    }
}
