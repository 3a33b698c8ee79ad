/*
 * Hosts the course list screen, which is opened through its ARouter path. business() calls
 * initView, which logs a page view, finds the back button and attaches a single
 * AllCourseItemFragment under FRAGMENT_TAG into fragmentWrapper. The back button is returned from
 * returnOnClickView, and clickEvent finishes the activity when a view with its id is clicked.
 */
package com.lorsanex.bobbyclass.home.func.allcourse.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cytalia.CytaLiaTracker;

import cn.com.cyvonex.homepage.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.func.allcourse.fragment.AllCourseItemFragment;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@Route(path = "/courseplanet/entercourseplanet")
public class AllCourseClassActivity extends BaseActivity implements IView {
    public static final String FRAGMENT_TAG = "all_course_fragment";
    public View backButton;

    @Override
    public int setLayoutRes() {
        return R.layout.home_all_course_act;
    }

    @Override
    public void business() {
        initView();
    }

    public final void addCourseFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looking up by tag first reuses a fragment the manager already holds instead of adding a
        // second copy.
        Fragment courseFragment = (AllCourseItemFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (courseFragment == null) {
            // FRAGMENT_TAG is passed as the type argument and the category is empty.
            courseFragment = AllCourseItemFragment.newInstance(FRAGMENT_TAG, "");
        }
        // A reused fragment that is already added is left alone; the transaction then commits with
        // no operations.
        if (!courseFragment.isAdded()) {
            transaction.add(R.id.fragmentWrapper, courseFragment, FRAGMENT_TAG);
        }
        // Commits synchronously and tolerates the activity's state having already been saved.
        transaction.commitNowAllowingStateLoss();
    }


    @Override
    public void handleView() {

    }

    @Override
    public void error() {

    }

    @Override
    public void clickEvent(View v) {
        if (v.getId() == R.id.open_class_back) {
            finish();
        }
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

    @NonNull
    @Override
    public IView getIView() {
        return this;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(ArrayList<View> viewList) {
        // Registers backButton, whose id open_class_back is the one clickEvent matches to finish
        // the activity.
        viewList.add(backButton);
        return viewList;
    }

    public final void initView() {
        // Logs the page view before the fragment is attached, once per business() call.
        CytaLiaTracker.trackOpenClassPageView();
        backButton = findViewById(R.id.open_class_back);
        addCourseFragment();
    }


    @Override
    public boolean hideNavigationBar() {
        return true;
    }
}
