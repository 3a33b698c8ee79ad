/*
 * Shows a medal award popup. It hides the medal group, loads the medal and award icons, and once
 * both have arrived or failed it plays a staged entrance over a rotating backdrop. An exit then
 * flies the medal to the caller's lastX/lastY point before finishing. loadBitmaps sets two flags
 * from its callbacks, and tryStartEnterAnimation proceeds only when both are true. A 1F to 1F
 * alpha on rotateView acts as a timer that calls startExitAnimation, and the icon's last alpha
 * animator calls finishWithResult. The looping rotation is kept in a field so it can be cancelled
 * on finish.
 */
package com.lorsanex.bobbyclass.home.func.home.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.CommonAnimatorUtils;
import cn.com.cyvonex.widget.utils.CommonRouterConstant;
import cn.com.cyvonex.widget.utils.DeviceUtil;
import cn.com.cyvonex.widget.utils.NetBitmapUtils;
import cn.com.cyvonex.widget.utils.VLog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.func.home.bean.HomeMedalBusData;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

/**
 * 获得勋章 弹框
 */
@Route(path = "/ironman/medalUpgrade")
public class MedalAnimatorActivity extends BaseActivity implements IView {
    /**
     * The route extra keys are "icon" and "awardIcon"; both values pass through
     * CommonRouterConstant.decode in business before they are loaded.
     */
    @Autowired(name = "icon")
    public String medalIconUrl;
    @Autowired(name = "awardIcon")
    public String awardIconUrl;
    @Autowired
    public String showText;
    @Autowired
    public long awardNumber;
    /**
     * lastX and lastY give the screen point the medal flies to on exit; from decides whether
     * finishWithResult builds a HomeMedalBusData.
     */
    @Autowired
    public int lastX, lastY, from;

    /**
     * Holds the looping backdrop rotation so finishWithResult can cancel it.
     */
    public ObjectAnimator rotateAnimator;
    public ImageView iconView, awardIconView;
    public View awardParentView, medalParentView, rotateView,
            backgroundView, congratulationsView,receiveTipsView;
    public TextView awardNumTips;
    /**
     * Either the success or the error callback sets these, so a failed download still counts as
     * loaded and never blocks the animation.
     */
    public boolean iconLoaded, awardIconLoaded;
    private boolean bitmapsRequested;


