/*
 * Shows a small volume popup with a vertical seek bar ranged from 0 to max. Moving the thumb
 * passes the left value, truncated to int, to the VoiceChangeListener. show places the window so
 * its bottom centre sits on the given point and acts as a toggle: calling it while visible only
 * dismisses the popup.
 */
package cn.com.cyvonex.media.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.com.cyvonex.media.R;
import cn.com.cyvonex.widget.utils.DialogFullScreenUtils;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.cyvonex.study.utils.Vklogger;

public class VkLyricVoiceDialog extends Dialog {


    private VerticalRangeSeekBar seekBar;
    private VoiceChangeListener mListenner;
    private float max;

    public VkLyricVoiceDialog(Context context, float max, VoiceChangeListener listener) {
        super(context, R.style.video_style_dialog_progress);
        this.max = max;
        this.mListenner = listener;
        initView();
    }


    private void initView() {

        View view = View.inflate(getContext(), R.layout.player_lyric_voice, null);
        seekBar = view.findViewById(R.id.expand_voice_seek);
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                if (mListenner != null) {
                    // The cast truncates toward zero, so 3.9 reports level 3. isFromUser is not
                    // checked, so every range change is forwarded.
                    mListenner.onVoiceChanged((int) leftValue);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        // The range is fixed at construction from the max passed in.
        seekBar.setRange(0, max);

        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    public void show(float curLevel, int x, int y) {

        Window mWindow = getWindow();
        if (mWindow == null) {
            Vklogger.e("voice dialog error");
            return;
        }

        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // Both sizes end up as whole pixels: the width cast drops the fraction of the float
        // dimension, and the height comes from getDimensionPixelOffset.
        int width = (int) getContext().getResources().getDimension(R.dimen.lyric_player_voice_width);
        int height = getContext().getResources().getDimensionPixelOffset(R.dimen.lyric_player_voice_height);

        mLayoutParams.width = width;
        mLayoutParams.height = height;
        // Top-left gravity makes x and y absolute offsets. With x=500, y=800, width 100 and height
        // 300, the window spans 450–550 horizontally and ends at 800, so it sits just above the
        // anchor.
        mLayoutParams.x = x - width / 2;
        mLayoutParams.y = y - height;
        mWindow.setAttributes(mLayoutParams);

        // The layout is applied before this check, so a second call moves the visible window and
        // then dismisses it.
        if (isShowing()) {
            dismiss();
            return;
        }
        DialogFullScreenUtils.setWindow(this);
        // The thumb is synced to the caller's current level each time the popup opens.
        seekBar.setValue(curLevel);
        show();
    }


    public interface VoiceChangeListener {

        void onVoiceChanged(int level);
    }
}
