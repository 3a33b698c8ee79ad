/*
 * Replays one ValueAnimator on a fixed schedule: after initialDelay ms, and then every period ms,
 * a tick on the main thread calls animator.start(). The fields are set only by
 * Builder.build(), which copies the builder's values. start() replaces any running schedule.
 * stop() ends the schedule and cancels the animator, after which start() can run it again.
 */
package app.cytalia;

import android.animation.ValueAnimator;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 每次触发都开启一次ValueAnimator动画
 */
public class IntervalAnimatorTimer {

  private ValueAnimator animator;
  private Disposable disposable;
  private int period;
  private int initialDelay;

  private void onTick(Long aLong) throws Exception {
    // 执行一次性动画
    if (animator != null) {
      animator.start();
    }
  }

  public void stop() {
    if (disposable != null) {
      disposable.dispose();
    }
    if (animator != null) {
      animator.cancel();
    }
  }

  public void start() {
    // Disposing first keeps repeated start() calls from stacking schedules. With no animator, the
    // old schedule is still ended and nothing new begins.
    if (disposable != null) {
      disposable.dispose();
    }
    if (animator == null) {
      return;
    }
    disposable = Observable
      .interval(initialDelay, period, TimeUnit.MILLISECONDS)
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::onTick);
  }

  public static final class Builder {

    private int period; //动画间隔。单位ms
    private ValueAnimator animator; // 动画实现类
    private int initialDelay; // 延时。单位ms

    /**
     * Unset values default to 0, so a Builder without setPeriod produces a period of 0.
     */
    private Builder() {

    }

    public static Builder create() {
      return new Builder();
    }

    public IntervalAnimatorTimer build() {
      IntervalAnimatorTimer timer = new IntervalAnimatorTimer();
      timer.period = this.period;
      timer.animator = this.animator;
      timer.initialDelay = this.initialDelay;
      return timer;
    }

    public Builder setAnimator(ValueAnimator animator) {
      this.animator = animator;
      return this;
    }

    public Builder setInitialDelay(int initialDelay) {
      this.initialDelay = initialDelay;
      return this;
    }

    public Builder setPeriod(int period) {
      this.period = period;
      return this;
    }
  }
}
