/*
 * Lets a small video player be dragged inside a FrameLayout by moving its left and top margins
 * with the finger. ACTION_DOWN records the touch point and the finger's offset from the player's
 * corner; each ACTION_MOVE places the player at the finger minus that offset, clamped to 0..maxX
 * and 0..maxY. ACTION_UP reports whether the finger moved far enough to count as a drag.
 */
package fentadex;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 小窗口播放器拖拽
 */

public class DragTouchListener implements View.OnTouchListener {
    public GSYBaseVideoPlayer player;

    /**
     * Offsets keep the grab point under the finger; down positions feed the drag test on release.
     * All are raw screen pixels.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    public int downX = 0;
    public int downY = 0;

    /**
     * Upper limits for the margins, supplied by the caller; the lower limit is always 0.
     */
    public int maxX = 0;
    public int maxY = 0;

    public DragTouchListener(GSYBaseVideoPlayer player, int maxX, int maxY) {
        this.maxX = maxX;
        this.maxY = maxY;
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) player.getLayoutParams();

                // Example: finger at rawX 300 with leftMargin 250 gives offsetX 50; moving to rawX
                // 400 then sets leftMargin 350.
                offsetX = x - params.leftMargin;
                offsetY = y - params.topMargin;
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) player.getLayoutParams();

                params.leftMargin = x - offsetX;
                params.topMargin = y - offsetY;

                // Upper limits are applied before the zero floor, so a negative limit still ends
                // at 0. Example: maxX 600, finger at 700, offset 50 gives 650, clamped to 600.
                if (params.leftMargin >= maxX) {
                    params.leftMargin = maxX;
                }

                if (params.topMargin >= maxY) {
                    params.topMargin = maxY;
                }

                if (params.leftMargin <= 0) {
                    params.leftMargin = 0;
                }

                if (params.topMargin <= 0) {
                    params.topMargin = 0;
                }

                player.setLayoutParams(params);
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Moving 5 px or more on either axis returns true, consuming the up event so the
                // view's own click handling is skipped; shorter moves return false and the tap
                // goes through.
                return Math.abs(downY - y) >= 5 || Math.abs(downX - x) >= 5;
            }
        }
        // Down and move always return false, so the view's own touch handling still receives them.
        return false;
    }
}
