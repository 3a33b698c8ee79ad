/*
 * Reports whether a click comes within 1.5 seconds of the previous one, using one static timestamp
 * shared by every caller.
 */
package cn.com.cyvonex.widget.utils;

public class FastClickUtil
{
    private static long lastClickTime;
    private static final int SPACE_Time = 1500;

    public static boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        boolean isFastClick = (Math.abs(time - lastClickTime) < SPACE_Time);
        lastClickTime = time;
        return isFastClick;
    }
}