    @Override
    public void business() {
        medalIconUrl = CommonRouterConstant.decode(medalIconUrl);
        awardIconUrl = CommonRouterConstant.decode(awardIconUrl);

        medalParentView = findViewById(R.id.medal_parent);
        rotateView = findViewById(R.id.home_medal_upgrade_rotate);
        backgroundView = findViewById(R.id.home_medal_upgrade_bg);
        congratulationsView = findViewById(R.id.home_medal_upgrade_congratulations);
        awardNumTips=findViewById(R.id.home_medal_award_num_tips);
        iconView = findViewById(R.id.home_medal_upgrade_icon);
        awardIconView = findViewById(R.id.home_medal_award_icon);
        TextView awardNumTv = findViewById(R.id.home_medal_award_num);
        awardParentView = findViewById(R.id.home_medal_award_parent);
        receiveTipsView=findViewById(R.id.home_medal_upgrade_recieve_tips);
        awardNumTips.setText(showText);
        awardNumTv.setText(String.valueOf(awardNumber));

        // Stays invisible until startEnterAnimation, so nothing shows while the icons load.
        medalParentView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void handleView() {
        RouterHelper2.getInstance().inject(this);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.act_medal_animator;
    }

    @Override
    public void clickEvent(@NotNull View v) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void error() {

    }

    @Override
    public void noNetwork() {

    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> viewsArray) {
        return viewsArray;
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading starts from onResume rather than business, and runs only on the first resume.
        if (!bitmapsRequested) {
            bitmapsRequested = true;
            loadBitmaps();
        }
    }

    public final void loadBitmaps() {
        NetBitmapUtils.getBitmap(this, medalIconUrl, new NetBitmapUtils.BitmapListener() {
            @Override
            public void onGetBitmap(Bitmap bitmap) {
                iconLoaded = true;
                iconView.setImageBitmap(bitmap);
                tryStartEnterAnimation();
            }

            @Override
            public void onError() {
                // On error a default circle drawable is shown, and the flow continues exactly as
                // on success; the error comes off the main thread, so the rest runs on it.
                runOnUiThread(() -> {
                iconLoaded = true;
                iconView.setImageResource(R.drawable.ic_home_default_circle);
                tryStartEnterAnimation();
                });
            }
        });

        NetBitmapUtils.getBitmap(this, awardIconUrl, new NetBitmapUtils.BitmapListener() {
            @Override
            public void onGetBitmap(Bitmap bitmap) {
                awardIconLoaded = true;
                awardIconView.setImageBitmap(bitmap);
                tryStartEnterAnimation();
            }

            @Override
            public void onError() {
                runOnUiThread(() -> {
                awardIconLoaded = true;
                awardIconView.setImageResource(R.drawable.ic_home_default_circle);
                tryStartEnterAnimation();
                });
            }
        });
    }

    public final void tryStartEnterAnimation() {
        if (iconLoaded && awardIconLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A width of 0 means iconView is not laid out yet; startEnterAnimation reads
                    // view heights for its offsets, so it waits for the next global layout
                    // instead.
                    if (iconView.getWidth() <= 0) {
                        iconView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                startEnterAnimation();
                                // Removing the listener inside its own callback keeps the entrance
                                // from restarting on later layout passes.
                                iconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    } else {
                        startEnterAnimation();
                    }
                }
            }, 300);
        }
    }

    public final void startEnterAnimation() {
        medalParentView.setVisibility(View.VISIBLE);
        //先显示遮罩层
        CommonAnimatorUtils.startAlphaAnimator(backgroundView, 500, 0, 0F, 1F);
        //显示勋章
        CommonAnimatorUtils.startAlphaAnimator(iconView, 500, 200, 0F, 1F);
        // The start offset is the negated half height with integer division: a 201 px icon gives
        // 201 * -1 / 2 = -100, so it slides down 100 px into place; the award group uses a
        // positive half height and slides up instead.
        CommonAnimatorUtils.startTranslateY(iconView, 500, 200, iconView.getHeight() * -1 / 2, 0F);
        //延迟显示领取奖励
        CommonAnimatorUtils.startAlphaAnimator(awardParentView, 500, 500, 0F, 1F);
        CommonAnimatorUtils.startTranslateY(awardParentView, 500, 500, awardParentView.getHeight() / 2, 0F);
        //显示文字
        CommonAnimatorUtils.startAlphaAnimator(congratulationsView, 200, 400, 0F, 1F);
        CommonAnimatorUtils.startAlphaAnimator(receiveTipsView, 200, 400, 0F, 1F);
        CommonAnimatorUtils.startAlphaAnimator(awardNumTips, 200, 400, 0F, 1F);
        //旋转背景
        rotateAnimator = CommonAnimatorUtils.startRotate(rotateView, 10000, 500, 0, 360);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);

        CommonAnimatorUtils.startAlphaAnimator(rotateView, 500, 100, 0F, 1F);
        // This 1F to 1F alpha changes nothing visible; it only serves as a timer whose update
        // listener triggers the exit when it completes.
        CommonAnimatorUtils.startAlphaAnimator(rotateView, 3000, 300, 1F, 1F).addUpdateListener(this::onRotateUpdate);

    }

    /**
     * Acts only on the update where the animated fraction reaches exactly 1, the timer's final
     * frame.
     */
    private void onRotateUpdate(ValueAnimator animator) {
        if (animator.getAnimatedFraction() == 1) {
            startExitAnimation();
        }
    }

    /**
     * Same end check, applied to the icon's exit alpha animator, so the screen closes once the
     * fly-out is done.
     */
    private void onZoomUpdate(ValueAnimator animator) {
        if (animator.getAnimatedFraction() == 1) {
            VLog.e("CircleView","动画结束");
            finishWithResult();
        }
    }

    /**
     * 执行退出动画
     */
    public final void startExitAnimation() {
        CommonAnimatorUtils.startAlphaAnimator(congratulationsView, 200, 0, 1F, 0F);
        CommonAnimatorUtils.startAlphaAnimator(receiveTipsView, 200, 0, 1F, 0F);
        CommonAnimatorUtils.startAlphaAnimator(awardNumTips, 200, 0, 1F, 0F);
        CommonAnimatorUtils.startAlphaAnimator(awardParentView, 200, 0, 1F, 0F);
        CommonAnimatorUtils.startAlphaAnimator(rotateView, 200, 0, 1F, 0F);
        CommonAnimatorUtils.startAlphaAnimator(backgroundView, 200, 0, 1F, 0F);
        // dx and dy are the negated distance from the icon's current screen location to
        // lastX/lastY: an icon at (500, 800) with lastX 100 and lastY 50 gives dx = -400 and dy =
        // -750.
        int[] screenLocation = DeviceUtil.getScreenLocation(iconView);
        int dx = (screenLocation[0] - lastX) * -1;
        int dy = (screenLocation[1] - lastY) * -1;
        CommonAnimatorUtils.startTranslateX(iconView, 500, 300, 0, dx);
        CommonAnimatorUtils.startTranslateY(iconView, 500, 300, 0, dy);
        // With the pivot at the top-left corner, scaling to 0 collapses the icon toward the same
        // corner that the translation moves onto the target point.
        iconView.setPivotX(0);
        iconView.setPivotY(0);
        CommonAnimatorUtils.startScale(iconView, 500, 300, 1F, 0);
        // The alpha values keep the icon opaque for most of the run and drop it to 0.5 only at the
        // end; this animator's completion ends the activity.
        CommonAnimatorUtils.startAlphaAnimator(iconView, 500, 300, 1F, 1F, 1F, 1F, 0.5F).addUpdateListener(this::onZoomUpdate);
    }

    public final void finishWithResult() {
        // rotateAnimator is still null if the entrance never ran.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }

        // Only from == 1 produces the HomeMedalBusData with isSuccess true; any other value,
        // including 0 when the extra is missing, simply finishes.
        if (from == 1) {
            HomeMedalBusData data = new HomeMedalBusData();
            data.isSuccess = true;
            EventBus.getDefault().post(data);
        }

        finish();
    }

}
