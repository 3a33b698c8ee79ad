/*
 * A manual test screen for the H5MediaView player: each button handler sends one command, such as
 * set URL, prepare, play, seek, rate, preload or the rp and audio commands, to the IClassControl
 * that the view hands back. The flow is init finding the views, then setUrl or audioSetUrl passing
 * a MyCallBack to the view through setType, and then MyCallBack.canControl storing the controller
 * in mControl. Every later handler dereferences mControl, so they depend on that callback having
 * run. Status, time and size callbacks are written both to VLog and to the on-screen log through
 * mPrint.
 */
package cn.com.cyvonex.h5media.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyvonex.h5media.bean.Media;
import cn.com.cyvonex.h5media.fragment.H5MediaView;
import cn.com.cyvonex.h5media.protocol.BaseCallBack;
import cn.com.cyvonex.h5media.protocol.IClassControl;
import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.utils.PrintUtils;
import cn.com.cyvonex.widget.utils.VLog;

import com.alibaba.fastjson.JSON;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

public class SplashPlayerActivity extends BaseActivity {

    /**
     * Player view from the layout; it is also torn down in onDestroy.
     */
    private H5MediaView mWebMedia;
    /**
     * Assigned only in MyCallBack.canControl and never cleared here; every control handler reads
     * it without a null check.
     */
    private IClassControl mControl;
    private String url;
    private EditText mIndexEdit;
    private EditText mSeekEdit;
    private PrintUtils mPrint;
    /**
     * Two fixed addresses, picked by getIndex and passed whole to preloadMedias and
     * cancelPreloadMedias.
     */
    private String[] mUrls;

    private void init() {
        url = getIntent().getStringExtra("extra_url");
        url = "https://video.example/class/vft/c431b45c448e4d15bfc536334d2a34f9.mp4";

        if (TextUtils.isEmpty(url)) {
            return;
        }
        TextView view = findViewById(R.id.class_control_log);
        // Status and time lines from MyCallBack end up in the class_control_log TextView through
        // this printer.
        mPrint = new PrintUtils(view);
        mWebMedia = findViewById(R.id.fragment_wrapper);

        mUrls = new String[2];
        mUrls[0] = "https://video.example/class/vft/c431b45c448e4d15bfc536334d2a34f9.mp4";
        mUrls[1] = "https://video.example/qc/class/vft/f602eb2de36b4218ae55b4d3d4f5bbab.mp4";

        mIndexEdit = findViewById(R.id.index);
        mSeekEdit = findViewById(R.id.seek);
    }


    @Override
    public void business() {

        // Router injection runs before init, so injected state is in place before init reads the
        // intent and looks up views.
        RouterHelper2.getInstance().inject(this);
        init();

    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_splash_play;
    }

    @NotNull
    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void handleView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player view gets its own teardown after the activity's, which also stops its
        // callbacks from printing into the log view.
        mWebMedia.onDestroy();
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(ArrayList<View> list) {
        // The list is returned unchanged, because the buttons reach the public handlers below
        // through methods that take a View, the signature Android needs for handlers named in a
        // layout's onClick attribute.
        return list;
    }

    public void setUrl(View view) {
        // A fresh MyCallBack is handed over on every press; its canControl is where mControl is
        // set, so this button or audioSetUrl has to run before any other control button.
        mWebMedia.setType(0, new MyCallBack(), findViewById(R.id.indexView));
        // Loads whatever url holds at the time, which may be the text audioSetUrl last stored.
        mControl.setUrl(url);
    }

    /**
     * Maps the index box to one of mUrls: "1" gives the second address, while "5", "-1", an empty
     * box or non-numeric text all fall back to mUrls[0].
     */
    public String getIndex() {
        int index = 0;
        try {
            index = Integer.parseInt(mIndexEdit.getText().toString());
        } catch (Exception e) {
            // not a number: keep the first url
        }
        if (index >= 0 && mUrls.length > index) {
            return mUrls[index];
        }
        return mUrls[0];
    }

    /**
     * The text is parsed as an int before being widened to long, so a value beyond
     * Integer.MAX_VALUE fails to parse and gives 0, as empty or non-numeric input does.
     */
    public long getSeek() {
        long seek = 0;
        try {
            seek = Integer.parseInt(mSeekEdit.getText().toString());
        } catch (Exception e) {
            // not a number: seek from the start
        }
        return seek;
    }

