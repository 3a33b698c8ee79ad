/*
 * Runs an endless, linear translationY float on each RecyclerView item and keeps neighbouring
 * items half a cycle apart so the row moves as a wave. bindHolder creates each holder's animator
 * once, then takes its start point from a bound neighbour, else from fractions saved by
 * recordFractions, else from whether the position is even or odd. Calling recordFractions with the
 * visible range before a refresh lets rebound items resume where they were. Every created animator
 * is kept in one list for cancelAll, pauseAll and resumeAll.
 */
package app.cytalia;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.SparseArray;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.widget.utils.VLog;

import com.lorsanex.bobbyclass.home.util.FloatAnimatorHolder;

import java.util.ArrayList;
import java.util.List;

public class FloatAnimatorHelper {

    public final RecyclerView recyclerView;

    public static final String TAG = "FloatAnimatorHelper";

    /**
     * 浮动动画时长
     */
    public int duration = 8000;

    /**
     * 浮动动画的 translationY 取值
     */
    public float[] values ;

    /**
     * Maps adapter position to an animated fraction in 0..1; it is filled by recordFractions and
     * read by bindHolder only when no neighbour is bound.
     */
    public SparseArray<Float> fractions = new SparseArray<>();

    public static int defaultCount = 8;

    /**
     * Animators are only ever added here, so the bulk methods also reach animators of recycled
     * holders.
     */
    public final List<Animator> animators = new ArrayList<>();

    /**
     * Only stops bindHolder from creating or starting animators; pauseAll does not set it.
     */
    public boolean paused = false;

    public FloatAnimatorHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void cancelAll(){
        for (Animator animator : animators) {
            animator.cancel();
        }
    }

    /**
     * Read only when a holder's animator is first created, so this must run before the first
     * bindHolder, and later changes leave existing animators as they are.
     */
    public void setDurationAndValues(int duration,float... values){
        this.duration = duration;
        this.values = values;
    }

    public void pauseAll(){
        for (Animator animator : animators) {
            animator.pause();
        }
    }

    public void resumeAll(){
        for (Animator animator : animators) {
            animator.resume();
        }
    }

    public void recordFractions(int first, int last) {

        // Cleared first, so a negative bound leaves the cache empty and bindHolder falls back to
        // the even/odd start.
        fractions.clear();

        if (first < 0 || last < 0) return;

        for (int i = first; i <= last; i++) {
            // Holders must be FloatAnimatorHolder or this cast throws.
            FloatAnimatorHolder holder = (FloatAnimatorHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                //holder不为空才有动画
                ObjectAnimator animator = holder.animator;
                if (animator != null) {
                    fractions.put(i, animator.getAnimatedFraction());

                    //顶部的缺失几个动画预设, 滚动时会有顶部补全
                    if (i == first){
                        float animatedFraction = holder.animator.getAnimatedFraction();
                        // Positions above first get fractions that alternate half a cycle apart.
                        // Example: 0.3 at first = 3 gives 0.8 for 2, 0.3 for 1 and 0.8 for 0.
                        // After last, the same rule fills the next nine positions.
                        for (int j = first - 1; j >= 0;j--) {
                            float next = animatedFraction + 0.5f;
                            if (next > 1) animatedFraction -= 0.5f;
                            else animatedFraction = next;
                            fractions.put(j, animatedFraction);
                        }
                    }

                    //底部的缺失几个动画预设, 滚动时会有底部补全
                    if (i == last){
                        float animatedFraction = holder.animator.getAnimatedFraction();
                        for (int j = last + 1; j < last + 10;j++) {
                            float next = animatedFraction + 0.5f;
                            if (next > 1) animatedFraction -= 0.5f;
                            else animatedFraction = next;
                            fractions.put(j, animatedFraction);
                        }
                    }


                }
            }
        }

        VLog.e(TAG, fractions.toString());

    }

    public final void startFromNeighbor(int checkPosition, FloatAnimatorHolder holder) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(checkPosition);
        // With no bound holder at that position the base stays 0, so the item starts at 0.5.
        float addFraction = 0;
        if (viewHolder != null && ((FloatAnimatorHolder) viewHolder).animator != null) {
            addFraction = ((FloatAnimatorHolder)viewHolder).animator.getAnimatedFraction();
        }
        // 与相邻动画错开半个周期
        float fraction = addFraction + 0.5f;
        // Half a cycle is subtracted instead of added when adding would pass 1: a neighbour at 0.7
        // gives 0.2, one at 0.3 gives 0.8.
        if (fraction > 1) fraction = addFraction -0.5f;
        holder.animator.start();
        holder.animator.setCurrentFraction(fraction);
    }

    public void bindHolder(int position, FloatAnimatorHolder holder) {

        if (paused) return;

        if (holder.animator == null) {
            // The animator belongs to this holder and is reused each time the holder is rebound.
            holder.animator = ObjectAnimator.ofFloat(null, "translationY", values);
            holder.animator.setRepeatCount(ValueAnimator.INFINITE);
            holder.animator.setInterpolator(new LinearInterpolator());
            holder.animator.setRepeatMode(ValueAnimator.RESTART);
            holder.animator.setDuration(duration);
            holder.animator.setTarget(holder.itemView);

            animators.add(holder.animator);

            VLog.d(TAG,"初始化一个animator duration:" + duration);
        }
        // The previous position wins over the next one when both are bound.
        VLog.d(TAG, "position:" + position + " holder:" + this);

        //先找一下上面 或者下面是否有holder 如果有 就取它的动画中的某个点开始动
        if (position - 1 >= 0 && recyclerView.findViewHolderForAdapterPosition(position - 1) != null) {
            VLog.e(TAG, "向左滑动");
            startFromNeighbor(position - 1, holder);
        } else if (recyclerView.findViewHolderForAdapterPosition(position + 1) != null) {
            VLog.e(TAG, "向右滑动");
            startFromNeighbor(position + 1, holder);
        } else {
            //没有相邻的, 就自己开始
            if (fractions.size() > 0) {
                //适用于刷新操作，使用上一次位置执行动画
                Float fraction = fractions.get(position);
                // A position missing from a non-empty cache starts from 0.
                if (fraction != null) {
                    //有缓存 就用上次的位置
                    holder.animator.start();
                    holder.animator.setCurrentFraction(fraction);
                    VLog.d(TAG, "适用于刷新操作，使用上一次位置执行动画，或者根据上一次的动画位置预当前动画位置 " + " position:" + position + "  fraction:" + fraction);
                } else {
                    holder.animator.start();
                }
            } else {
                //默认偶数正常动画, 奇数偏移一半开始
                if (position % 2 == 0) {
                    // First layout with no neighbours: even positions start at 0 and odd ones at
                    // 0.5.
                    VLog.d(TAG, "初始化 开始执行偶数位置动画");
                    holder.animator.start();
                } else {
                    VLog.d(TAG, "初始化 开始执行奇数位置动画");
                    holder.animator.start();
                    holder.animator.setCurrentFraction(0.5f);
                }
            }
        }
    }


    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
