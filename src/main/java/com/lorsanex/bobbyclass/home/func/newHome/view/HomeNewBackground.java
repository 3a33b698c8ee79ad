/*
 * Draws the home background in three layers: a vertical two-colour gradient behind the children, a
 * horizontal RecyclerView of pictures that moves at 0.3 times the foreground scroll, and four
 * looping meteor animations. updateSkin reads SkinHelper.currentSkin. When both gradient colours
 * are present it shows them and stops the meteors; otherwise it uses the default colour and runs
 * the meteors. scrollDx moves the picture strip only after senScrollEnable(true). The start,
 * pause, resume and cancel methods act on the animator sets kept in meteorList.
 */
package com.lorsanex.bobbyclass.home.func.newHome.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.ViewUtils;

import com.lorsanex.bobbyclass.home.func.newHome.adapter.HomeBgAdapter;
import com.lorsanex.bobbyclass.home.func.newHome.bean.SkinBean;
import com.lorsanex.bobbyclass.home.func.newHome.utils.SkinHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeNewBackground extends RelativeLayout {

    /**
     * Gradient top and bottom colours. Equal values give a flat fill.
     */
    private int mStartColor;
    private int mEndColor;

    private Paint mPaint;
    private HomeBgAdapter mBgAdapter;

    private ImageView iv_meteor_lt;
    private ImageView iv_meteor_rt;
    private ImageView iv_meteor_lb;
    private ImageView iv_meteor_rb;

    private List<AnimatorSet> meteorList = new ArrayList<>();

    private RecyclerView mBgListView;
    /**
     * Gate for scrollDx, false until senScrollEnable(true) is called.
     */
    private boolean mEnable;

    public HomeNewBackground(Context context) {
        this(context, null);
    }

    public HomeNewBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.home_new_bg_star, this, true);

        mStartColor = mEndColor = Color.parseColor("#744cee");
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        initView();
    }

    private int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 180 dp at density 2.0 gives 360.
        return (int) (dpValue * scale + 0.5f);
    }

    private Handler mHandler = new Handler();

    /**
     * Holds, between calls, the scroll that was too small to move the background.
     */
    private int lastDx = 0;
    public void scrollDx(int dx) {
        if (!mEnable) return;

        if (mBgListView != null) {
            //0.3倍dx，背景慢一点動
            int toScroll = (int) (0.3f * dx);
            //沒有偏移時，累積一段時間的dx再一起動
            if (toScroll == 0) {
                // Example: dx 2 gives 0.6, which truncates to 0, so lastDx becomes 2 and still
                // yields 0. The next dx 2 makes lastDx 4, and 1.2 truncates to 1, which is
                // scrolled before lastDx is cleared.
                lastDx += dx;
                toScroll = (int) ((0.3f * lastDx));

                //偏移超過1個像素了，再把累積的dx還原
                if (Math.abs(toScroll) > 0) {
                    mBgListView.scrollBy(toScroll, 0);
                    lastDx = 0;
                    return;
                }
            }

            // Reached either with a nonzero share or with 0 while the stored remainder is still
            // under one pixel, in which case nothing moves.
            mBgListView.scrollBy(toScroll, 0);
        }
    }

    private void doMeteorAnim(View view, int dxDp, int dyDp, int delay) {
        AnimatorSet set = new AnimatorSet();

        // Negated so the meteor travels left while it moves down.
        int dx = -dip2px(dxDp);
        int dy = dip2px(dyDp);

        ObjectAnimator transXAnim = ObjectAnimator.ofFloat(view, "translationX", 0, dx);
        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(view, "translationY", 0, dy);
        // Fades in to full opacity and back out over the same 3000 ms as the movement.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, .5f, 1f, .5f, 0f);

        set.setDuration(3000);
        set.playTogether(transXAnim, transYAnim, alphaAnim);

        if (delay > 0) {
            set.setStartDelay(delay);
        }

        transXAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // At the end of each run the set restarts after a 4000 ms delay, which makes the
                // loop endless. Posting to the handler defers the restart until this update
                // callback has returned.
                if (animation.getAnimatedFraction() == 1) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            set.setStartDelay(4000);
                            set.start();
                        }
                    });
                }
            }
        });

        set.start();

        if (meteorList != null) {
            meteorList.add(set);
        }
    }

    public void cancelAnim() {
        if (meteorList != null) {
            for (AnimatorSet set : meteorList) {
                set.removeAllListeners();
                set.cancel();
            }

            meteorList.clear();
        }
    }

    public void pauseAnim() {
        if (meteorList != null) {
            for (AnimatorSet set : meteorList) {
                set.pause();
            }
        }
    }

    public void resumeAnim() {
        if (meteorList != null) {
            for (AnimatorSet set : meteorList) {
                set.resume();
            }
        }
    }

    public void startAnim() {
        // Cancels first so repeated calls do not stack extra looping sets in meteorList.
        cancelAnim();
        ViewUtils.visibility(View.VISIBLE, iv_meteor_lb, iv_meteor_lt, iv_meteor_rb, iv_meteor_rt);

        // Start delays of 0, 1000, 2000 and 4000 ms stagger the four meteors.
        doMeteorAnim(iv_meteor_rb, 180, 126, 0);
        doMeteorAnim(iv_meteor_rt, 150, 105, 1000);

        doMeteorAnim(iv_meteor_lb, 170, 119, 2000);
        doMeteorAnim(iv_meteor_lt, 156, 109, 4000);
    }

    private void initTipsRecyclerView() {
        mBgListView = findViewById(R.id.home_bg_list);

        mBgAdapter = new HomeBgAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mBgListView.setAdapter(mBgAdapter);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mBgListView.setLayoutManager(layoutManager);

        // Starts the picture strip at position 500 instead of 0, so leftward scrolling from
        // scrollDx has earlier positions to move into.
        mBgListView.scrollToPosition(500);
    }

    private void initView() {
        iv_meteor_lt = findViewById(R.id.iv_meteor_lt);
        iv_meteor_rt = findViewById(R.id.iv_meteor_rt);
        iv_meteor_lb = findViewById(R.id.iv_meteor_lb);
        iv_meteor_rb = findViewById(R.id.iv_meteor_rb);

        // The meteors stay hidden until startAnim makes them visible.
        ViewUtils.visibility(View.INVISIBLE, iv_meteor_lb, iv_meteor_lt, iv_meteor_rb, iv_meteor_rt);

        initTipsRecyclerView();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The gradient is rebuilt on every draw from the current colours. It is drawn before
        // super.dispatchDraw, so the children paint over it.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, getMeasuredHeight(),
                new int[]{mStartColor, mEndColor}, null, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRect(rect, mPaint);
        super.dispatchDraw(canvas);
    }

    public void updateSkin() {
        SkinBean sb = SkinHelper.currentSkin;

        // Does nothing until SkinHelper has applied a skin.
        if (sb == null) return;

        boolean hasColor = !TextUtils.isEmpty(sb.firstScreenBgColorOne) && !TextUtils.isEmpty(sb.firstScreenBgColorTwo);
        if (hasColor) {
            try {
                // If Color.parseColor rejects either string, it throws and both colours fall back
                // to the default.
                mStartColor = Color.parseColor(sb.firstScreenBgColorOne);
                mEndColor = Color.parseColor(sb.firstScreenBgColorTwo);
            } catch (Exception e) {
                mStartColor = Color.parseColor("#744cee");
                mEndColor = Color.parseColor("#744cee");
            }
            ViewUtils.visibility(View.INVISIBLE, iv_meteor_lb, iv_meteor_lt, iv_meteor_rb, iv_meteor_rt);
            cancelAnim();

            invalidate();
        } else {
            // Without both colours, every call restarts the meteors.
            startAnim();

            mStartColor = Color.parseColor("#744cee");
            mEndColor = Color.parseColor("#744cee");

            invalidate();
        }

        if (mBgAdapter != null) {
            // The picture URL is applied even when the gradient fell back, and it may be null.
            mBgAdapter.setImageUrl(sb.firstScreenBackgroundPicture);
            mBgAdapter.notifyDataSetChanged();
        }
    }

    public void senScrollEnable(boolean sEnable) {
        mEnable = sEnable;
    }
}