    public void prepareMedia(View view) {
        // Both prepareMedia and playMedia read the index and seek boxes afresh at press time.
        mControl.prepareMedia(getIndex(), getSeek());
    }

    public void playMedia(View view) {
        mControl.playMedia(getIndex(), getSeek());
    }

    public void play(View view) {
        mControl.play();
    }

    public void rate(View view) {
        EditText text = findViewById(R.id.rate_value);
        Float rate;
        try {
            // Parse failure is turned into -1 so one negative check covers both bad text and
            // negative input; "0" passes and is sent as rate 0.
            rate = Float.valueOf(text.getText().toString());
        } catch (Exception e) {
            rate = -1f;
        }
        if (rate < 0f) {
            ToastHelper.showShort(this, "请输入rate");
            return;
        }
        mControl.rate(rate);
    }

    public void seek(View view) {
        EditText text = findViewById(R.id.seek_value);
        Long seek;
        try {
            // Same pattern as rate: "abc" or "-3" shows a toast and sends nothing, while "0" is
            // sent.
            seek = Long.valueOf(text.getText().toString());
        } catch (Exception e) {
            seek = -1L;
        }
        if (seek < 0L) {
            ToastHelper.showShort(this, "请输入seek");
            return;
        }
        mControl.seek(seek);
    }

    public void pause(View view) {
        mControl.pause();
    }

    public void reset(View view) {
        mControl.reset();
    }

    public void preloadMedias(View view) {
        mControl.preloadMedias(mUrls);
    }

    public void cancelPreloadMedias(View view) {
        mControl.cancelPreloadMedias(mUrls);
    }

