/*
 * Home screen that hosts three tab fragments in a single container and switches between them by
 * hiding and showing. onCreate must run its steps in order: register on EventBus, restore the
 * session, create the fragment map, build the tab bar and its items, then select the routed tab.
 * selectTab depends on both tabLayout and the map. Tab clicks and onNewIntent both go through
 * selectTab. selectTab marks the tab views and calls showTab, which adds each fragment once
 * (hidden) and then swaps visibility. Each tab's fragment comes from a router path; when a route
 * yields nothing, a per-position empty fragment is used instead. Popups load only on the first tab
 * for a logged-in user and advance one at a time on PopupOverEvent.
 */
package com.cyvonex.vipdodo.home.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.app.account.supervisor.controller.AccountController;
import com.cyvonex.app.account.supervisor.controller.paid.BabyPaidStatusHelper;
import com.cyvonex.app.framework.activity.BaseAppCompatActivity;
import com.cyvonex.app.framework.lifecycle.BaseActivityLifecycle;
import com.cyvonex.app.home.R;
import com.cyvonex.vipdodo.home.fragment.EmptySupportFragment;
import com.cyvonex.vipdodo.home.view.HomeTabItemView;
import com.cyvonex.vipdodo.home.view.HomeTabLayout;

import popup.PopupQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.PopupOverEvent;
import router.RouterHelper2;

import rx.Subscription;

import app.common.LoginChecker;
import tabstat.TabStatistics;
import user.UserInfoManager;
import util.StatusBarUtils;

@Route(path = "/app/home")
public class MainActivity extends BaseAppCompatActivity {

    public static final String EXTRA_TAB = "tab";
    /**
     * Filled from the "tab" intent extra by the autowired injector; if the extra is absent it
     * keeps its default of 0, the first tab.
     */
    @Autowired(name = EXTRA_TAB)
    public int tabIndex;

    public HomeTabLayout tabLayout;
    public Map<Integer, Fragment> fragments;
    public PopupQueue popupHelper;

    /**
     * These positions double as tabLayout indices, keys of fragments, and the fragment-manager
     * tags (the position as a string).
     */
    public static final int TAB_INDEX_SUBCLASS = 0;
    public static final int TAB_INDEX_EVALUATION = 1;
    public static final int TAB_INDEX_ME = 2;
    public final int TAB_COUNT = 3;

    /**
     * -1 means no fragment has been shown yet, so getCurrentFragment returns null and showTab
     * hides nothing on the first switch.
     */
    public int currentTabIndex = -1;

    /**
     * Caches fallback fragments per position, so repeated route failures for one tab reuse a
     * single instance.
     */
    public final Map<Integer, EmptySupportFragment> emptyFragments = new HashMap<>();
    public final ArrayList<Subscription> subscriptions = new ArrayList<>();

    /**
     * Starts at -1 so the first selectTab call, even for tab 0, is not skipped by the same-tab
     * check.
     */
    public int selectedTab = -1;

    public final HomeTabLayout.OnTabClickListener tabClickListener = (view, position) -> onTabClicked(view, position);

    private void onTabClicked(View view, int position) {
        selectTab(position);
    }

    public final void restoreUserSession() {
        // Does nothing when user info is incomplete; otherwise refreshes user data, re-applies the
        // current student, checks paid status and refreshes the account.
        final boolean needLogin = LoginChecker.isUserInfoIncomplete();

        if (!needLogin) {
            UserInfoManager.getInstance(this).refresh((code, msg) -> { });
            final String userId = UserInfoManager.getInstance(this).getStudentId();
            UserInfoManager.getInstance(this).setCurrentStudentId(userId);
            checkBabyPaidStatus();
            AccountController.getInstance(this).refreshAccountInfo();
        }
    }

