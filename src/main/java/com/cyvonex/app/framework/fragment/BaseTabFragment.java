/*
 * Base of the fragments that are pages of a tab pager or tabs that are hidden and shown: onUserSeen
 * runs when the page becomes the one the user sees (resumed, visible to the user and not hidden),
 * onUserHide when it stops being that page.
 */
package com.cyvonex.app.framework.fragment;

import androidx.fragment.app.Fragment;

public class BaseTabFragment extends Fragment {
    private boolean seen;

    public void onUserSeen(boolean seen) {
    }

    public void onUserHide(boolean hide) {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSeen();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSeen();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSeen();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSeen();
    }

    private void updateSeen() {
        boolean now = isResumed() && getUserVisibleHint() && !isHidden();
        if (now != seen) {
            seen = now;
            if (now) {
                onUserSeen(true);
            } else {
                onUserHide(true);
            }
        }
    }
}
