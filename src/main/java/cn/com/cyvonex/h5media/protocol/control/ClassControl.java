/*
 * Hosts the native views that an H5 class page asks for: streamed video windows drawn from raw YUV
 * frames, local video players and avatar images, all stacked inside one RelativeLayout together
 * with the H5 index view. Each Media is keyed by its mid in mMediasMap, and its wrapper view
 * carries the same mid as a tag, so views and records are found through either one. The create,
 * config, prepare, play, seek and destroy commands update those records and then restack the
 * children by zIndex: negative values sit below the index view and positive values sit above it.
 * Local player state changes come back through MyOnStateListener, which reports status to
 * IClassCallback and starts or stops a one-second progress poll.
 */
package cn.com.cyvonex.h5media.protocol.control;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.com.cyvonex.h5media.bean.BaseConfig;
import cn.com.cyvonex.h5media.bean.Media;
import cn.com.cyvonex.h5media.player.EmptyPlayer;
import cn.com.cyvonex.h5media.protocol.BaseControlImpl;
import cn.com.cyvonex.h5media.protocol.IClassCallback;
import cn.com.cyvonex.h5media.ui.CornerRelativeLayout;
import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.callback.OnStateListener;
import cn.com.cyvonex.widget.utils.DeviceUtil;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;
import cn.com.cyvonex.widget.utils.VLog;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.webview.HyperResponse;
import com.cyvonex.sdk.yuvplayer.views.GlVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ClassControl extends BaseControlImpl {
    //本地videoPlayer
    private final static int TYPE_NATIVE_PLAYER = 0;
    //GlVideoPlayer
    private final static int TYPE_GL_PLAYER = 3;
    /**
     * Keyed by mid. It holds every media whose wrapper is a child of mParent, including the
     * placeholder entry for the index view, so setZIndex can expect one entry per child.
     */
    private SparseArray<Media> mMediasMap = new SparseArray<>();//用来维护所有创建的view
    /**
     * One Timer thread is shared by every progress task. Its tasks only post work to mHandler, so
     * player and view access stays on the handler's thread.
     */
    private Timer mTimer = new Timer(); //获取进度
    /**
     * Keyed by mid. A new task replaces the previous entry, and cancelTask only cancels the task
     * without removing it.
     */
    private SparseArray<TimerTask> mTaskMap = new SparseArray<>();//每个view对应一个定时器进行查询
    private final Context mContext;
    private final IClassCallback mCallBack;
    private final RelativeLayout mParent;
    /**
     * The H5 page view. It is kept at zIndex 0 as the dividing line for all stacking.
     */
    private View mIndexView;
    private static final int H5_INDEX = 0;
    /**
     * Counts every skPushVideoData call that passes the input checks, whether or not a window
     * matched; it drives the periodic summary log.
     */
    private int pos = 0;

    /**
     * Registers this control with the callback before building any views. It then clears the host
     * layout and inflates the container that all media windows go into.
     */
    public ClassControl(Context context, ViewGroup layout, IClassCallback callback, View indexView) {
        VLog.setClassControlTag("EmptyPlayer");
        mContext = context;
        mCallBack = callback;
        mCallBack.canControl(this);
        layout.removeAllViews();
        mParent = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fragment_class_player, layout, false);
        layout.addView(mParent);
        // The index view moves into the container under a placeholder Media with mid -10000 and
        // zIndex 0. This entry keeps the child count equal to the map size, and it lets tag
        // lookups resolve the index view like any other child. The plain View wrapper is never
        // added to the layout. If indexView has no parent, the step is skipped, and mIndexView is
        // still kept.
        if (indexView != null) {
            this.mIndexView = indexView;
            ViewGroup parent = (ViewGroup) indexView.getParent();
            if (parent != null) {
                parent.removeView(indexView);
                Media media = new Media();
                media.mid = -10000;
                BaseConfig config = new BaseConfig();
                config.zIndex = H5_INDEX;
                media.config = config;
                media.glPlayerWrapper = new View(context);
                indexView.setTag(media.mid);
                mParent.addView(indexView);
                mMediasMap.put(media.mid, media);
            }
        }
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Cancels any earlier poll for this mid, then polls once a second starting at once. Progress
     * is reported only while the player's state is 2. Positions are in milliseconds, so 12500 and
     * 60000 become nativeCurrent 12.5 and nativeDuration 60.0 seconds.
     */
    private void resetTimerTask(Media media) {
        cancelTask(media);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer thread, so the player read and the callback are
                // posted to mHandler.
                mHandler.post(() -> {
                    EmptyPlayer nativeVideo = media.player;
                    int state = nativeVideo.getCurrentState();
                    if (state == 2) {
                        GSYVideoViewBridge bridge = nativeVideo.getGSYVideoManager();
                        media.nativeCurrent = (double) (bridge.getCurrentPosition()) / 1000;
                        media.nativeDuration = (double) (bridge.getDuration()) / 1000;//单位s
                        mCallBack.skMediaProgress(media);
                    }
                });
            }
        };
        mTimer.schedule(timerTask, 0, 1000);
        mTaskMap.put(media.mid, timerTask);
    }

    /**
     * Does nothing when no task was ever scheduled for this mid.
     */
    private void cancelTask(Media media) {
        TimerTask timerTask = this.mTaskMap.get(media.mid);
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Media windows are torn down before the timer stops. Every stored task is also cancelled,
     * including ones that were already cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        skDestroyAllMedias();
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mTimer != null) {
            mTimer.cancel();
        }
        for (int i = 0; i < mTaskMap.size(); i++) {
            mTaskMap.valueAt(i).cancel();
        }
    }

    /**
     * Updates only media whose mid is already known and whose config is present. Each new config
     * first takes over any fields it left unset from the current one, then replaces it and is
     * applied to the wrapper view. Restacking always runs, even for an empty list.
     */
    @Override
    public void skConfig(List<Media> medias) {
        logMedias("skConfig", medias);
        super.skConfig(medias);
        if (medias == null) {
            return;
        }
        if (medias.size() > 0) {
            for (int i = 0; i < medias.size(); i++) {
                Media media = medias.get(i);
                Media originMedia = mMediasMap.get(media.mid);
                if (originMedia != null && media.config != null) {
                    copyConfig(originMedia.config, media.config);
                    originMedia.config = media.config;
                    resetConfig(originMedia, originMedia.glPlayerWrapper);
                }
            }
        }
        setZIndex();
    }

    /**
     * Fills unset fields in config1, the incoming config, from config, the current one. Numeric
     * fields count as unset when negative and are copied only when the old value is non-negative;
     * zIndex uses -20000 as its unset value; string fields count as unset when null; streamId
     * counts as unset when it equals DEFAULT_STREAM_ID. For example, incoming corner -1 over old
     * corner 8 gives 8.
     */
    private void copyConfig(BaseConfig config, BaseConfig config1) {
        if (config1.zIndex == -20000) {
            config1.zIndex = config.zIndex;
            VLog.d("EmptyPlayer", "====如果没有传递zIndex值，那么复用之前的值===");
        }

        if (config1.corner < 0 && config.corner >= 0) {
            config1.corner = config.corner;
            VLog.d("EmptyPlayer", "====如果没有传递corner值，那么复用之前的值===");
        }

        if (config1.hidden < 0 && config.hidden >= 0) {
            config1.hidden = config.hidden;
            VLog.d("EmptyPlayer", "====如果没有传递hidden值，那么复用之前的值===");
        }

        if (config1.mute < 0 && config.mute >= 0) {
            config1.mute = config.mute;
            VLog.d("EmptyPlayer", "====如果没有传递mute值，那么复用之前的值===");
        }

        if (config1.playMode < 0 && config.playMode >= 0) {
            config1.playMode = config.playMode;
            VLog.d("EmptyPlayer", "====如果没有传递playMode值，那么复用之前的值===");
        }


        if (config1.bgColor == null && config.bgColor != null) {
            config1.bgColor = config.bgColor;
            VLog.d("EmptyPlayer", "====如果没有传递bgColor值，那么复用之前的值===");
        }

        // This check reads config1.imageVisible before that field is filled in below. An incoming
        // imageVisible of 1 therefore blocks reuse of the old image, while an unset one (-1)
        // allows it.
        if (config1.bgImage == null && config.bgImage != null && config1.imageVisible != 1) {
            config1.bgImage = config.bgImage;
            VLog.d("EmptyPlayer", "====如果没有传递bgImage值，那么复用之前的值===");
        }

        if (config1.imageVisible < 0 && config.imageVisible >= 0) {
            config1.imageVisible = config.imageVisible;
            VLog.d("EmptyPlayer", "====如果没有传递imageVisible值，那么复用之前的值===");
        }
        if ("DEFAULT_STREAM_ID".equals(config1.streamId)) {
            config1.streamId = config.streamId;
            VLog.d("EmptyPlayer", "====如果没有传递streamId值，那么复用之前的值=== " + config.streamId);
        }
    }

    /**
     * Removes the GlVideoView from the wrapper and puts a fresh one at child index 0 with the same
     * id, full-size params and visibility. Every time setZIndex detaches and re-adds a wrapper it
     * calls this, so each moved window gets a new GL view instance.
     */
    private void replaceView(Media media) {
        ViewGroup oldPlayer = (ViewGroup) media.glPlayerWrapper;
        oldPlayer.removeView(media.glPlayer);
        GlVideoView glPlayer = new GlVideoView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        glPlayer.setId(R.id.sk_media);
        glPlayer.setLayoutParams(layoutParams);
        glPlayer.setVisibility(media.glPlayer.getVisibility());
        oldPlayer.addView(glPlayer, 0);
        media.glPlayer = glPlayer;
    }

    /**
     * Applies a config to a wrapper view in this order: geometry, visibility, avatar, background
     * and corners, then looping. Geometry applies only when every rect value is non-negative. Rect
     * units are multiplied by the real density to get pixels.
     */
    private void resetConfig(Media oldMedia, View view) {
        if (oldMedia == null || oldMedia.config == null) return;
        BaseConfig config = oldMedia.config;
        BaseConfig.Rect rect = config.rect;

        float density = DeviceUtil.getRealDensity(mContext);
        if (rect != null && rect.x >= 0 && rect.y >= 0 && rect.h >= 0 && rect.w >= 0) {
            BaseConfig.Animation animation = config.animation;
            // Animates only when the view has already been laid out with a positive size;
            // otherwise the new rect is applied at once. Duration is in seconds, so 0.3 becomes
            // 300 ms.
            if (animation != null && animation.enable == 1 && animation.duration > 0) {
                VLog.e("EmptyPlayer", "需要执行动画:" + oldMedia.toString(), true);
                int left, top, height, width;
                left = view.getLeft();
                top = view.getTop();
                height = view.getHeight();
                width = view.getWidth();
                if (left >= 0 && top >= 0 && height > 0 && width > 0) {
                    ValueAnimator va = ValueAnimator.ofFloat(0f, 1.0f);
                    //设置重复模式为反向
                    va.setRepeatMode(ValueAnimator.REVERSE);
                    //设置插值器类型
                    va.setInterpolator(new AccelerateDecelerateInterpolator());
                    //设置持续时间
                    va.setDuration((long) (animation.duration * 1000));
                    // The deltas run from the current pixel bounds to the target. For example,
                    // left 100, rect.x 20 and density 2 give dxLeft 60. At fraction 0.5 the margin
                    // is 70, and at fraction 1 it is 40, the target.
                    int dxLeft = (int) ((left - (config.rect.x * density)));
                    int dxTop = (int) ((top - (config.rect.y * density)));
                    int dxWidth = (int) ((width - (config.rect.w * density)));
                    int dxHeight = (int) ((height - (config.rect.h * density)));
                    VLog.d("EmptyPlayer", "执行动画中: dxLeft" + dxLeft + "  dxTop:" + dxTop + "  dxWidth:" + dxWidth + "  dxHeight:" + dxHeight, true);
                    va.addUpdateListener(animation1 -> {
                        float fraction = animation1.getAnimatedFraction();//变换率
                        // Each frame edits the view's existing layout params in place, which needs
                        // RelativeLayout params.
                        RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        par.leftMargin = (int) (left - (dxLeft * fraction));
                        par.topMargin = (int) (top - (dxTop * fraction));
                        par.width = (int) (width - (dxWidth * fraction));
                        par.height = (int) (height - (dxHeight * fraction));
                        view.requestLayout();
                        RelativeLayout.LayoutParams lpHead = new RelativeLayout.LayoutParams(
                                (int) (par.width * 0.6f), (int) (par.height * 0.6f));
                        lpHead.addRule(RelativeLayout.CENTER_IN_PARENT);
                        oldMedia.skImg.setLayoutParams(lpHead);
                        if (fraction == 1) {
                            VLog.d("EmptyPlayer", "动画执行结束:" + par.leftMargin + "  :" + par.topMargin + "  :" + par.width + "  " + par.height, true);
                        }
                    });
                    va.start();
                } else {
                    VLog.e("EmptyPlayer", "当前view没有初始化，宽高获取失败，动画无法执行:" + oldMedia.toString(), true);
                    setLayoutNoAnimation(oldMedia, rect);
                }
            } else {
                VLog.e("EmptyPlayer", "直接设置config，不需要执行动画:" + oldMedia.toString(), true);
                setLayoutNoAnimation(oldMedia, rect);
            }
        }

        // Only hidden == 1 hides the window; any other value, unset included, shows it.
        view.setVisibility(config.hidden == 1 ? View.INVISIBLE : View.VISIBLE);
        boolean showHead;
        // The avatar shows only when imageVisible is 1 and an image URL is present. imageVisible 0
        // hides it; any other value leaves its visibility as it was.
        if (config.imageVisible == 1 && !TextUtils.isEmpty(config.bgImage)) {
            showHead = true;
        } else {
            showHead = false;
        }
        if (showHead) {
            RoundGlideUtils.loadBorderImage(config.bgImage, oldMedia.skImg, 100, "#F5F0FF", 8);
            oldMedia.skImg.setVisibility(View.VISIBLE);
            VLog.d("EmptyPlayer", "显示头像" + oldMedia.toString(), true);
        } else {
            if (config.imageVisible == 0) {
                oldMedia.skImg.setVisibility(View.INVISIBLE);
                VLog.d("EmptyPlayer", "隐藏头像" + oldMedia.toString(), true);
            }
        }
        //没设置透明
        if (TextUtils.isEmpty(config.bgColor) || !showHead) {
            config.bgColor = "#00000000";
        }

        // After the step above bgColor is never empty, so this branch always runs and the
        // background and corner radius are always reset.
        if (!TextUtils.isEmpty(config.bgColor) || config.corner >= 0) {
            GradientDrawable mRightTopDrawable = getCornerBg((int) (config.corner * density), config.bgColor);
            oldMedia.glPlayerWrapper.setBackground(mRightTopDrawable);
            if (oldMedia.glPlayerWrapper instanceof CornerRelativeLayout) {
                ((CornerRelativeLayout) oldMedia.glPlayerWrapper).setRadius((int) (config.corner * density));
            }
        }
        // Looping is turned on only when playMode is 1; any other value turns it off.
        if (oldMedia.type == TYPE_NATIVE_PLAYER) {
            VLog.d("EmptyPlayer", "设置循环:" + oldMedia.toString(), true);
            oldMedia.player.setLooping(config.playMode == 1);
        }

    }


    /**
     * Sets the wrapper's size and margins straight from the rect, and centers the avatar at 0.6 of
     * that size. For example, rect 100x80 at (10,20) with density 2 gives a 200x160 px window at
     * (20,40) and a 120x96 px avatar.
     */
    private void setLayoutNoAnimation(Media oldMedia, BaseConfig.Rect rect) {
        float density = DeviceUtil.getRealDensity(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                (int) ((rect.w * density)),
                (int) ((rect.h * density)));
        lp.leftMargin = (int) ((rect.x * density));
        lp.topMargin = (int) ((rect.y) * density);
        oldMedia.glPlayerWrapper.setLayoutParams(lp);

        //头像是0.6的比例
        RelativeLayout.LayoutParams lpHead = new RelativeLayout.LayoutParams(
                (int) ((rect.w) * density * 0.6f),
                (int) ((rect.h) * density * 0.6f));
        lpHead.addRule(RelativeLayout.CENTER_IN_PARENT);
        oldMedia.skImg.setLayoutParams(lpHead);
        oldMedia.glPlayerWrapper.requestLayout();
    }

    /**
     * Logs one line per media, or one line for a null list.
     */
    private void logMedias(String method, List<Media> medias) {
        VLog.d("EmptyPlayer", method + "  start ");
        if (medias == null) {
            VLog.d("EmptyPlayer", method + "  medias null", true);
            return;
        } else {
            for (int i = 0; i < medias.size(); i++) {
                VLog.d("EmptyPlayer", method + "   " + medias.get(i).toString(), true);
            }
        }
    }


    @Override
    public void skCreateMedia(List<Media> medias, JSCallback callback) {
        super.skCreateMedia(medias, callback);
        logMedias("skCreateMedia", medias);
        if (medias == null) {
            return;
        }
        for (int i = 0; i < medias.size(); i++) {
            Media media = medias.get(i);
            BaseConfig config = media.config;
            Media.VideoInfo videoInfo = media.videoInfo;
            if (config == null || config.rect == null) {
                continue;
            }
            // A stream id taken from videoInfo wins over the config's own, unless it is the
            // default marker.
            if (videoInfo != null && !"DEFAULT_STREAM_ID".equals(videoInfo.streamId)) {
                VLog.d("EmptyPlayer", "设置streamId" + media.toString() + "videoInfo.streamId");
                config.streamId = videoInfo.streamId;
            }
            View wrapperView;
            // Recreating an existing mid keeps its wrapper view. The incoming config takes over
            // unset fields from the stored one, and the new Media object then replaces the stored
            // record.
            if (mParent.findViewWithTag(media.mid) != null) {
                wrapperView = mParent.findViewWithTag(media.mid);
                Media oldMedia = mMediasMap.get(media.mid);
                VLog.d("EmptyPlayer", "skCreateMedia 复制属性" + media.toString());
                copyConfig(oldMedia.config, media.config);
            } else {
                wrapperView = LayoutInflater.from(mContext).inflate(R.layout.h5_media_sk_item, mParent, false);
                // New windows start above the index view when zIndex is positive and at the bottom
                // otherwise; setZIndex refines the order afterwards.
                if (media.config.zIndex > H5_INDEX) {
                    mParent.addView(wrapperView, mParent.getChildCount());
                } else {
                    mParent.addView(wrapperView, 0);
                }
            }
            // These fields must be bound before resetConfig, because it reads skImg,
            // glPlayerWrapper and player.
            media.glPlayerWrapper = wrapperView;
            media.glPlayer = wrapperView.findViewById(R.id.sk_media);
            media.player = wrapperView.findViewById(R.id.sk_native_media);
            media.skImg = wrapperView.findViewById(R.id.sk_user_img);
            wrapperView.setTag(media.mid);
            mMediasMap.put(media.mid, media);
            resetConfig(media, wrapperView);

            // Player settings are applied on every create call, including when an existing window
            // is reused.
            if (media.type == TYPE_NATIVE_PLAYER) {
                initNativeVideo(media, media.player);
            }
        }
        setZIndex();
        if (callback != null) {
            VLog.d("EmptyPlayer", "createMedia 开始执行回调", true);
            callback.invoke(new HyperResponse(200, new JSONObject()));
        } else {
            VLog.d("EmptyPlayer", "createMeida callback null 不执行回调");
        }
    }

    @Override
    public void skPrepareMedias(List<Media> medias) {
        super.skPrepareMedias(medias);
        logMedias("skPrepareMedias", medias);
        if (medias == null) {
            return;
        }
        for (int i = 0; i < medias.size(); i++) {
            Media media = medias.get(i);
            Media oldMedia = mMediasMap.get(media.mid);
            if (oldMedia == null) {
                continue;
            }
            if (oldMedia.type == TYPE_NATIVE_PLAYER) {
                EmptyPlayer player = oldMedia.player;
                if (player.getCurrentState() == 0 || player.getCurrentState() == -1) {
                    oldMedia.url = media.url;
                    oldMedia.nativeMediaReadyTime = media.time;
                    player.setUp(media.url, true, "");
                    player.startPlayLogic();
                    player.onVideoPause();
                } else {
                    VLog.d("EmptyPlayer", "正在准备中，跳过：" + oldMedia.toString(), true);
                }
            }
        }
    }

    @Override
    public void skDestroyAllMedias() {
        super.skDestroyAllMedias();
        VLog.d("EmptyPlayer", "skDestroyAllMedias:  start ", true);
        // Children are collected first and removed afterwards, because removing inside the index
        // loop would shift positions and skip views.
        int h5Position = mParent.indexOfChild(mIndexView);
        List<View> removeList = new ArrayList<>();
        for (int i = 0; i < mParent.getChildCount(); i++) {
            if (h5Position != i) {
                removeList.add(mParent.getChildAt(i));
            }
        }
        for (int i = 0; i < removeList.size(); i++) {
            View view = removeList.get(i);
            Integer mid = (Integer) view.getTag();
            Media media = mMediasMap.get(mid);
            mMediasMap.remove(mid);
            mParent.removeView(view);
            if (media.type == TYPE_NATIVE_PLAYER) {
                cancelTask(media);
                media.player.releaseVideos();
            }
        }
        VLog.d("EmptyPlayer", "skDestroyAllMedias剩余窗口:" + mParent.getChildCount() + "  map:" + mMediasMap.size(), true);
    }

    @Override
    public void skDestroyMedia(List<Media> medias) {
        super.skDestroyMedia(medias);
        logMedias("skDestroyMedia", medias);
        if (medias == null) {
            return;
        }
        for (int i = 0; i < medias.size(); i++) {
            Media media = medias.get(i);
            Media oldMedia = mMediasMap.get(media.mid);
            if (oldMedia == null) {
                continue;
            }
            mParent.removeView(oldMedia.glPlayerWrapper);
            mMediasMap.remove(oldMedia.mid);
            if (oldMedia.type == TYPE_NATIVE_PLAYER) {
                cancelTask(oldMedia);
                oldMedia.player.releaseVideos();
            }
        }
        VLog.d("EmptyPlayer", "skDestroyMedia剩余窗口:" + mParent.getChildCount() + "  map:" + mMediasMap.size(), true);
    }

    /**
     * The userId read from the host JSON; skPushVideoData uses it for frames sent under the uid
     * "preview".
     */
    private String mPreviewUid;

    @Override
    public void skHostJson(String hostJson) {
        super.skHostJson(hostJson);
        try {
            mPreviewUid = new JSONObject(hostJson).get("userId").toString();
            VLog.d("EmptyPlayer", "设置host中的userid:" + mPreviewUid, true);
        } catch (Exception e) {
            VLog.e("EmptyPlayer", "hostJson解析异常" + e.toString(), true);
        }
    }

    @Override
    public void skOnlyConfig(List<BaseConfig> configs) {
        super.skOnlyConfig(configs);
        if (configs == null) {
            VLog.d("EmptyPlayer", "skOnlyConfig medias null", true);
            return;
        }
        List<Media> mediaList = getMedia(configs);
        skConfig(mediaList);
    }

    @NonNull
    private List<Media> getMedia(List<BaseConfig> configs) {
        List<Media> mediaList = new ArrayList<>();
        for (int i = 0; i < configs.size(); i++) {
            BaseConfig config = configs.get(i);
            Media m = mMediasMap.get(config.mid);
            if (m != null) {
                Media media = new Media();
                media.mid = m.mid;
                media.config = config;
                media.type = m.type;
                mediaList.add(media);
            }
        }
        return mediaList;
    }

    /**
     * Maps player state codes to the status codes reported to the callback: 1 and 3 both give 2, 2
     * gives 3, 5 gives 4, 6 gives 5, 7 gives 6, and any other code gives -1. State 0 returns
     * early, with no callback and no final log.
     */
    public class MyOnStateListener implements OnStateListener {

        private final Media media;

        public MyOnStateListener(Media media) {
            this.media = media;
        }

        @Override
        public void setState(int state) {
            switch (state) {
                case 0:
                    VLog.e("EmptyPlayer", "callback skMediaStatus: normal状态" + media.toString());
                    return;
                case 1:
                    media.nativeStatus = 2;
                    mCallBack.skMediaStatus(media);
                    break;
                // Entering state 2 starts the one-second progress poll, and states 6 and 7 stop
                // it. The poll itself reports only while the player is in state 2.
                case 2:
                    media.nativeStatus = 3;
                    resetTimerTask(media);
                    mCallBack.skMediaStatus(media);
                    break;
                case 3:
                    media.nativeStatus = 2;
                    mCallBack.skMediaStatus(media);
                    break;
                case 5:
                    media.nativeStatus = 4;
                    mCallBack.skMediaStatus(media);
                    break;
                case 6:
                    media.nativeStatus = 5;
                    cancelTask(media);
                    mCallBack.skMediaStatus(media);
                    break;
                case 7:
                    media.nativeStatus = 6;
                    cancelTask(media);
                    mCallBack.skMediaStatus(media);
                    break;
                default:
                    media.nativeStatus = -1;
                    mCallBack.skMediaStatus(media);
                    break;
            }
            VLog.e("EmptyPlayer", "callback skMediaStatus: " + media.nativeStatus + "\t" + media.toString(), true);
        }
    }


    @Override
    public void skPause(List<Media> medias) {
        logMedias("skPause", medias);
        super.skPause(medias);
        if (medias == null) {
            return;
        }
        for (int i = 0; i < medias.size(); i++) {
            Media media = medias.get(i);
            Media oldMedia = mMediasMap.get(media.mid);
            if (oldMedia == null) {
                continue;
            }
            if (oldMedia.type == TYPE_NATIVE_PLAYER) {
                oldMedia.player.onVideoPause();
            }
        }
    }

    @Override
    public void skResume(List<Media> medias) {
        logMedias("skResume", medias);
        super.skResume(medias);
        if (medias == null) {
            return;
        }
        for (int i = 0; i < medias.size(); i++) {
            Media media = medias.get(i);
            Media oldMedia = mMediasMap.get(media.mid);
            if (oldMedia == null) {
                continue;
            }
            if (oldMedia.type == TYPE_NATIVE_PLAYER) {
                oldMedia.player.onVideoResume();
            }
        }
    }

    @Override
    public void skSeek(List<Media> medias, int time) {
        logMedias("skSeek", medias);
        super.skSeek(medias, time);
        if (medias == null) {
            return;
        }
        SparseBooleanArray seekStatus = new SparseBooleanArray();
        for (int i = 0; i < medias.size(); i++) {
            Media media = medias.get(i);
            Media oldMedia = mMediasMap.get(media.mid);
            if (oldMedia == null) {
                continue;
            }
            if (oldMedia.type == TYPE_NATIVE_PLAYER) {
                // Marked as pending before the seek starts, so the all-done check counts this
                // player until its listener fires.
                seekStatus.put(oldMedia.mid, false);
                if (media.time < 0) {
                    media.time = 0;
                }
                // Seconds become milliseconds, so 2.5 gives 2500. Zero or negative times become 1
                // ms rather than 0.
                float seek = 1000.0f * media.time;
                if (seek <= 0) {
                    seek = 1.0f;
                }
                oldMedia.player.seekTo((long) seek);
                VLog.d("EmptyPlayer", " native seekTo:" + seek + oldMedia.toString());
                // A one-shot listener: it clears itself after firing. skAllSeekOver gets the media
                // that finished last, along with the requested time. Callback exceptions are
                // caught, so the bookkeeping still runs.
                oldMedia.player.setSeekOverListener(() -> {
                    VLog.e("EmptyPlayer", "callback rpSeekOver: current:" + oldMedia.player.getGSYVideoManager().getCurrentPosition() + oldMedia.toString());
                    try {
                        mCallBack.skSeekOver(oldMedia);
                    } catch (Exception e) {
                        VLog.e("EmptyPlayer", "skSeekOver error");
                    }
                    seekStatus.put(oldMedia.mid, true);
                    boolean allOver = true;
                    for (int x = 0; x < seekStatus.size(); x++) {
                        if (!seekStatus.valueAt(x)) {
                            allOver = false;
                            break;
                        }
                    }
                    if (allOver) {
                        VLog.d("EmptyPlayer", "all seek over");
                        try {
                            mCallBack.skAllSeekOver(oldMedia, time);
                        } catch (Exception e) {
                            VLog.e("EmptyPlayer", "skSeekOver error");
                        }
                    }
                    oldMedia.player.setSeekOverListener(null);
                });
            }
        }
    }

    @Override
    public void skPlayMedias(List<Media> medias) {
        super.skPlayMedias(medias);
        logMedias("skPlayMedias", medias);
        if (medias == null) {
            return;
        }
        for (int i = 0; i < medias.size(); i++) {
            Media media = medias.get(i);
            Media oldMedia = mMediasMap.get(media.mid);
            if (oldMedia == null) {
                continue;
            }
            if (oldMedia.type == TYPE_NATIVE_PLAYER) {
                oldMedia.url = media.url;
                EmptyPlayer player = oldMedia.player;
                setVideoListener(oldMedia);
                oldMedia.player.setVisibility(View.VISIBLE);
                oldMedia.glPlayer.setVisibility(View.INVISIBLE);
                oldMedia.skImg.setVisibility(View.INVISIBLE);
                int state = player.getCurrentState();
                // Uses the time stored on the existing record, not on the incoming media; a
                // negative time skips the seek. State 5 restarts through the start icon, and
                // states 1 and 3 resume. Any other state except 2 starts fresh from the URL,
                // seeking on start. State 2 does nothing.
                if (state == 5) {
                    if (oldMedia.time >= 0) {
                        player.seekTo((long) (oldMedia.time * 1000));
                    }
                    player.clickStartIcon();
                    VLog.e("EmptyPlayer", "playMedia:clickStartIcon  " + oldMedia.toString(), true);
                } else if (state == 1 || state == 3) {
                    if (oldMedia.time >= 0) {
                        player.seekTo((long) (oldMedia.time * 1000));
                    }
                    player.onVideoResume();
                    VLog.e("EmptyPlayer", "playMedia:onVideoResume   " + oldMedia.toString(), true);
                } else if (state != 2) {
                    if (oldMedia.time >= 0) {
                        player.setSeekOnStart((long) (oldMedia.time * 1000));
                    }
                    player.startPlay(oldMedia.url);
                    VLog.e("EmptyPlayer", "playMedia:startPlayLogic   " + oldMedia.toString(), true);
                } else {
                    VLog.e("EmptyPlayer", "playMedia:什么都没有执行到  player currentState：" + state + "  " + oldMedia.toString(), true);
                }
            }
        }
    }


    @Override
    public void skPushVideoData(String uid, byte[] yuvData, int width, int height) {
        super.skPushVideoData(uid, yuvData, width, height);
        if (yuvData == null || yuvData.length == 0) {
            VLog.d("EmptyPlayer", "数据异常 yuvData null", true);
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            VLog.d("EmptyPlayer", "数据异常 uid为null", true);
            return;
        }
        // uid为preview时，使用host中的userId
        if ("preview".equals(uid)) {
            if (!TextUtils.isEmpty(mPreviewUid)) {
                uid = mPreviewUid;
            }
        }

        Media media = null;
        // The first GL window with a matching streamId wins. A local-player window with the same
        // streamId is logged and skipped, and the search goes on.
        for (int i = 0; i < mMediasMap.size(); i++) {
            Media mapValue = mMediasMap.valueAt(i);
            if (uid.equals(mapValue.config.streamId)) {
                if (mapValue.type == TYPE_GL_PLAYER) {
                    media = mapValue;
                    break;
                } else {
                    VLog.e("EmptyPlayer", "数据异常,直播流推送到了本地播放器", true);
                }
            }
        }
        if (media != null) {
            VLog.d("pushData", "skPushVideoData start: uid" + uid + " width:" + width + " height:" + height + " size:" + yuvData.length + "  media:" + media.toString());
            // A frame is not drawn unless the wrapper and its GL view are both still attached;
            // this covers windows taken out of the layout and GL views detached by replaceView.
            if (media.glPlayerWrapper.getParent() == null || media.glPlayer.getParent() == null) {
                VLog.e("EmptyPlayer", "数据异常，父类不存在，无法渲染", true);
                return;
            }
            media.glPlayer.pushVideoData(yuvData, width, height);
            media.glPlayer.setVisibility(View.VISIBLE);
            media.player.setVisibility(View.INVISIBLE);
            media.skImg.setVisibility(View.INVISIBLE);
        }
        // Frames are counted even when no window matched. Every 800th counted call, such as the
        // 800th and 1600th, logs a summary: the frame, every window's streamId and mid, the
        // matched GL view's size and visibility, and the count for each uid.
        pos++;
        Integer integer = pushDataMap.get(uid);
        if (integer != null) {
            integer += 1;
            pushDataMap.put(uid, integer);
        } else {
            pushDataMap.put(uid, 1);
        }
        if (pos % 800 == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("推流数据 uid:").append(uid);
            sb.append("  data width:").append(width);
            sb.append("  data height:").append(height);
            sb.append("  size:").append(yuvData.length);
            sb.append("  |  ");
            sb.append("当前窗口流数据汇总:  ");
            for (int i = 0; i < mMediasMap.size(); i++) {
                Media mapValue = mMediasMap.valueAt(i);
                String streamId = mapValue.config.streamId;
                sb.append(i).append("   streamId:").append(streamId)
                        .append("   media.mid:").append(mapValue.mid);
            }
            sb.append("  |  ");
            sb.append("当前窗口数据:");
            if (media != null) {
                sb.append("  player width:").append(media.glPlayer.getWidth())
                        .append("   player height:").append(media.glPlayer.getHeight())
                        .append(" player is visible:").append(media.glPlayer.getVisibility() == View.VISIBLE)
                        .append(" player mid:").append(media.mid)
                        .append("  |   ");
            } else {
                sb.append("没有找到对应的学生");
            }
            sb.append("历史流数据汇总: ").append(pushDataMap.toString());
            VLog.d("EmptyPlayer", sb.toString(), true);
        }
    }

    /**
     * Counts frames received for each uid, after preview substitution; entries are never removed.
     */
    private HashMap<String, Integer> pushDataMap = new HashMap<>();


    /**
     * Sets up a local player once its window exists: last-frame keeping and screen-on clearing are
     * turned off, and the media's string form and mid are passed as its tag and position.
     */
    private void initNativeVideo(Media media, EmptyPlayer player) {
        player.setKeepLastFrame(false);
        no4GAndNoErrorListener(player);
        player.setPlayTag(media.toString());
        player.setPlayPosition(media.mid);
        player.isClearScreenOn(false);
    }


    /**
     * Turns off the error dialog and makes the player skip its network-type dialog.
     */
    private void no4GAndNoErrorListener(EmptyPlayer player) {
        player.setShowErrorDialog(false);
        player.setIgnoreWifiDialog(true);
        player.setWifiDialogAllowPlay(false);
    }

    /**
     * Logs the zIndex of each child in stacking order, bottom first, for example "-1:0:2:". Every
     * child's tag must be a mid that is in the map.
     */
    private void logChildIndex(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mParent.getChildCount(); i++) {
            View child = mParent.getChildAt(i);
            int mid = (int) child.getTag();
            Media media = mMediasMap.get(mid);
            int z = media.config.zIndex;
            sb.append(z).append(":");
        }
        VLog.e("EmptyPlayer", str + "\t" + sb.toString(), true);
    }

    /**
     * Restacks children so that zIndex rises from the bottom of the container to the top, with the
     * index view at 0 in the middle. It does nothing when the child count and the map size differ.
     */
    private void setZIndex() {
        if (mParent.getChildCount() != mMediasMap.size()) {
            VLog.e("EmptyPlayer", "数据异常，view个数和映射关系不匹配", true);
            return;
        }

        logChildIndex("快排前:");

        int h5Position = mParent.indexOfChild(mIndexView);
        //快排。获取小于0刷新范围的头，小于0的尾
        for (int i = 0; i < mParent.getChildCount(); i++) {
            View view1 = mParent.getChildAt(i);
            if (view1 == mIndexView) {
                continue;
            }
            Integer mid = (Integer) view1.getTag();
            Media media = mMediasMap.get(mid);
            // A zIndex still unset, or sent as 0, becomes -1, which puts the window below the
            // index view. Only the index view's placeholder keeps 0, because the loop skips it.
            if (media.config.zIndex == -20000) {
                media.config.zIndex = -1;
                VLog.e("EmptyPlayer", "依旧没有设置zIndex,默认为-1");
            }
            if (media.config.zIndex == 0) {
                media.config.zIndex = -1;
                VLog.e("EmptyPlayer", "传递值为0，理解为-1");
            }
            // The first pass fixes the side of the index view: a positive window found before the
            // index position moves to the top, and a negative window found after it moves to the
            // bottom. h5Position is read before the moves and lowered when a window moves from
            // below the index view to the top, and that index is checked again.
            if (i < h5Position && media.config.zIndex > 0) {
                mParent.removeView(view1);
                mParent.addView(view1, mParent.getChildCount());
                replaceView(media);
                logChildIndex("移动index" + i + "  media:" + media.toString());
                h5Position--;
                i--;
            } else if (i > h5Position && media.config.zIndex < 0) {
                mParent.removeView(view1);
                mParent.addView(view1, 0);
                replaceView(media);
                logChildIndex("移动index" + i + "media:" + media.toString());
            }
        }

        logChildIndex("冒泡前:");
        // The second pass compares each pair of children. When an earlier child has a higher
        // zIndex, the later one moves in front of it. For example, an order of 2, -1, 0 becomes
        // -1, 2, 0 and then -1, 0, 2. The index view is never moved as the later child.
        for (int i = 0; i < mParent.getChildCount() - 1; i++) {
            for (int j = i + 1; j < mParent.getChildCount(); j++) {
                View front = mParent.getChildAt(i);
                Integer mid1 = (Integer) front.getTag();
                Media media1 = mMediasMap.get(mid1);
                if (media1 == null) {
                    VLog.e("EmptyPlayer", "播放器创建异常！！！");
                    continue;
                }
                View after = mParent.getChildAt(j);
                if (after == mIndexView) {
                    continue;
                }
                Integer mid2 = (Integer) after.getTag();
                Media media2 = mMediasMap.get(mid2);
                if (media2 == null) {
                    VLog.e("EmptyPlayer", "播放器创建异常！！！");
                    continue;
                }
                if (media1.config.zIndex > media2.config.zIndex) {
                    mParent.removeView(after);
                    mParent.addView(after, i);
                    // A moved window was detached and re-added, so its GL view is replaced.
                    replaceView(media2);
                    logChildIndex("移动:i：" + i + " j:" + j + " j media:" + media2.toString());
                }
            }
        }

        mParent.requestLayout();
        logChildIndex("排序后:");
    }

    /**
     * Builds a rectangle with the given corner radius and colour. A colour that Color.parseColor
     * cannot read becomes fully transparent.
     */
    private GradientDrawable getCornerBg(int radius, String color) {
        GradientDrawable mRightTopDrawable = new GradientDrawable();
        mRightTopDrawable.setShape(GradientDrawable.RECTANGLE);
        mRightTopDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        mRightTopDrawable.setCornerRadius(radius);
        try {
            mRightTopDrawable.setColor(Color.parseColor(color));
        } catch (Exception e) {
            mRightTopDrawable.setColor(Color.parseColor("#00000000"));
            VLog.d("EmptyPlayer", "数据异常 图片颜色解析异常", true);
        }
        return mRightTopDrawable;
    }

    /**
     * Created with the thread that constructs this control, so the progress posts run there.
     */
    private final Handler mHandler = new Handler();

    /**
     * Attaches the status listener only once per player; later play calls keep the first listener
     * and the Media it was made with.
     */
    private void setVideoListener(Media media) {
        if (media.player.getStatusListenr() == null) {
            media.player.setStatusListener(new MyOnStateListener(media));
        }
    }
}