    /**
     * Records the chosen fragment in fragments whether it came from a route or from the fallback;
     * any position outside the three tabs always gets an empty fragment.
     */
    public final Fragment createFragment(int position) {
        Fragment fragment;
        switch (position) {
            case TAB_INDEX_SUBCLASS:
                Fragment finalFragment;
                finalFragment = fragment = (Fragment) RouterHelper2.getInstance().build("/app/aicourse_native").navigation();
                if (finalFragment == null) {
                    fragment = getEmptyFragment(position);
                }
                break;
            case TAB_INDEX_EVALUATION:
                fragment = (Fragment) RouterHelper2.getInstance().build("/app/evaluation_native").navigation();
                if (fragment == null) {
                    fragment = getEmptyFragment(position);
                }
                break;
            case TAB_INDEX_ME:
                fragment = (Fragment) RouterHelper2.getInstance().build("/app/mine_native").navigation();
                if (fragment == null) {
                    fragment = getEmptyFragment(position);
                }
                break;
            default:
                fragment = getEmptyFragment(position);
                break;
        }
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * Leaves outState untouched and does not call super, so neither view nor fragment state is
     * saved; after recreation the tabs are rebuilt from scratch in onCreate.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public void setupWindow() {
        StatusBarUtils.setTranslucent(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setLightStatusBar(this, true);
    }

    public final Fragment getCurrentFragment() {
        if (currentTabIndex < 0) {
            return null;
        } else {
            return getFragment(currentTabIndex);
        }
    }

    /**
     * Prefers the fragment the manager already holds under the position tag (for example "1") and
     * brings the map in line with it; only when no such fragment exists does it use the map or
     * create a new one.
     */
    public final Fragment getFragment(int position) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        if (fragment != null && !fragment.equals(fragments.get(position))) {
            fragments.put(position, fragment);
        } else if (fragment == null) {
            fragment = fragments.get(position) == null ? createFragment(position) : fragments.get(position);
        }
        return fragment;
    }

    public final EmptySupportFragment getEmptyFragment(int position) {
        EmptySupportFragment emptyFragment = emptyFragments.get(position);
        if (emptyFragment == null) {
            emptyFragment = new EmptySupportFragment();
            emptyFragments.put(position, emptyFragment);
        }
        return emptyFragment;
    }

    /**
     * Two gates apply: user info must be complete, and the first tab must be the one showing. The
     * queue is created once and then reused for later loads.
     */
    public final void showPopupIfNeeded() {
        final boolean needLogin = LoginChecker.isUserInfoIncomplete();
        if (needLogin) return;
        if (currentTabIndex != TAB_INDEX_SUBCLASS)      //只有在第一页才显示
            return;
        if (popupHelper == null) {
            popupHelper = new PopupQueue(this);
        }

        final String studentId = UserInfoManager.getInstance(this).getStudentId();
        popupHelper.loadPopups(studentId);
    }

    /**
     * Requests paid status when none is stored for the current student or when it is stored as
     * "unpaid"; any other stored value skips the request.
     */
    public final void checkBabyPaidStatus() {
        if (TextUtils.isEmpty(UserInfoManager.getInstance(this).getPayStatus(UserInfoManager.getInstance(this).getStudentId()))) {
            BabyPaidStatusHelper.requestPaidStatus(this, UserInfoManager.getInstance(this).getStudentId());
        } else if (UserInfoManager.getInstance(this).getPayStatus(UserInfoManager.getInstance(this).getStudentId()).equals("unpaid")) {
            BabyPaidStatusHelper.requestPaidStatus(this, UserInfoManager.getInstance(this).getStudentId());
        }
    }

    public final boolean hasSessionToken() {
        return !TextUtils.isEmpty(UserInfoManager.getInstance(this).getToken());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RouterHelper2.getInstance().inject(this);
        // Marks the home screen as created before anything else runs, and onDestroy clears that
        // mark.
        BaseActivityLifecycle.markHomeCreated();
        setContentView(R.layout.m_home_activity_home_main);
        // Registered before selectTab so popup events sent during the first tab selection reach
        // this activity; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setupWindow();
        restoreUserSession();
        initFragmentCache();
        setupTabs();
        setupTabItems();
        // Shows the tab from the route extra; selectedTab is still -1 here, so this call always
        // goes through.
        selectTab(tabIndex);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseActivityLifecycle.markHomeDestroyed();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Falls back to tabIndex when the new intent has no tab extra; only the upper bound is
        // checked, so for example 3 is ignored.
        int position = intent.getIntExtra(EXTRA_TAB, tabIndex);
        if (position < TAB_COUNT) {
            selectTab(position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupOver(PopupOverEvent event) {
        if (popupHelper != null) {
            popupHelper.showNext();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the popup gates each time the screen returns to the foreground, not only when a
        // tab is selected.
        showPopupIfNeeded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudyPageScrollStateChanged(String message) {

    }

    /**
     * The first visit to a tab adds its fragment hidden and commits it synchronously, so it is
     * attached before the show transaction below. The position tag lets getFragment find it again
     * later.
     */
    public final void showTab(int position) {
        if (position == currentTabIndex) return;
        Fragment opened = getFragment(position);
        if (!opened.isAdded()) {
            FragmentTransaction add = getSupportFragmentManager().beginTransaction();
            add.add(R.id.rlMainContainer, opened, String.valueOf(position));
            add.hide(opened);
            add.commitNowAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = getCurrentFragment();
        if (current != null) {
            // Tells the outgoing fragment it is no longer visible before it is hidden.
            current.setMenuVisibility(false);
            current.setUserVisibleHint(false);
            transaction.hide(current);
        }
        transaction.show(opened);
        transaction.commitAllowingStateLoss();
        // Updated only after the switch, so getCurrentFragment above still returned the outgoing
        // tab.
        currentTabIndex = position;
    }

    /**
     * A repeated selection of the same tab does nothing. If the tab view at position is null, no
     * fragment is shown and selectedTab stays unchanged. The popup check afterwards relies on
     * currentTabIndex, which showTab has just set.
     */
    public final void selectTab(int position) {
        if (position == selectedTab) return;
        for (int i = 0; i < TAB_COUNT; i++) {
            final View tabView = tabLayout.getView(i);
            if (tabView != null) {
                if (i == position) {
                    tabView.setSelected(true);
                    showTab(position);
                    selectedTab = position;
                    TabStatistics.onTabSelected(this, selectedTab);
                } else {
                    tabView.setSelected(false);
                }
            }
        }
        if (position == TAB_INDEX_SUBCLASS) {
            showPopupIfNeeded();
        }
    }

    public final void setupTabs() {
        tabLayout = findViewById(R.id.home_tabs);
        tabLayout.setCount(TAB_COUNT);
        tabLayout.setOnTabClickListener(tabClickListener);
    }

    /**
     * Tab position i picks the icon and title at the same index in HomeTabResources.
     */
    public final void setupTabItems() {
        for (int i = 0; i < TAB_COUNT; i++) {
            final HomeTabItemView view = new HomeTabItemView(this);
            HomeTabResources.getInstance().bindTab(view, i);
            tabLayout.setView(i, view);
        }
    }

    /**
     * Must run before any getFragment or createFragment call, since both write into this map.
     */
    public final void initFragmentCache() {
        fragments = new HashMap<>(TAB_COUNT);
    }
}
