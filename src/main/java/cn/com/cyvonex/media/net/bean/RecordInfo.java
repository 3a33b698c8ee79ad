/*
 * Record info of a pre-class video (MediaService.getRecordInfo): the video, the share of it that
 * must be watched, the exit tip, and the record points (start time, length, text to read and the
 * rating bands) at which the player stops for the child to speak.
 */
package cn.com.cyvonex.media.net.bean;

import java.util.List;

public class RecordInfo {
    public int materialId;
    public String materialUrl;
    public double finishedRatio;
    public int status;
    public String tipsContent;
    public List<RecordVideosBean> recordVideos;

    public static class RecordVideosBean {
        public int startTime;
        public int duration;
        public String content;
        public List<RateCriteriaBean> rateCriteria;
        /** Set by DynamicPlayer once this point has started a recording. */
        public boolean isRecord;

        public static class RateCriteriaBean {
            public int level;
            public int scoreMin;
            public int scoreMax;
            public String url;
        }
    }
}
