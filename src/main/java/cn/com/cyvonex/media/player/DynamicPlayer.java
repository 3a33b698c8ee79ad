/*
 * Draws recording markers along the progress bar and starts a recording callback when playback
 * passes a marker's start time. addPoint places one dot per bean, scaled by startTime over the
 * duration, and turns on the progress check. Each progress tick tests every bean against the
 * window between the previous and the current position, marks the bean recorded and notifies the
 * callback once. clearRecordInfo resets those marks for another pass.
 */
package cn.com.cyvonex.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.net.bean.RecordInfo;
import cn.com.cyvonex.widget.utils.VLog;

import java.util.Iterator;
import java.util.List;

public class DynamicPlayer extends CyvoNexPlayer {

    public static final String TAG = "DynamicPlayer";
    /**
     * Becomes true only in addPoint and is never reset here, so the check keeps running once
     * markers exist.
     */
    private boolean mCheckBufferUpdate; // 检测录音逻辑
    private VideoRecordCallBack mVideoRecordCallBack;
    /**
     * The caller's list is kept as is; each bean's isRecord flag is changed directly.
     */
    private List<RecordInfo.RecordVideosBean> mRecordVideos;
    private RelativeLayout mPointParent;

    /**
     * Position from the previous progress tick, used as the lower edge of the crossing window.
     */
    private int mLastPlayPos = 0; //上一次的播放位置

    public DynamicPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicPlayer(Context context) {
        super(context);
    }

    public void addPoint(List<RecordInfo.RecordVideosBean> recordVideos) {
        if (recordVideos == null || recordVideos.size() == 0) {
            return;
        }

        mPointParent.removeAllViews();

        mRecordVideos = recordVideos;

        // Needs the parent already laid out and a known duration. Example: parent 1000 px with 20
        // px padding gives a 960 px track. startTime 30000 of 60000 with a 10 px dot gives a
        // leftMargin of 480 - 5 = 475.
        int width = mPointParent.getWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.player_seek_padding) * 2;
        int pointWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.player_dynamic_point_size);
        int totalTime = getDuration();
        for (int i = 0; i < recordVideos.size(); i++) {
            mCheckBufferUpdate = true;
            View view = new View(mContext);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(pointWidth, pointWidth);

            layoutParams.leftMargin = (int)(recordVideos.get(i).startTime * 1.0f * width / totalTime - pointWidth / 2.0f);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.bg_point_white);

            mPointParent.addView(view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_dynamic;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        mPointParent = findViewById(R.id.point_parent);
    }

    /**
     * 异常界面
     */
    @Override
    public void changeUiToError() {
        super.changeUiToError();

        setViewShowState(mTopContainer, VISIBLE);
    }

    public boolean checkIsRecord(int lower, int upper, RecordInfo.RecordVideosBean bean) {
        VLog.d(TAG, "record startTime:" + lower + "  currentPlayPos:"+ upper + "  lastPlayPos:" + mLastPlayPos);
        // True when lower lies in [last, current) and the step since the last tick is under 1000
        // ms, so larger seeks never trigger. Example: last 4800, current 5300, start 5000 gives
        // true; a jump from 2000 to 9000 gives false.
        if (lower >= mLastPlayPos && lower < upper && (upper - mLastPlayPos) < 1000) {
            // A bean already recorded is skipped even if the window matches again.
            if (bean.isRecord) {
                VLog.d(TAG, "！！！！触发ijk异常，已经打开过录音，直接跳过！！！！");
                return false;
            } else {
                return true;
            }
        }else {
            return false;
        }
    }

    @Override
    public void setTextAndProgress(int secProgress) {
        super.setTextAndProgress(secProgress);

        if (mCheckBufferUpdate) {
            int playPosition = getCurrentPositionWhenPlaying();

            for (int i = 0; i < mRecordVideos.size(); i++) {
                RecordInfo.RecordVideosBean bean = mRecordVideos.get(i);
                boolean isNeedRecord = checkIsRecord(bean.startTime, playPosition, bean);
                if (isNeedRecord) {
                    VLog.d(TAG, "开始录音");

                    if (mVideoRecordCallBack != null) {
                        bean.isRecord = true;
                        mVideoRecordCallBack.startRecord(bean);
                    }
                    // Only the first matching bean per tick starts recording.
                    break;
                }
            }

            // Updated on every tick whether or not recording started, so the next window begins
            // here.
            mLastPlayPos = playPosition;
        }
    }

    public void clearRecordInfo() {
        if (mRecordVideos != null) {
            Iterator<RecordInfo.RecordVideosBean> iterator = mRecordVideos.iterator();
            while (iterator.hasNext()) {
                RecordInfo.RecordVideosBean next = iterator.next();
                // Clears every bean's recorded flag so each marker can trigger again.
                next.isRecord = false;
            }
        }
    }

    public interface VideoRecordCallBack {
        void startRecord(RecordInfo.RecordVideosBean recordBean);
    }

    public void setVideoRecordCallBack(VideoRecordCallBack callBack) {
        mVideoRecordCallBack = callBack;
    }
}
