/*
 * The widget's recent lessons as the app keeps them: when they were fetched (elapsedRealtime, for
 * the cache age), the server time and the lesson items.
 */
package com.cyvonex.app.widgets.model;

import java.util.List;

public class RecentLessonInfo {
    private long elapsedRealTime;
    private long remoteSystemTime;
    private List<RecentLessonItem> recentLessonItemList;

    public long getElapsedRealTime() {
        return elapsedRealTime;
    }

    public void setElapsedRealTime(long elapsedRealTime) {
        this.elapsedRealTime = elapsedRealTime;
    }

    public void setRemoteSystemTime(long remoteSystemTime) {
        this.remoteSystemTime = remoteSystemTime;
    }

    public void setRecentLessonItemList(List<RecentLessonItem> recentLessonItemList) {
        this.recentLessonItemList = recentLessonItemList;
    }
}