    /**
     * Builds four media entries, mids 1 to 4, each with a rect, zIndex, fill mode, colour,
     * animation and corner radius. If parsing throws, media stays null and null is still passed
     * on.
     */
    public void rpCreateMedia(View view) {
        List<Media> media = null;
        try {
            media = JSON.parseArray("[{\"mid\":1,\"type\":1,\"config\":{\"rect\":{\"x\":480,\"y\":500,\"w\":100,\"h\":80},\"zIndex\":1,\"fillMode\":0,\"bgColor\":\"#ff0000\",\"bgImage\":\"http://172.23.112.105image/a.jpg\",\"animation\":{\"enable\":1,\"duration\":0.25},\"corner\":8}},{\"mid\":2,\"type\":0,\"config\":{\"rect\":{\"x\":480,\"y\":80,\"w\":100,\"h\":80},\"zIndex\":-2,\"fillMode\":0,\"bgColor\":\"#00ff00\",\"animation\":{\"enable\":1,\"duration\":0.25},\"corner\":8}},{\"mid\":3,\"type\":1,\"config\":{\"rect\":{\"x\":480,\"y\":150,\"w\":100,\"h\":80},\"zIndex\":-3,\"fillMode\":0,\"bgColor\":\"#0000ff\",\"animation\":{\"enable\":1,\"duration\":0.25},\"corner\":8}},{\"mid\":4,\"type\":1,\"config\":{\"rect\":{\"x\":480,\"y\":250,\"w\":100,\"h\":80},\"zIndex\":5,\"bgColor\":\"#0000ff\",\"fillMode\":0,\"animation\":{\"enable\":1,\"duration\":0.25},\"corner\":8}}]", Media.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mControl.rpCreateMedia(media);
    }

    /**
     * Same four entries as rpCreateMedia except that mid 4 has zIndex -6 instead of 5, which puts
     * it below mids 2 and 3 (-2 and -3) rather than on top of all.
     */
    public void rpCreateMedia2(View view) {
        List<Media> media = null;
        try {
            media = JSON.parseArray("[{\"mid\":1,\"type\":1,\"config\":{\"rect\":{\"x\":480,\"y\":500,\"w\":100,\"h\":80},\"zIndex\":1,\"fillMode\":0,\"bgColor\":\"#ff0000\",\"bgImage\":\"http://172.23.112.105image/a.jpg\",\"animation\":{\"enable\":1,\"duration\":0.25},\"corner\":8}},{\"mid\":2,\"type\":0,\"config\":{\"rect\":{\"x\":480,\"y\":80,\"w\":100,\"h\":80},\"zIndex\":-2,\"fillMode\":0,\"bgColor\":\"#00ff00\",\"animation\":{\"enable\":1,\"duration\":0.25},\"corner\":8}},{\"mid\":3,\"type\":1,\"config\":{\"rect\":{\"x\":480,\"y\":150,\"w\":100,\"h\":80},\"zIndex\":-3,\"fillMode\":0,\"bgColor\":\"#0000ff\",\"animation\":{\"enable\":1,\"duration\":0.25},\"corner\":8}},{\"mid\":4,\"type\":1,\"config\":{\"rect\":{\"x\":480,\"y\":250,\"w\":100,\"h\":80},\"zIndex\":-6,\"bgColor\":\"#0000ff\",\"fillMode\":0,\"animation\":{\"enable\":1,\"duration\":0.25},\"corner\":8}}]", Media.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mControl.rpCreateMedia(media);
    }

    /**
     * Four play entries, all starting at time 0; mids 2 and 4 share one address, so the same
     * source is played in two slots.
     */
    public void rpPlayMedia(View view) {
        List<Media> media = null;
        try {
            media = JSON.parseArray("" +
                    "[{\"mid\": 1,\"url\":\"https://video.example/class/video/pre/238f39165aab4da6b9d0212045b78aaa.mp4\",\"time\": 0},\n" +
                    "{\"mid\": 2,\"url\":\"https://video.example/class/video/pre/442499cd6a9343d0b1d84167fd7ce656.mp4\", \"time\":0},\n" +
                    "{\"mid\": 3,\"url\":\"https://video.example/class/video/pre/117e975b3c4d4c2a84446bfbb2c8d014.mp4\", \"time\": 0},\n" +
                    "{\"mid\": 4,\"url\":\"https://video.example/class/video/pre/442499cd6a9343d0b1d84167fd7ce656.mp4\", \"time\": 0}]", Media.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mControl.rpPlayMedias(media);
    }

    /**
     * Prepares only mid 1, with time 20, in contrast to the time 0 used by rpPlayMedia.
     */
    public void rpPrepareMedia(View view) {
        List<Media> media = null;
        try {
            media = JSON.parseArray("" +
                    "[{\"mid\": 1,\"url\":\"https://video.example/class/video/pre/238f39165aab4da6b9d0212045b78aaa.mp4\",\"time\": 20}]", Media.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mControl.rpPrepareMedias(media);
    }

    public void audioSetUrl(View view) {
        mWebMedia.setType(0, new MyCallBack(), findViewById(R.id.indexView));
        EditText edit = findViewById(R.id.audio_set_url);
        String url = edit.getText().toString();
        // An empty box leaves the stored url unchanged; a non-empty one replaces it for the next
        // setUrl press.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        CheckBox play = findViewById(R.id.audio_play);
        // The audio command itself always receives a fixed address plus whether the play checkbox
        // is ticked, not the text from the box.
        mControl.audioSetUrl("https://video.example/class/vft/c431b45c448e4d15bfc536334d2a34f9.mp4", play.isChecked());
    }

    public void audioPlay(View view) {
        mControl.audioPlay();
    }

    public void audioCancel(View view) {
        mControl.audioCancel();
    }

    public void audioRate(View view) {
        // The audio rate is fixed at 2.0 and has no input field.
        mControl.audioRate(2.0f);
    }

    public void clear(View view) {
        // Uses this activity as the context for the player cache clear.
        GSYVideoManager.instance().clearAllDefaultCache(this);
    }

    /**
     * A non-static inner class, so it reaches mControl and mPrint of the enclosing activity
     * directly.
     */
    public class MyCallBack extends BaseCallBack {

        @Override
        public void canControl(IClassControl control) {
            // The only place mControl is assigned; a later call with another controller replaces
            // the old one.
            mControl = control;
        }

        @Override
        public void updateVideoStatus(int status) {
            // Codes -1 and 1 to 6 each get their own label. Anything else, including 0, prints
            // "ClassStatus.default", so a status of 0 shows as default rather than a named state.
            switch (status) {
                case -1:
                    VLog.e("EmptyPlayer", "ClassStatus.UnKnow");
                    mPrint.print("ClassStatus.UnKnow");
                    break;
                case 1:
                    VLog.e("EmptyPlayer", "ClassStatus.Ready");
                    mPrint.print("ClassStatus.Ready");
                    break;
                case 2:
                    VLog.e("EmptyPlayer", "ClassStatus.Loading");
                    mPrint.print("ClassStatus.Loading");
                    break;
                case 3:
                    VLog.e("EmptyPlayer", "ClassStatus.Playing");
                    mPrint.print("ClassStatus.Playing");
                    break;
                case 4:
                    VLog.e("EmptyPlayer", "ClassStatus.Paused");
                    mPrint.print("ClassStatus.Paused");
                    break;
                case 5:
                    VLog.e("EmptyPlayer", "ClassStatus.Finished");
                    mPrint.print("ClassStatus.Finished");
                    break;
                case 6:
                    VLog.e("EmptyPlayer", "ClassStatus.Error");
                    mPrint.print("ClassStatus.Error");
                    break;
                default:
                    VLog.e("EmptyPlayer", "ClassStatus.default");
                    mPrint.print("ClassStatus.default");
                    break;
            }
        }

        @Override
        public void updateAudioStatus(int status) {
            // Same code table as updateVideoStatus, with an "Audio" prefix so the two streams can
            // be told apart in the shared log.
            switch (status) {
                case -1:
                    VLog.e("EmptyPlayer", "Audio ClassStatus.UnKnow");
                    mPrint.print("Audio ClassStatus.UnKnow");
                    break;
                case 1:
                    VLog.e("EmptyPlayer", "Audio ClassStatus.Ready");
                    mPrint.print("Audio ClassStatus.Ready");
                    break;
                case 2:
                    VLog.e("EmptyPlayer", "Audio ClassStatus.Loading");
                    mPrint.print("Audio ClassStatus.Loading");
                    break;
                case 3:
                    VLog.e("EmptyPlayer", "Audio ClassStatus.Playing");
                    mPrint.print("Audio ClassStatus.Playing");
                    break;
                case 4:
                    VLog.e("EmptyPlayer", "Audio ClassStatus.Paused");
                    mPrint.print("Audio ClassStatus.Paused");
                    break;
                case 5:
                    VLog.e("EmptyPlayer", "Audio ClassStatus.Finished");
                    mPrint.print("Audio ClassStatus.Finished");
                    break;
                case 6:
                    VLog.e("EmptyPlayer", "Audio ClassStatus.Error");
                    mPrint.print("Audio ClassStatus.Error");
                    break;
                default:
                    VLog.e("EmptyPlayer", "Audio ClassStatus.default");
                    mPrint.print("Audio ClassStatus.default");
                    break;
            }
        }

        @Override
        public void updateTime(float time) {
            // Every time tick adds a line to the log view, so during playback this is the busiest
            // writer to mPrint.
            mPrint.print("currentTime:" + time);
        }

        /**
         * Audio time ticks are accepted but dropped, so unlike video time they never reach the
         * log.
         */
        @Override
        public void updateAudioTime(float time) {

        }

        @Override
        public void videoInfo(float width, float height) {
            VLog.e("EmptyPlayer", "width:" + width + "   height:" + height);
            mPrint.print("width:" + width + "   height:" + height);
        }

        @Override
        public void updateMediaStatus(int status, String url) {
            // Per-media status arrives with its url, which lets the log tell apart the several
            // players started by rpPlayMedia.
            VLog.e("EmptyPlayer", "updateVideoStatus:" + status + "  url:" + url);
            mPrint.print("updateVideoStatus:" + status + "  url:" + url);
        }

        @Override
        public void updateMediaTime(double currentTime, double duration, String url) {
            // The duration argument is received but not logged; only the current time and url are.
            VLog.e("EmptyPlayer", "updateMediaTime:" + currentTime + "  url:" + url);
            mPrint.print("updateMediaTime:" + currentTime + "  url:" + url);
        }

        @Override
        public void mediaReady(String uid) {
            VLog.e("EmptyPlayer", "mediaReady url:" + uid);
            mPrint.print("mediaReady url:" + uid);
        }

        @Override
        public void dismissWifiDialog(boolean dismiss) {
            VLog.e("EmptyPlayer", "dismissWifiDialog:" + dismiss);
            mPrint.print("dismissWifiDialog:" + dismiss);
        }

        @Override
        public void showWifiDialog(Dialog mDialog) {
            // The dialog passed in is never shown here; the callback only logs that it was raised.
            VLog.e("EmptyPlayer", "showWifiDialog");
            mPrint.print("showWifiDialog");
        }

    }
}
