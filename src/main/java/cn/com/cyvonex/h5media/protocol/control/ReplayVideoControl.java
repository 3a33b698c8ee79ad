/*
 * Runs a set of replay video players laid out in one RelativeLayout, with each player keyed by a
 * media id. Incoming rp* calls create, configure, prepare, play, pause, seek and destroy players.
 * Results go back through IClassCallback as status, progress, buffer, can-play and seek-over
 * callbacks. mMediasMap is the shared state: each Media holds its config and its EmptyPlayer, and
 * each child view carries its mid as tag so views and map entries can be matched. Config passes
 * through copyConfig, to keep earlier values, and then resetConfig, and both creation and config
 * end in setZIndex, which orders children by zIndex around an optional index view. Players that
 * report a playing error are swapped for fresh ones at the same child index and playback time.
 */
package cn.com.cyvonex.h5media.protocol.control;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import cn.com.cyvonex.h5media.bean.BaseConfig;
import cn.com.cyvonex.h5media.bean.Media;
import cn.com.cyvonex.h5media.player.EmptyPlayer;
import cn.com.cyvonex.h5media.protocol.BaseControlImpl;
import cn.com.cyvonex.h5media.protocol.IClassCallback;
import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.callback.BufferingUpdateListener;
import cn.com.cyvonex.media.callback.OnStateListener;
import cn.com.cyvonex.media.callback.PreparedListener;
import cn.com.cyvonex.widget.utils.DeviceUtil;
import cn.com.cyvonex.widget.utils.VLog;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReplayVideoControl extends BaseControlImpl {

    public static final String TAG = "ReplayVideoControl";

    private final RelativeLayout mParent;
    private final Context mContext;
    private final IClassCallback mCallBack;

    /**
     * Created with the Looper of the constructing thread; progress timer tasks post through it so
     * player reads and callbacks run on that thread instead of the Timer thread.
     */
    private final Handler mHandler = new Handler();

    private static final float mRate = 1f;
    /**
     * Seconds of media that must be buffered before rpCanPlay fires; set by
     * rpSetCanPlayBufferLength. While it is 0 the limit point is 0, so any buffer above 0 passes.
     */
    private long mCanPlayTime;// canplybufferlength接口使用
    /**
     * One Timer shared by all progress tasks, created lazily by getTimer and cancelled and cleared
     * in onDestroy.
     */
    private Timer mTimer;// 进度条使用
    /**
     * Boundary view for ordering: setZIndex keeps players with negative zIndex before it and
     * positive ones after it. It is registered in mMediasMap under mid -10000 with zIndex 0.
     */
    private View mIndexView = null;   // 用来标定ZIndex的

    /**
     * Keyed by mid; includes the index view's placeholder entry, so its size matches the child
     * count in the normal case.
     */
    private SparseArray<Media> mMediasMap = new SparseArray<>();// 媒体资源（包含了播放器）
    /**
     * Keyed by mid; holds the latest progress task per media. It is overwritten on each
     * resetTimerTask, and cancelled tasks are not removed.
     */
    private SparseArray<TimerTask> mTaskMap = new SparseArray<>();// 计时器任务

    /**
     * Replaces the parent's content with the inflated replay layout and then hands this control to
     * the callback. An index view that has a parent is moved into the layout and given a map
     * entry, so every child can be looked up by tag. An index view with no parent is kept in
     * mIndexView but is neither added to the layout nor registered.
     */
    public ReplayVideoControl(Context context, ViewGroup parent, IClassCallback callBack,
            View indexView) {
        VLog.setReplayControlTag(TAG);
        mContext = context;
        mCallBack = callBack;
        // Clears the host container so the inflated layout becomes its only child.
        parent.removeAllViews();
        mParent = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_replay_player, parent, false);
        parent.addView(mParent);
        callBack.canControl(this);
        if (indexView != null){
            mIndexView = indexView;
            ViewGroup vpParent = (ViewGroup) indexView.getParent();
            if (vpParent != null){
                vpParent.removeView(indexView);
                Media media = new Media();
                // This mid is set as the view's tag below, so lookups by child tag in setZIndex
                // and logChildIndex resolve the index view to this entry.
                media.mid = -10000;
                BaseConfig config = new BaseConfig();
                // zIndex 0 marks the boundary; setZIndex turns every other 0 into -1, so only this
                // entry keeps 0.
                config.zIndex = 0;
                media.config = config;
                // This player is never added to the layout; only indexView itself is.
                media.player = new EmptyPlayer(context);
                indexView.setTag(media.mid);
                mParent.addView(indexView);
                mMediasMap.put(media.mid, media);
            }
        }
    }

    /**
     * Only cancels; the entry stays in mTaskMap until resetTimerTask puts a new task under the
     * same mid. Cancelling an already cancelled TimerTask has no effect.
     */
    private void cancelTask(Media media) {
        TimerTask timerTask = mTaskMap.get(media.mid);
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Fills fields the new config left unset with the old values. Unset means zIndex equal to
     * -20000, a negative number, a null string, or streamId equal to "DEFAULT_STREAM_ID". Most
     * fields are copied only when the old value is itself set. zIndex and streamId are copied
     * unconditionally. rect and animation are never copied. Example: dest.mute -1 and old.mute 1
     * gives dest.mute 1.
     */
    private void copyConfig(BaseConfig old, BaseConfig dest) {
        if (dest.zIndex == -20000) {
            dest.zIndex = old.zIndex;
            VLog.d(TAG, "====如果没有传递zIndex值，那么复用之前的值===");
        }
        if (dest.corner < 0 && old.corner >= 0) {
            dest.corner = old.corner;
            VLog.d(TAG, "====如果没有传递corner值，那么复用之前的值===");
        }
        if (dest.hidden < 0 && old.hidden >= 0) {
            dest.hidden = old.hidden;
            VLog.d(TAG, "====如果没有传递hidden值，那么复用之前的值===");
        }
        if (dest.mute < 0 && old.mute >= 0) {
            dest.mute = old.mute;
            VLog.d(TAG, "====如果没有传递mute值，那么复用之前的值===");
        }
        if (dest.playMode < 0 && old.playMode >= 0) {
            dest.playMode = old.playMode;
            VLog.d(TAG, "====如果没有传递playMode值，那么复用之前的值===");
        }
        if (dest.bgColor == null && old.bgColor != null) {
            dest.bgColor = old.bgColor;
            VLog.d(TAG, "====如果没有传递bgColor值，那么复用之前的值===");
        }
        if (dest.bgImage == null && old.bgImage != null) {
            dest.bgImage = old.bgImage;
            VLog.d(TAG, "====如果没有传递bgImage值，那么复用之前的值===");
        }
        if (dest.imageVisible < 0 && old.imageVisible >= 0) {
            dest.imageVisible = old.imageVisible;
            VLog.d(TAG, "====如果没有传递imageVisible值，那么复用之前的值===");
        }
        if ("DEFAULT_STREAM_ID".equals(dest.streamId)) {
            dest.streamId = old.streamId;
            VLog.d(TAG, "====如果没有传递streamId值，那么复用之前的值=== " + old.streamId);
        }
    }

    /**
     * Lazily creates the shared Timer. Because onDestroy clears mTimer after cancelling it, a
     * later call gets a fresh Timer rather than a cancelled one, which would throw on schedule.
     */
    private Timer getTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        return mTimer;
    }

    //动画执行中
    public static void applyAnimationFrame(EmptyPlayer player, int left, int dxLeft, int top, int dxTop, int width,
            int dxWidth, int height, int dxHeight, ValueAnimator animator) {
        // Each value moves from start to target as start - delta * fraction, where delta = start -
        // target. Example: left 300 and dxLeft 200 give margin 200 at fraction 0.5 and 100 at 1.
        float factor = animator.getAnimatedFraction();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) player.getLayoutParams();
        lp.leftMargin = (int) (left - dxLeft * factor);
        lp.topMargin = (int) (top - dxTop * factor);
        lp.width = (int) (width - dxWidth * factor);
        lp.height = (int) (height - dxHeight * factor);
        player.requestLayout();
        // The fraction reaches exactly 1 on the final frame, so the finish is logged once per
        // animation.
        if (factor == 1) {
            VLog.d(ReplayVideoControl.TAG, "动画执行结束:"
                    + lp.leftMargin + "  :" + lp.topMargin + "  :" + lp.width + "  " + lp.height,
                    true);
        }
    }

    private void logCanPlayBuffer(int buff, float limitPoint, Media media) {
        VLog.e(TAG, "callback rpCanPlay:bufferPoint:" + buff + "  limitPoint:" + limitPoint + "  "
                + media.toString());
    }

    /**
     * Lists the children's zIndex values in child order; earlier children are drawn first and so
     * sit behind later ones. Each child's tag must be an Integer mid that is present in
     * mMediasMap.
     */
    private void logChildIndex(String tag, boolean forceRelease) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mParent.getChildCount(); i++) {
            View childAt = mParent.getChildAt(i);
            Integer tag1 = (Integer) childAt.getTag();
            Media media = mMediasMap.get(tag1);
            sb.append(media.config.zIndex).append(":");
        }
        VLog.e(TAG, tag + "\t" + sb.toString(), forceRelease);
    }

    private void logMedias(String method, List<Media> medias, boolean forceRelease) {
        VLog.d(TAG, method + "  start ");
        if (medias == null) {
            VLog.d(TAG, method + "  medias null ");
            return;
        }
        for (int i = 0; i < medias.size(); i++) {
            VLog.d(TAG, method + "   " + medias.get(i), forceRelease);
        }
    }

    /**
     * Called before setUp in rpPrepareMedias so the player raises neither the error dialog nor the
     * non-WiFi prompt.
     */
    private void no4GAndNoErrorListener(EmptyPlayer player) {
        //不显示播放错误弹窗
        player.setShowErrorDialog(false);
        //不提示非WiFi网络播放
        player.setIgnoreWifiDialog(true);
        //非WiFi提示弹窗不允许播放
        player.setWifiDialogAllowPlay(false);
    }

    /**
     * Restarts playback at the manager's current position in milliseconds by passing it as the
     * seek-on-start point before starting play logic.
     */
    private void rePlay(EmptyPlayer player, Media media) {
        long currentPosition = player.getGSYVideoManager().getCurrentPosition();
        VLog.d(TAG, "rePlay  currentPosition："
                + currentPosition + media.toString());
        player.setSeekOnStart(currentPosition);
        player.startPlayLogic();
    }

    //替换掉原有的播放器
    private void replacePlayer(EmptyPlayer player) {
        // Saves the failing player's visible state into its Media: the rect as pixels divided by
        // the real density, plus mute, loop, visibility, corner, url and position. It then
        // releases the player and inserts a new EmptyPlayer at the same child index, so stacking
        // order is unchanged. The new player gets the same listeners, has the config re-applied
        // and starts from the saved position. Example: left 300 px at density 3 gives rect.x 100,
        // which resetConfig turns back into 300 px.
        ViewGroup parent = (ViewGroup) player.getParent();
        if (parent == null){
            VLog.e(TAG, "数据异常: 替换player过程中发现parent为null的情况", true);
            return;
        }
        // The tag is the mid set when the player was created, so it leads back to the owning
        // Media.
        Integer tag = (Integer) player.getTag();
        Media media = mMediasMap.get(tag);
        if (media == null || media.config == null) {
            VLog.e(TAG, "数据异常: 替换player过程中发现config为null的情况", true);
            return;
        }
        VLog.e(TAG, "开始替换出错的player", true);
        BaseConfig config = media.config;
        BaseConfig.Rect rect = new BaseConfig.Rect();
        float realDensity = DeviceUtil.getRealDensity(mContext);
        rect.x = (int) (player.getLeft() / realDensity);
        rect.y = (int) (player.getTop() / realDensity);
        rect.w = (int) (player.getWidth() / realDensity);
        rect.h = (int) (player.getHeight() / realDensity);

        config.rect = rect;
        config.mute = player.isMute()?1:0;
        config.playMode = player.isLooping()?1:0;

        // Any visibility other than VISIBLE, including GONE, is saved as hidden 1, which
        // resetConfig restores as INVISIBLE.
        config.hidden = player.getVisibility() == View.VISIBLE?0:1;
        config.corner = player.getRadius() * 1f / DeviceUtil.getRealDensity(mContext);

        media.url = player.getUrl();
        // Integer division truncates to whole seconds: 12750 ms becomes 12, and playback resumes
        // at 12000 ms.
        media.nativeCurrent = player.getGSYVideoManager().getCurrentPosition()/1000;
        int index = parent.indexOfChild(player);
        // Clearing the status listener first means state changes during release are not reported
        // through MyOnStateListener.
        player.setStatusListener(null);
        player.releaseVideos();
        player.clearCurrentCache();
        parent.removeView(player);

        EmptyPlayer emptyPlayer = new EmptyPlayer(mContext);
        parent.addView(emptyPlayer, index);
        media.player = emptyPlayer;
        emptyPlayer.setTag(media.mid);
        //hashcode 用于区别不同view 原有playTag相同
        emptyPlayer.setPlayTag(String.valueOf(media.mid + emptyPlayer.hashCode()));
        emptyPlayer.enableAccurateSeek(false);
        emptyPlayer.setPlayPosition(media.mid);
        emptyPlayer.isClearScreenOn(false);
        // The new player has no status listener, so this installs a MyOnStateListener plus a
        // one-shot prepared listener.
        setVideoListener(media);
        emptyPlayer.setPlayingStatusCheck(true);
        // The replacement gets the same error handler, so repeated errors keep swapping in new
        // players.
        emptyPlayer.setPlayingErrorListener(() -> {
            replacePlayer(emptyPlayer);
        });
        resetConfig(media, emptyPlayer);
        String url = media.url;
        // Converts saved seconds back to milliseconds for the seek-on-start point.
        emptyPlayer.setSeekOnStart((long) (media.nativeCurrent * 1000));
        emptyPlayer.startPlay(url);
    }

    /**
     * Applies a config to a player, doing nothing when media or config is null. Layout changes
     * only when rect exists and all its fields are non-negative. With animation enabled and a
     * positive duration, it animates from the current pixel bounds to the target. Otherwise, or
     * when the view has not been laid out yet, it sets the layout directly. Corner, mute, loop and
     * visibility are applied even without a usable rect.
     */
    private void resetConfig(Media media, EmptyPlayer player) {
        if (media == null || media.config == null) {
            return;
        }
        BaseConfig config = media.config;
        BaseConfig.Rect rect = config.rect;


        if (rect != null && rect.x >= 0 && rect.y >= 0 && rect.h >= 0 && rect.w >= 0) {
            BaseConfig.Animation gAnim = config.animation;
            if (gAnim != null && gAnim.enable == 1 && gAnim.duration > 0) {
                VLog.e(TAG, "需要执行动画:" + media.toString(), true);

                int left = player.getLeft();
                int top = player.getTop();
                int height = player.getHeight();
                int width = player.getWidth();

                // Before the first layout pass width and height are 0, so there are no start
                // bounds to animate from.
                if (left < 0 || top < 0 || height <= 0 || width <= 0) {
                    VLog.e(TAG, "当前view没有初始化，宽高获取失败，动画无法执行:" + media.toString());
                    setLayoutNoAnimation(player, rect);
                } else {
                    ValueAnimator va = ValueAnimator.ofFloat(0, 1.0f);
                    va.setRepeatMode(ValueAnimator.REVERSE);
                    va.setInterpolator(new AccelerateDecelerateInterpolator());
                    // Duration is given in seconds: 0.5 becomes 500 ms.
                    va.setDuration((long) (gAnim.duration * 1000));
                    final float realDensity = DeviceUtil.getRealDensity(mContext);

                    // Deltas are current pixels minus target pixels. Example: left 300, rect.x 50
                    // and density 2 give a target of 100 and dxLeft 200.
                    final int dxLeft = (int) (left - rect.x * realDensity);
                    final int dxTop = (int) (top - rect.y * realDensity);
                    final int dxWidth = (int) (width - rect.w * realDensity);
                    final int dxHeight = (int) (height - rect.h * realDensity);

                    VLog.d(TAG, "执行动画中: dxLeft" + dxLeft + "  dxTop:" + dxTop + "  dxWidth:" + dxWidth
                            + "  dxHeight:" + dxHeight);
                    va.addUpdateListener(animation -> applyAnimationFrame(player,
                            left, dxLeft, top, dxTop, width, dxWidth, height, dxHeight, animation));
                    va.start();
                }
            } else {
                VLog.e(TAG, "直接设置config，不需要执行动画:" + media.toString());
                setLayoutNoAnimation(player, rect);
            }

        }

        // Corner is in density-independent units; a negative value leaves the current radius
        // unchanged.
        double corner = config.corner;
        if (corner >= 0) {
            float v = DeviceUtil.getRealDensity(mContext);
            player.setRadius((int) (corner * v));
        }
        // Only 1 turns mute and looping on. Any other value, including the unset -1, turns them
        // off.
        player.setMute(config.mute == 1);
        player.setLooping(config.playMode == 1);
        // INVISIBLE keeps the player's layout space, so hiding does not shift other views.
        player.setVisibility(config.hidden == 1 ? View.INVISIBLE : View.VISIBLE);

    }

    /**
     * Replaces this media's progress task with one that runs at once and then every 250 ms on the
     * shared timer. Each run posts to mHandler. Only while the player state is 2 does it store
     * position and duration in seconds and report them through rpMediaProgress. Example: 12345 ms
     * is reported as 12.345.
     */
    private void resetTimerTask(Media media) {
        cancelTask(media);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.post(() -> {
                    EmptyPlayer player = media.player;
                    int currentState = player.getCurrentState();
                    // 2：播放中
                    if (currentState == 2) {
                        GSYVideoViewBridge gsyVideoManager = player.getGSYVideoManager();
                        media.nativeCurrent = gsyVideoManager.getCurrentPosition()/1000.0;
                        media.nativeDuration = gsyVideoManager.getDuration()/1000.0;
                        VLog.d("mediaProgress", media.toString());
                        mCallBack.rpMediaProgress(media);
                    }
                });
            }
        };
        getTimer().schedule(timerTask, 0, 250);
        mTaskMap.put(media.mid, timerTask);

    }

    /**
     * Decides when to report rpCanPlay. If the duration is not known yet (0 or less), it waits for
     * the next prepare and retries once. The limit is mCanPlayTime as a percentage of duration: 3
     * s of a 60000 ms video gives (3*1000*100)/60000 = 5.0.
     */
    private void setCanPlayTime(Media media) {
        EmptyPlayer player = media.player;
        if (player == null) {
            VLog.e(TAG, "执行canplay 数据异常" + media.toString());
            return;
        }
        if ((player.getDuration()) <= 0) {
            VLog.e(TAG, "执行canplay 等待获取总时长" + media.toString());
            player.addPreparedListener(
                    new PreparedListener() {
                        @Override
                        public void onPrepared() {
                            setCanPlayTime(media);
                            // Removing itself stops later prepares from rerunning the check
                            // through this listener.
                            player.removePreparedListener(this);
                        }
                    });
            return;
        }

        float limitPoint =
                (((float) mCanPlayTime * 1000 * 100) / player.getDuration()); // mCanPlayTime 中的1000 是为了毫秒。
        int buffterPoint = player.getBuffterPoint();

        // A buffer of at least 5 percent passes whatever the limit is. Example: limit 20 and
        // buffer 6 report immediately.
        if (buffterPoint > limitPoint || buffterPoint >= 5) {
            VLog.e(TAG, "执行canplay ：立即达到百分比" + media.toString());
            logCanPlayBuffer(buffterPoint, limitPoint, media);
            mCallBack.rpCanPlay(media);
        } else {
            VLog.e(TAG, "执行canplay ：百分比不足，继续缓存" + media.toString());
            // Replaces any earlier buffering listener. It reports once when percent reaches the
            // limit or 5, then clears itself.
            player.setBufferingUpdateListener(new BufferingUpdateListener() {
                @Override
                public void onUpdate(int percent) {
                    VLog.e(TAG, "执行canplay :缓存达到指定值percent:" + percent + " limitPoint: " + limitPoint + media.toString());
                    if (mCallBack != null && (percent >= limitPoint || percent >= 5)) {
                        logCanPlayBuffer(percent, limitPoint, media);
                        mCallBack.rpCanPlay(media);
                        player.setBufferingUpdateListener(null);
                    }
                }

                @Override
                public void onError() {
                    VLog.e(TAG, "callback rpCanPlay error");
                }
            });
        }


    }

    /**
     * Builds fresh LayoutParams in pixels, truncating dp times density. Example: w 160 at density
     * 2.75 gives 440 px. Any earlier margins and rules are dropped.
     */
    private void setLayoutNoAnimation(EmptyPlayer player, BaseConfig.Rect rect) {
        float realDensity = DeviceUtil.getRealDensity(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (rect.w * realDensity), (int) (rect.h * realDensity));
        params.leftMargin = (int) (rect.x * realDensity);
        params.topMargin = (int) (rect.y * realDensity);
        player.setLayoutParams(params);
        player.requestLayout();
    }

    /**
     * The status listener is installed only when the player has none, so one MyOnStateListener
     * stays per player. A prepared listener is added on every call and removes itself after its
     * first onPrepared. It reports nativeStatus 1 with position and duration in seconds.
     * rpPrepareMedias followed by rpPlayMedias before prepare finishes leaves two such listeners,
     * each reporting once.
     */
    private void setVideoListener(Media media) {
        if (media.player.getStatusListenr() == null) {
            media.player.setStatusListener(new MyOnStateListener(media));
        }
        media.player.addPreparedListener(
                new PreparedListener() {
                    @Override
                    public void onPrepared() {
                        media.nativeCurrent = (media.player.getGSYVideoManager().getCurrentPosition()/1000.0);
                        media.nativeDuration = (media.player.getGSYVideoManager().getDuration()/1000.0);
                        media.nativeStatus = 1;
                        mCallBack.rpMediaStatus(media);
                        media.player.removePreparedListener(this);

                        VLog.e(TAG, "mediastatus:ready" + media.toString());
                    }
                });
    }

    /**
     * Tied to one Media object for its whole life and reports every state change for it.
     */
    public class MyOnStateListener implements OnStateListener {

        private final Media media;

        public MyOnStateListener(Media media) {
            this.media = media;
        }

        // 将播放器状态转换为 nativeStatus 并回调
        @Override
        public void setState(int state) {
            // Mapping from player state to nativeStatus: 1 and 3 give 2; 2 gives 3 and starts
            // progress; 5 gives 4; 6 gives 5 and stops progress; 7 gives 6 and stops progress; any
            // other value, such as 4, gives -1. State 0 only logs and returns, skipping the final
            // log and the can-play check.
            switch (state) {
                case 0:
                    VLog.e(TAG, "callback rpMediaStatus: normal状态" + media.toString());
                    return;
                case 1:
                    media.nativeStatus = 2;
                    mCallBack.rpMediaStatus(media);
                    break;
                case 2:
                    media.nativeStatus = 3;
                    resetTimerTask(media);
                    mCallBack.rpMediaStatus(media);
                    break;
                case 3:
                    media.nativeStatus = 2;
                    mCallBack.rpMediaStatus(media);
                    break;
                case 5:
                    media.nativeStatus = 4;
                    mCallBack.rpMediaStatus(media);
                    break;
                case 6:
                    media.nativeStatus = 5;
                    cancelTask(media);
                    mCallBack.rpMediaStatus(media);
                    break;
                case 7:
                    media.nativeStatus = 6;
                    cancelTask(media);
                    mCallBack.rpMediaStatus(media);
                    break;
                default:
                    media.nativeStatus = -1;
                    mCallBack.rpMediaStatus(media);
            }
            VLog.e(TAG, "callback rpMediaStatus: " + media.nativeStatus
                    + "enableAccurate:" + media.player.isEnableAccurate() + "\t"+ media.toString(), true);
            // Runs on every transition to 2, so one media may check can-play several times; each
            // run may replace the buffering listener.
            if (media.nativeStatus == 2) {
                setCanPlayTime(media);
            }
        }
    }

    /**
     * Orders children by ascending zIndex, so higher values are drawn on top. This runs only when
     * the child count equals the map size. The first pass moves each player to the correct side of
     * the index view, and the second pass does a selection-style sort. On a count mismatch it
     * removes all children and re-adds each entry's player in sorted order.
     */
    private void setZIndex() {
        if (mParent.getChildCount() == mMediasMap.size()) {

            logChildIndex("快排前:", false);
            int j, k;

            // Is -1 when there is no index view; then the j < i branch never applies and every
            // negative-zIndex child is moved to the front.
            int i = mParent.indexOfChild(mIndexView);

            //以mIndexView为界，zIndex>0的移到后面，zIndex<0的移到前面
            for (j = 0; j < mParent.getChildCount(); j++) {
                View v = mParent.getChildAt(j);
                if (v == mIndexView) {
                    continue;
                }
                Media temp = mMediasMap.get((Integer) v.getTag());
                // Both unset (-20000) and 0 become -1, so only the index entry keeps 0 and a
                // player defaults to behind the index view.
                if (temp.config.zIndex == -20000) {
                    temp.config.zIndex = -1;
                    VLog.e(TAG, "依旧没有设置zIndex,默认为-1");
                }
                if (temp.config.zIndex == 0) {
                    temp.config.zIndex = -1;
                    VLog.e(TAG, "传递值为0，理解为-1");
                }
                // Positive players found before the boundary go to the end; negative players after
                // it go to index 0.
                if (j < i && temp.config.zIndex > 0) {
                    mParent.removeView(v);
                    mParent.addView(v, mParent.getChildCount());
                    logChildIndex("移动index" + j + "  media:" + temp.toString(), true);
                    j--;
                    i--;
                } else if (j > i && temp.config.zIndex < 0) {
                    mParent.removeView(v);
                    mParent.addView(v, 0);
                    logChildIndex("移动index" + j + " media:" + temp.toString(), true);
                }
            }
            logChildIndex("冒泡前:", false);
            //冒泡，升序
            for (i = 0; i < mParent.getChildCount() - 1; i++) {
                for (j = i + 1; j < mParent.getChildCount(); j++) {
                    View childAt = mParent.getChildAt(i);
                    Media media = mMediasMap.get((Integer) childAt.getTag());
                    if (media == null) {
                        VLog.e(TAG, "播放器创建异常！！！");
                        continue;
                    }
                    View child = mParent.getChildAt(j);
                    // The index view is skipped as a candidate here but can still be compared at
                    // position i through its -10000 entry.
                    if (child == mIndexView) {
                        continue;
                    }
                    Media mediaTemp = mMediasMap.get((Integer) child.getTag());
                    if (mediaTemp == null) {
                        VLog.e(TAG, "播放器创建异常！！！");
                        continue;
                    }if (media.config.zIndex > mediaTemp.config.zIndex) {
                        mParent.removeView(child);
                        mParent.addView(child, i);
                        logChildIndex("移动:i：" + i + " j:" + j + ":   media: " + child.toString(), true);
                    }
                }
            }
            mParent.requestLayout();
            logChildIndex("排序后:", false);

        } else {
            // Rebuilds the child list from the map, for example after a creation left a view
            // without an entry.
            VLog.e(TAG, "播放器创建异常！！！");
            mParent.removeAllViews();
            List<Media> mediaList = new ArrayList<>();

            for (int i = 0; i < mMediasMap.size(); i++) {
                Media media = mMediasMap.valueAt(i);
                mediaList.add(media);
            }

            // Subtraction comparator gives ascending zIndex, putting higher values on top.
            Collections.sort(mediaList, (o1, o2) -> o1.config.zIndex - o2.config.zIndex);

            for (int i = 0; i < mediaList.size(); i++) {
                Media media = mediaList.get(i);
                mParent.addView(media.mid == -10000 ? mIndexView : media.player);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releasing the players comes first, then the shared timer and every recorded task are
        // cancelled.
        super.onDestroy();
        rpDestroyAllMedias();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        for (int i = 0; i < mTaskMap.size(); i++) {
            TimerTask timerTask = mTaskMap.valueAt(i);
            timerTask.cancel();
        }
    }

    @Override
    public void rpConfig(List<Media> mediaList) {
        logMedias("rpConfig", mediaList, true);
        super.rpConfig(mediaList);
        if (mediaList == null) {
            return;
        }

        if (mediaList.size() > 0) {
            for (int i = 0; i < mediaList.size(); i++) {
                Media media = mediaList.get(i);
                Media old = mMediasMap.get(media.mid);

                if (old != null) {
                    if (old.config != null) {
                        copyConfig(old.config, media.config);
                        old.config = media.config;
                        Media temp = old;
                        // Applies the merged config to the player already on screen, including any
                        // animation.
                        resetConfig(temp, temp.player);
                    }
                }
            }
        }
        setZIndex();
    }

    @Override
    public void rpCreateMedia(List<Media> mediaList) {
        super.rpCreateMedia(mediaList);
        logMedias("rpCreateMedia", mediaList, true);
        if (mediaList == null) {
            return;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            if(media.config == null || media.config.rect == null) {
                continue;
            }
            EmptyPlayer emptyPlayer = null;

            // The autoboxed mid is matched against each child's Integer tag.
            if (mParent.findViewWithTag(media.mid) != null) {
                emptyPlayer = (EmptyPlayer) mParent.findViewWithTag(media.mid);
                Media source = mMediasMap.get(media.mid);
                VLog.d(TAG, "skCreateMedia 复制属性" + media.toString());
                copyConfig(source.config, media.config);
            } else {
                emptyPlayer = new EmptyPlayer(mContext);
                emptyPlayer.isClearScreenOn(false);
                //hashcode 用于区别不同view 原有playTag相同
                emptyPlayer.setPlayTag(String.valueOf(media.mid) + emptyPlayer.hashCode());
                emptyPlayer.setPlayPosition(media.mid);
                emptyPlayer.setPlayingStatusCheck(true);
                final EmptyPlayer createdPlayer = emptyPlayer;
                // Captures the player in a final local so the error handler replaces this exact
                // view.
                emptyPlayer.setPlayingErrorListener(() -> {
                    replacePlayer(createdPlayer);
                });

                if (media.config.zIndex > 0) {
                    mParent.addView(emptyPlayer, mParent.getChildCount());
                } else {
                    mParent.addView(emptyPlayer, 0);
                }
            }

            media.player = emptyPlayer;
            emptyPlayer.setTag(media.mid);
            mMediasMap.put(media.mid, media);

            resetConfig(media, emptyPlayer);
        }
        setZIndex();
    }

    @Override
    public void rpDestroyAllMedias() {
        super.rpDestroyAllMedias();
        VLog.d(TAG, "rpDestroyAllMedias:  start ");
        int i = mParent.indexOfChild(mIndexView);
        List<View> oldPlayers = new ArrayList<>();
        for (int j = 0; j < mParent.getChildCount(); j++) {
            if (i != j) {
                View childAt = mParent.getChildAt(j);
                oldPlayers.add(childAt);
            }
        }

        for (int j = 0; j < oldPlayers.size(); j++) {
            // Every child other than the index view is expected to be an EmptyPlayer with an
            // Integer mid tag.
            EmptyPlayer child = (EmptyPlayer) oldPlayers.get(j);
            Integer tag = (Integer) child.getTag();
            Media media = mMediasMap.get(tag);
            if (media != null) {
                cancelTask(media);
            }
            mMediasMap.remove(tag);
            child.releaseVideos();
            mParent.removeView(child);
        }
    }

    @Override
    public void rpDestroyMedia(List<Media> mediaList) {
        super.rpDestroyMedia(mediaList);
        if (mediaList == null) {
            return;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            Media source = mMediasMap.get(media.mid);
            if (source != null) {
                VLog.d(TAG, "rpDestroyMedia   " + source.toString(), true);
                cancelTask(source);
                source.player.releaseVideos();
                mParent.removeView(source.player);
                mMediasMap.remove(source.mid);
            }
        }
    }

    @Override
    public void rpGetCurrentBuffer(Media target) {
        List<Media> list = new ArrayList<>();
        list.add(target);
        logMedias("rpGetCurrentBuffers", list, true);
        if (target == null) {
            return;
        }
        Media source = mMediasMap.get(target.mid);
        if (source != null) {
            // The buffer point is written into both the stored and the incoming Media, and the
            // incoming one is sent back.
            target.nativeBuffer = source.nativeBuffer = source.player.getBuffterPoint();
            mCallBack.rpReturnCurrentBuffer(target);
        }
    }

    @Override
    public void rpGetCurrentBuffers(List<Media> mediaList) {
        logMedias("rpGetCurrentBuffers", mediaList, true);
        super.rpGetCurrentBuffers(mediaList);
        if (mediaList == null) {
            return;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            Media source = mMediasMap.get(media.mid);
            if (source != null) {
                media.nativeBuffer = source.nativeBuffer = source.player.getBuffterPoint();
            }
        }
        for (Media media : mediaList) {
            VLog.e(TAG, "callback rpReturnCurrentBuffer:" + media.toString());
        }
        mCallBack.rpReturnCurrentBuffers(mediaList);
    }

    @Override
    public void rpPause(List<Media> mediaList) {
        logMedias("rpPause", mediaList, true);
        super.rpPause(mediaList);
        if (mediaList == null) {
            return;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            Media source = mMediasMap.get(media.mid);
            if (source != null) {
                source.player.onVideoPause();
                // Clearing nativeIsNeedPlaying lets a later rpPlayMedias start this media again
                // instead of skipping it.
                source.player.setNextStatusResume(false);
                source.nativeIsNeedPlaying = false;
            }
        }

    }

    @Override
    public void rpPlayMedias(List<Media> mediaList) {
        super.rpPlayMedias(mediaList);
        logMedias("rpPlayMedias", mediaList, true);
        if (mediaList == null) {
            return;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            Media source = mMediasMap.get(media.mid);
            if (source != null) {
                if (source.nativeIsNeedPlaying && source.player.getCurrentState() != 6) {
                    VLog.e(TAG, "playMedia:当前处于播放状态，返回  " + source.toString());
                    continue;
                }
                source.nativeIsNeedPlaying = true;
                boolean needSetUp = source.player.getCurrentState() == 0
                        || source.player.getCurrentState() == -1
                        || (media.url != null && !media.url.equals(source.url));
                source.url = media.url;
                EmptyPlayer player = source.player;

                //重置监听
                setVideoListener(source);
                player.setVisibility(View.VISIBLE);
                if (needSetUp) {
                    no4GAndNoErrorListener(player);
                    player.setUp(source.url, true, "");
                    player.startPlayLogic();
                } else if (player.getCurrentState() == 5 || player.getCurrentState() == 6) {
                    player.clickStartIcon();
                    VLog.e(TAG, "playMedia:clickStartIcon  " + source.toString());
                } else {
                    rePlay(player, source);
                }
            }
        }
    }

    @Override
    public void rpPrepareMedias(List<Media> mediaList) {
        super.rpPrepareMedias(mediaList);
        logMedias("rpPrepareMedias", mediaList, true);
        if (mediaList == null){
            return;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            Media source = mMediasMap.get(media.mid);
            if (source != null) {
                EmptyPlayer player = source.player;
                //播放未开始状态
                if (player.getCurrentState() == 0
                        || player.getCurrentState() == -1) {
                    source.url = media.url;
                    player.setKeepLastFrame(false);
                    no4GAndNoErrorListener(player);
                    player.setUp(source.url, true, "");
                    setVideoListener(source);
                    player.startPlayLogic();
                    player.onVideoPause();
                }
            }
        }
    }

    @Override
    public void rpResume(List<Media> mediaList) {
        logMedias("rpResume", mediaList, true);
        super.rpResume(mediaList);
        if (mediaList == null) {
            return;
        }
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            Media source = mMediasMap.get(media.mid);
            if (source != null) {
                source.player.onVideoResume();
                source.nativeIsNeedPlaying = true;
            }
        }
    }

    @Override
    public void rpSeek(List<Media> mediaList) {
        logMedias("rpSeek", mediaList, true);
        super.rpSeek(mediaList);
        if (mediaList == null) {
            return;
        }
        SparseBooleanArray seekFlags = new SparseBooleanArray();
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = mediaList.get(i);
            Media source = mMediasMap.get(media.mid);
            if (source != null) {
                seekFlags.put(source.mid, false);
                if (media.time < 0) {
                    media.time = 0;
                }
                float time = media.time * 1000;
                if (time <= 0) {
                    time = 1;
                }
                source.player.seekTo((long) time);
                VLog.d(TAG, " native seekTo:" + time + source.toString());
                source.player.setSeekOverListener(() -> {
                    VLog.e(TAG, "callback rpSeekOver: "
                            + "current:"
                            + source.player.getGSYVideoManager().getCurrentPosition()
                            + source.toString());
                    mCallBack.rpSeekOver(source);
                    source.player.setSeekOverListener(null);
                });
            }
        }
    }

    @Override
    public void rpSetCanPlayBufferLength(long time) {
        super.rpSetCanPlayBufferLength(time);
        mCanPlayTime = time;
        VLog.e(TAG, "rpSetCanPlayBufferLength  start   time:" + time, true);
    }

}
