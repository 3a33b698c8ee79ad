/*
 * Draws a span as an unfilled rounded rectangle with a colored border, then paints a series of
 * separately colored text pieces inside it in place of the span's own characters. getSize measures
 * the span's text, adds padding on both sides and stores the result in width, which draw then uses
 * for the box's right edge. Layout must therefore call getSize before draw, or the box uses a
 * stale or zero width.
 */
package danmaku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.cyvonex.appengine.danmakuService.AETextColorBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 圆角Span, 背景透明，边框为指定颜色
 */

public class RoundedColorSpan extends ReplacementSpan {

    /**
     * span 颜色对象，圆角边框的颜色
     */
    public int color;

    /**
     * span 宽度
     */
    public int width;

    /**
     * 圆角半径和画板内padding值
     */
    public int padding;

    /**
     * 边框画笔的宽度
     */
    public int strokeWidth;

    /**
     * 圆角矩形中包含的单词对象
     */
    public ArrayList<AETextColorBean> colorTexts;


    public RoundedColorSpan(int color, int padding, int strokeWidth) {
        this.color = color;
        this.padding = padding;
        this.strokeWidth = strokeWidth;
        this.colorTexts = new ArrayList<>();
    }

    public void addColorText(AETextColorBean colorText) {
        this.colorTexts.add(colorText);
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        //记录原始画笔对象的颜色和画笔宽度
        int oldColor = paint.getColor();
        float oldStrokeWidth = paint.getStrokeWidth();

        //绘制圆角矩形无填充的边框
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        // The box is inset by 2.5 on the left and top, and the corner radius equals padding. For
        // example, measured text of 40 and padding of 8 give a width of 56, so the box spans from
        // x+2.5 to x+56.
        float rectLeft = x + 2.5f;
        float rectRight = x + width;
        float rectTop = 2.5f + y + paint.ascent();
        float rectBottom = paint.descent() + y;
        RectF oval = new RectF(rectLeft, rectTop, rectRight, rectBottom);
        canvas.drawRoundRect(oval, padding, padding, paint);

        //恢复为填充样式和原始画笔宽度进行绘制字符
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(oldStrokeWidth);
        float drawX = x + padding;


        // Each added piece is drawn in its own color, starting at x+padding and advancing by its
        // measured width; the characters from start to end are never drawn themselves.
        Iterator<AETextColorBean> iterator = colorTexts.iterator();
        while (iterator.hasNext()) {
            AETextColorBean colorTextItem = iterator.next();
            paint.setColor(colorTextItem.getTextColor());
            canvas.drawText(colorTextItem.getTextContent(), 0, 0 + colorTextItem.getTextContent().length(), drawX, y, paint);
            drawX += paint.measureText(colorTextItem.getTextContent());
        }

        paint.setColor(oldColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        width = (int) (paint.measureText(text, start, end) + padding * 2);
        return width;
    }

}
