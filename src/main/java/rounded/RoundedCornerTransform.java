/*
 * Draws each GIF frame into the current bounds, clipped to a rounded rectangle of the set radius.
 * The radius is clamped to zero or more. Any change of radius or bounds drops the cached shader,
 * so the next onDraw rebuilds it. With a zero radius the frame is drawn straight into the bounds.
 * Otherwise a clamped BitmapShader, mapped onto the bounds, fills a rounded rect.
 */
package rounded;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import pl.droidsonroids.gif.transforms.Transform;

public class RoundedCornerTransform implements Transform {

    public final RectF bounds = new RectF();
    public float radius;
    public Shader shader;

    public RoundedCornerTransform(@FloatRange(from = 0.0) float radius) {
        updateRadius(radius);
    }

    @NonNull
    public RectF getBounds() {
        return bounds;
    }

    @FloatRange(from = 0.0)
    public float getRadius() {
        return radius;
    }

    public void setRadius(@FloatRange(from = 0.0) float radius) {
        updateRadius(radius);
    }

    public final void updateRadius(@FloatRange(from = 0.0) float radius) {
        // Negative radii become zero, for example -3f gives 0f, which selects the plain drawBitmap
        // path.
        float newR = Math.max(0f, radius);
        // An unchanged value keeps the cached shader.
        if (newR != this.radius) {
            this.radius = newR;
            shader = null;
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
        shader = null;
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint, Bitmap frameBuffer) {
        if (radius == 0f) {
            canvas.drawBitmap(frameBuffer, null, bounds, paint);
        } else {
            if (shader == null) {
                // The shader wraps the frameBuffer passed on the first draw after it was dropped,
                // and is reused for later draws until radius or bounds change.
                shader = new BitmapShader(frameBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix temp = new Matrix();
                temp.setTranslate(bounds.left, bounds.top);
                // Scale applies before the translation and maps frame pixels onto the bounds: a
                // 100-px-wide frame in 200-px-wide bounds gets an x scale of 2.
                temp.preScale(bounds.width() / frameBuffer.getWidth(), bounds.height() / frameBuffer.getHeight());
                shader.setLocalMatrix(temp);
            }
            // The shader stays set on the paint after this draw.
            paint.setShader(shader);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }
}
