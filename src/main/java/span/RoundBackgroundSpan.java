/*
 * Draws its text as a tag: a rounded rectangle in the background colour with the text inside,
 * in its own colour, size and weight (the coupon row's type name). Radius and paddings are in dp;
 * setTextSize takes a size and a TypedValue unit.
 */
package span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Setters fill the fields before the span is laid out. getSize and draw both build their paint
 * through tagPaint, so the width reserved for the tag matches what is drawn. The span draws its
 * own text field and ignores the characters it covers.
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private final DisplayMetrics metrics;
    private final int bgColor;
    private final String text;
    /**
     * Until setTextColor is called this is 0, a fully transparent colour.
     */
    private int textColor;
    private float cornerRadius;
    private float horizontalPadding;
    private float verticalPadding;
    private float textSize;
    private boolean bold;

    public RoundBackgroundSpan(Context context, int bgColor, String text) {
        this.metrics = context.getResources().getDisplayMetrics();
        this.bgColor = bgColor;
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCornerRadius(int dp) {
        // Converts dp to pixels by display density: 4 dp at density 2.0 gives 8 px.
        cornerRadius = dp * metrics.density;
    }

    public void setHorizontalPadding(int dp) {
        horizontalPadding = dp * metrics.density;
    }

    public void setVerticalPadding(int dp) {
        verticalPadding = dp * metrics.density;
    }

    public void setBold() {
        bold = true;
    }

    public void setTextSize(int size, int unit) {
        // Converts by unit: (12, COMPLEX_UNIT_SP) gives 12 scaled by the scaled density.
        textSize = TypedValue.applyDimension(unit, size, metrics);
    }

    private Paint tagPaint(Paint paint) {
        // Works on a copy, so the line's own paint keeps its size and typeface for the rest of the
        // text.
        Paint tag = new Paint(paint);
        // A size never set stays 0 and leaves the line's text size in place.
        if (textSize > 0) {
            tag.setTextSize(textSize);
        }
        tag.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return tag;
    }

    @Override
    public int getSize(Paint paint, CharSequence chars, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the text plus both horizontal paddings; vertical padding and the font-metrics
        // argument play no part in it.
        return Math.round(tagPaint(paint).measureText(text) + 2 * horizontalPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence chars, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tag = tagPaint(paint);
        Paint.FontMetrics fm = tag.getFontMetrics();
        float width = tag.measureText(text) + 2 * horizontalPadding;
        // ascent is negative, so the box runs from above the baseline to below it: with ascent
        // -30, descent 8, padding 4 and baseline 100 it spans 66 to 112.
        float textTop = y + fm.ascent - verticalPadding;
        float textBottom = y + fm.descent + verticalPadding;
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, textTop, x + width, textBottom), cornerRadius, cornerRadius, background);
        tag.setColor(textColor);
        // The text sits on the line's baseline, inset by the horizontal padding.
        canvas.drawText(text, x + horizontalPadding, y, tag);
    }
}
