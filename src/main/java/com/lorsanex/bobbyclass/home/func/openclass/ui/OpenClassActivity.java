/*
 * The open classes (route /subscribe/openclass): the category tree fetched for the current kid,
 * its categories as tabs (OpenClassTitleAdapter), the chosen category's levels
 * (OpenClassLevelAdapter) and the chosen level's classes (OpenClassItemFragment); a failed load
 * shows the retry page.
 */
package com.lorsanex.bobbyclass.home.func.openclass.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.lorsanex.bobbyclass.home.func.openclass.adapter.OpenClassLevelAdapter;
import com.lorsanex.bobbyclass.home.func.openclass.adapter.OpenClassTitleAdapter;
import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassTypes;
import com.lorsanex.bobbyclass.home.func.openclass.fragment.OpenClassItemFragment;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiService;
import cn.com.cyvonex.homepage.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kids.KidsManager;

@Route(path = "/subscribe/openclass")
public class OpenClassActivity extends BaseActivity implements IView {
    /**
     * The category list that titleAdapter was built on; business refills this same instance with
     * clear and addAll rather than replacing it, so the adapter keeps seeing the current data, and
     * after selectType exactly one entry has isSelect set.
     */
    public final ArrayList<OpenClassTypes> types = new ArrayList<>();
    /**
     * The chosen category's levels, shared with levelAdapter in the same way; selectType empties
     * and refills it on every category change.
     */
    public final ArrayList<OpenClassTypes.LevelBeanWrapper.LevelBean> levels = new ArrayList<>();
    public OpenClassTitleAdapter titleAdapter;
    public OpenClassLevelAdapter levelAdapter;
    public OpenClassItemFragment listFragment;
    /**
     * Set by business from the current kid before any request, and passed to every
     * listFragment.load call.
     */
    public String studentId;

    @Override
    public int setLayoutRes() {
        return R.layout.act_open_class;
    }

    @Override
    public void handleView() {
        RecyclerView titles = findViewById(R.id.open_class_titles);
        titles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new OpenClassTitleAdapter(this, types);
        titles.setAdapter(titleAdapter);
        // Tapping a tab reruns the whole category selection, which also picks a level and reloads
        // the class list.
        titleAdapter.setOnItemClickListener((view, position) -> selectType(position));
        RecyclerView levelList = findViewById(R.id.open_class_levels);
        levelList.setLayoutManager(new LinearLayoutManager(this));
        levelAdapter = new OpenClassLevelAdapter(this, levels);
        levelList.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListener((view, position) -> selectLevel(position));
        listFragment = new OpenClassItemFragment();
        // commitNow attaches the fragment synchronously instead of queuing the transaction, so
        // listFragment is attached as soon as this line returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.open_class_container, listFragment).commitNow();
    }

    @Override
    public void business() {
        // A retry from the failure page calls business again, so any earlier retry page is cleared
        // first.
        dismissEmpty();
        Kids kids = KidsManager.INSTANCE.getCurrentKids();
        // With no current kid, handleNoKids(true) takes over and no request is sent.
        if (kids == null) {
            KidsManager.INSTANCE.handleNoKids(true);
            return;
        }
        studentId = kids.getKid().getId().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("studentId", studentId);
        // Results are observed on the main thread because the callback changes adapters and the
        // fragment; bindToLifecycle ties the subscription to this activity's lifecycle.
        ApiService.getInstance().getOpenClassTypes(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(modle -> {
                    // An empty or null category list is treated like a failed request: the retry
                    // page shows and its click runs business again.
                    if (modle.getData() == null || modle.getData().isEmpty()) {
                        showEmpty(BaseSubstituteEnum.loadingFail, v -> business());
                        return;
                    }
                    types.clear();
                    types.addAll(modle.getData());
                    // The last category the server flagged with isSelect wins, and 0 is used when
                    // none is flagged; for flags false, true, true the chosen index is 2.
                    int chosen = 0;
                    for (int i = 0; i < types.size(); i++) {
                        chosen = types.get(i).isSelect ? i : chosen;
                    }
                    // selectType then rewrites every flag so that only the chosen category stays
                    // selected.
                    selectType(chosen);
                }, e -> showEmpty(BaseSubstituteEnum.loadingFail, v -> business()));
    }

    /** Marks the category chosen, shows its levels and the classes of its chosen level. */
    public final void selectType(int position) {
        // Each flag becomes i == position, which leaves exactly one selected category for
        // selectLevel to find.
        for (int i = 0; i < types.size(); i++) {
            types.get(i).isSelect = i == position;
        }
        titleAdapter.notifyDataSetChanged();
        levels.clear();
        OpenClassTypes type = types.get(position);
        // Levels come only from the first child of the category's openClassTypes; a null or empty
        // child list, or a first child without its own list, leaves levels empty.
        if (type.openClassTypes != null && !type.openClassTypes.isEmpty() && type.openClassTypes.get(0).openClassTypes != null) {
            levels.addAll(type.openClassTypes.get(0).openClassTypes);
        }
        // Same rule as for categories: the last flagged level wins, otherwise index 0.
        int chosen = 0;
        for (int i = 0; i < levels.size(); i++) {
            chosen = levels.get(i).isSelect ? i : chosen;
        }
        // With no levels, the list is refreshed to empty and the fragment loads the whole category
        // with level id -1.
        if (levels.isEmpty()) {
            levelAdapter.notifyDataSetChanged();
            listFragment.load(type, -1, studentId);
        } else {
            // Otherwise selectLevel marks the level, refreshes the list and triggers the load.
            selectLevel(chosen);
        }
    }

    /**
     * position must be a valid index into levels; the chosen level's id is loaded for the category
     * currently flagged isSelect.
     */
    public final void selectLevel(int position) {
        for (int i = 0; i < levels.size(); i++) {
            levels.get(i).isSelect = i == position;
        }
        levelAdapter.notifyDataSetChanged();
        // Because selectType leaves a single category flagged, this loop calls load once.
        for (OpenClassTypes type : types) {
            if (type.isSelect) {
                listFragment.load(type, levels.get(position).id, studentId);
            }
        }
    }

    @Override
    public void clickEvent(@NotNull View v) {
        // Only the back view is handled; returnOnClickView is where it is added.
        if (v.getId() == R.id.common_back) {
            finish();
        }
    }

    /**
     * These IView callbacks do nothing; failures of the category request show the retry page
     * through showEmpty instead.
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
        // The back view is added to the list so that clickEvent can receive its clicks.
        viewList.add(findViewById(R.id.common_back));
        return viewList;
    }
}
