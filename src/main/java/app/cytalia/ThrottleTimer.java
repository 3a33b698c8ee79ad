/*
 * Rate limiter: isIntervalElapsed is true when strictly more than intervalMillis has passed since
 * markNow. lastTimeMillis starts at 0, so the first check passes.
 */
package app.cytalia;

/**
 * 方便做频率限制
 */

public class ThrottleTimer {

  public long lastTimeMillis;
  public final int intervalMillis;

  public ThrottleTimer(int intervalMillis) {
    this.intervalMillis = intervalMillis;
  }

  public boolean isIntervalElapsed() {
    return System.currentTimeMillis() - lastTimeMillis > intervalMillis;
  }

  public void markNow() {
    lastTimeMillis = System.currentTimeMillis();
  }
}
