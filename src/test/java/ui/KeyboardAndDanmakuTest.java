/*
 * Part P2, drawn and typed-in helpers that nothing calls yet: the bank keyboard screen's listeners
 * and the registry of its field (P2-47), and a danmaku line's rounded colour span as a TextView
 * measures and draws it (P2-16).
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import apphost.AppDriver;
import cmb.pb.ui.PBKeyboardActivity;
import cmb.pb.ui.cmbwidget.CmbEditText;
import cmb.pb.util.CMBKeyboardFunc;
import com.cyvonex.appengine.danmakuService.AETextColorBean;
import com.google.gson.Gson;
import danmaku.Danmaku;
import danmaku.RoundedColorSpan;
import keyboard.KeyboardRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardAndDanmakuTest {

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /**
     * P2-47: a press hands the field to the keyboard (it takes the focus) and is consumed; losing
     * focus takes nothing back; finish without a finish key changes nothing; close closes the
     * screen. The registry holds the last field and keyboard registered.
     */
    @Test
    public void keyboardListenersAndRegistry() {
        PBKeyboardActivity keyboard = (PBKeyboardActivity) new AppDriver()
                .launch(new Intent(RuntimeEnvironment.getApplication(), PBKeyboardActivity.class));
        CmbEditText card = new CmbEditText(keyboard);
        CmbEditText pin = new CmbEditText(keyboard);
        LinearLayout fields = new LinearLayout(keyboard);
        fields.addView(card);
        fields.addView(pin);
        keyboard.setContentView(fields);
        card.setOnFocusChangeListener(new KeyboardFocusChangeListener(keyboard));
        pin.setOnTouchListener(new KeyboardTouchListener(keyboard));
        int[] clicks = {0};
        pin.setOnClickListener(v -> clicks[0]++);

        assertTrue(card.requestFocus());
        touch(pin, MotionEvent.ACTION_DOWN);
        touch(pin, MotionEvent.ACTION_UP);
        assertTrue(pin.isFocused());
        assertFalse(card.isFocused());
        assertEquals(0, clicks[0]);

        View finish = new TextView(keyboard);
        finish.setOnClickListener(new KeyboardFinishClickListener(keyboard));
        finish.performClick();
        assertFalse(keyboard.isFinishing());
        View close = new TextView(keyboard);
        close.setOnClickListener(new KeyboardCloseClickListener(keyboard));
        close.performClick();
        assertTrue(keyboard.isFinishing());

        assertNull(KeyboardRegistry.getEditText());
        KeyboardRegistry.registerEditText(keyboard.getApplication(), card);
        KeyboardRegistry.registerEditText(keyboard.getApplication(), pin);
        assertSame(pin, KeyboardRegistry.getEditText());
        CMBKeyboardFunc func = new CMBKeyboardFunc();
        KeyboardRegistry.registerKeyboardFunc(new CMBKeyboardFunc());
        KeyboardRegistry.registerKeyboardFunc(func);
        assertSame(func, KeyboardRegistry.getKeyboardFunc());
    }

    /** What a canvas was asked to draw, with the paint's state at that moment. */
    private static final class DrawnCanvas extends Canvas {
        final List<Object[]> texts = new ArrayList<>();
        RectF box;
        float radius;
        int boxColor;
        Paint.Style boxStyle;
        float boxStroke;

        DrawnCanvas() {
            super(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            box = new RectF(rect);
            radius = rx;
            boxColor = paint.getColor();
            boxStyle = paint.getStyle();
            boxStroke = paint.getStrokeWidth();
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            texts.add(new Object[]{text.substring(start, end), x, paint.getColor(), paint.getStyle()});
        }
    }

    /**
     * P2-16: the span is as wide as its text plus padding on both sides; drawn, its outline box
     * spans that width in the span's colour, and its colour texts stand in for its characters,
     * each in its own colour, one after the other from the left padding.
     */
    @Test
    public void roundedSpanMeasuresAndDrawsItsColourTexts() {
        Gson gson = new Gson();
        RoundedColorSpan span = new RoundedColorSpan(Color.GREEN, 8, 2);
        span.addColorText(gson.fromJson("{\"textColor\":" + Color.RED + ",\"textContent\":\"app\"}", AETextColorBean.class));
        span.addColorText(gson.fromJson("{\"textColor\":" + Color.BLUE + ",\"textContent\":\"le\"}", AETextColorBean.class));
        Danmaku danmaku = new Danmaku(new SpannableStringBuilder("Hi apple"));
        danmaku.text.setSpan(span, 3, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView line = new TextView(RuntimeEnvironment.getApplication());
        line.setTextSize(danmaku.size);
        line.setTextColor(Color.WHITE);
        line.setText(danmaku.text);
        line.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        line.layout(0, 0, line.getMeasuredWidth(), line.getMeasuredHeight());
        DrawnCanvas canvas = new DrawnCanvas();
        line.draw(canvas);

        Paint paint = line.getPaint();
        assertEquals((int) (paint.measureText("apple") + 16), span.width);
        float x = paint.measureText("Hi ");
        assertEquals(x + 2.5f, canvas.box.left, 0.01f);
        assertEquals(x + span.width, canvas.box.right, 0.01f);
        assertEquals(8f, canvas.radius, 0.01f);
        assertEquals(Color.GREEN, canvas.boxColor);
        assertEquals(Paint.Style.STROKE, canvas.boxStyle);
        assertEquals(2f, canvas.boxStroke, 0.01f);

        assertEquals(2, canvas.texts.size());
        Object[] first = canvas.texts.get(0);
        Object[] second = canvas.texts.get(1);
        assertEquals("app", first[0]);
        assertEquals(x + 8, (float) first[1], 0.01f);
        assertEquals(Color.RED, first[2]);
        assertEquals(Paint.Style.FILL, first[3]);
        assertEquals("le", second[0]);
        assertEquals(x + 8 + paint.measureText("app"), (float) second[1], 0.01f);
        assertEquals(Color.BLUE, second[2]);
    }
}
