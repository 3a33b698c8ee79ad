/*
 * Draws a learning certificate into a bitmap: a plain frame with the level, the child's names, the
 * Chinese and English descriptions and the date, one centred line each; empty fields are skipped.
 * The bitmap is handed to the listener on the calling thread. formatDate turns an award time in
 * epoch milliseconds into yyyy-MM-dd, and gives "" for a time of 0 or less.
 */
package com.cyvonex.appengine.certificate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LearningCertificateViewUtils {
    private static final int WIDTH = 1200;
    private static final int HEIGHT = 850;

    public static class CertificateInfo {
        public int level;
        public String name;
        public String englishName;
        public String desc;
        public String englishDesc;
        public String date;
    }

    public interface CertificateListener {
        void onGetBitmap(Bitmap bitmap);
    }

    public static String formatDate(long time) {
        if (time <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static void createCertificateBitmap(Context context, CertificateInfo info, CertificateListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#FFF8E7"));

        Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(16);
        frame.setColor(Color.parseColor("#C8962E"));
        canvas.drawRect(24, 24, WIDTH - 24, HEIGHT - 24, frame);

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.parseColor("#3A2A10"));
        String[] lines = {"Level " + info.level, info.name, info.englishName, info.desc, info.englishDesc, info.date};
        float[] sizes = {64, 56, 48, 40, 36, 32};
        float y = 170;
        for (int i = 0; i < lines.length; i++) {
            if (TextUtils.isEmpty(lines[i])) {
                continue;
            }
            text.setTextSize(sizes[i]);
            canvas.drawText(lines[i], WIDTH / 2f, y, text);
            y += sizes[i] * 2;
        }
        if (listener != null) {
            listener.onGetBitmap(bitmap);
        }
    }
}
