/*
 * Displays a volume popup on the player_voice layout, whose vertical seek bar runs from 0 to max
 * and reports the left thumb value as an int level to the VoiceChangeListener. show anchors the
 * window with its bottom centre at the given coordinates. A call made while the popup is visible
 * closes it instead of reopening it.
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

public class VkVoiceDialog extends Dialog {


    private VerticalRangeSeekBar seekBar;
    private VoiceChangeListener mListenner;
    private float max;

    public VkVoiceDialog(Context context, float max, VoiceChangeListener listener) {
        super(context, R.style.video_style_dialog_progress);
        this.max = max;
        this.mListenner = listener;
        initView();
    }


    private void initView() {

        View view = View.inflate(getContext(), R.layout.player_voice, null);
        seekBar = view.findViewById(R.id.expand_voice_seek);
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                if (mListenner != null) {
                    // Casting drops the fraction, so 7.6 becomes level 7. Changes are forwarded
                    // whether or not they come from the user.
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

        // Uses the max passed to the constructor, and the range is never reset afterwards.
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
        // Width is the float dimension truncated to int, and height is read with
        // getDimensionPixelOffset, so both are whole pixels.
        int width = (int) getContext().getResources().getDimension(R.dimen.expand_player_voice_width);
        int height = getContext().getResources().getDimensionPixelOffset(R.dimen.expand_player_voice_height);

        mLayoutParams.width = width;
        mLayoutParams.height = height;
        // Offsets are absolute under top-left gravity. For example, x=300, y=600, width 80 and
        // height 240 give left 260 and top 360, centring the popup above the point.
        mLayoutParams.x = x - width / 2;
        mLayoutParams.y = y - height;
        mWindow.setAttributes(mLayoutParams);

        // Position and size are already updated, so a repeated call shifts the open window and
        // then closes it.
        if (isShowing()) {
            dismiss();
            return;
        }
        DialogFullScreenUtils.setWindow(this);
        // The bar starts at the caller's current level every time it is shown.
        seekBar.setValue(curLevel);
        show();
    }


    public interface VoiceChangeListener {

        void onVoiceChanged(int level);
    }
}
