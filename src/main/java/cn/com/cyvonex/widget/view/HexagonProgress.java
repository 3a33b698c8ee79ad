/*
 * A hexagon-shaped progress ring: the hexagon is filled with the fill colour, its outline is drawn
 * in the ring colour, and the part of the outline that progress / max gives is drawn over it in the
 * progress colour, clockwise from the top corner. Corners are rounded with the corner radius.
 */
package cn.com.cyvonex.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Each draw rebuilds the hexagon from the view's current size and paints it three times with one
 * shared Paint: fill, full outline, then the progress segment. The setters only store a value and
 * call invalidate, so they can be called in any order and show on the next onDraw. The progress
 * length is measured on the sharp-cornered path, and the rounding comes only from the Paint's path
 * effect at draw time.
 */
public class HexagonProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hexagon = new Path();
    private final Path progressPath = new Path();
    private int roundWidth;
    private int corner;
    private int fillColor;
    private int roundColor;
    private int roundProgressColor;
    private int max = 100;
    private int progress;

    public HexagonProgress(Context context) {
        this(context, null);
    }

    public HexagonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public void setCorner(int corner) {
        this.corner = corner;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        invalidate();
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke width is taken off so the outline stays inside the view; e.g. a 200x160
        // view with roundWidth 10 gives cx 100, cy 80 and radius 75.
        float radius = Math.min(cx, cy) - roundWidth / 2f;
        // A view not yet laid out, or one too small for its stroke, has no radius left and draws
        // nothing.
        if (radius <= 0) {
            return;
        }
        hexagon.reset();
        for (int i = 0; i < 6; i++) {
            // Corners start at -90 degrees, the top, and step by 60 degrees; with y growing
            // downward this runs clockwise.
            double angle = Math.toRadians(-90 + 60 * i);
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        hexagon.close();
        paint.setPathEffect(new CornerPathEffect(corner));

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(hexagon, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawPath(hexagon, paint);

        // A max of 0 is skipped because the length below divides by it. A regular hexagon's sides
        // equal its radius, so radius 75 gives a perimeter of 450, and progress 30 of 100 draws
        // 135 px: the first side and 60 px of the second.
        if (max > 0 && progress > 0) {
            PathMeasure measure = new PathMeasure(hexagon, true);
            progressPath.reset();
            measure.getSegment(0, measure.getLength() * progress / max, progressPath, true);
            // Style and stroke width are still those set for the outline, so the segment is a
            // stroke of the same width drawn over it.
            paint.setColor(roundProgressColor);
            canvas.drawPath(progressPath, paint);
        }
    }
}
