/*
 * An on-screen log: each printed line is added under the earlier ones in the given TextView, on
 * the main thread.
 */
package cn.com.cyvonex.media.utils;

import android.widget.TextView;

public class PrintUtils {
    private final TextView mView;

    public PrintUtils(TextView view) {
        mView = view;
    }

    public void print(String line) {
        if (mView == null) {
            return;
        }
        mView.post(() -> {
            if (mView.length() > 0) {
                mView.append("\n");
            }
            mView.append(line);
        });
    }
}
