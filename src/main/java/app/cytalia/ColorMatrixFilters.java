/*
 * Applies color filters to an ImageView. applyColorMatrix composes hue rotation, saturation and
 * per-channel RGB scaling into one matrix. The set* helpers call it with neutral values (rotation
 * 0, saturation 1, scale 1) for the effects they leave unchanged. The four static matrices are
 * shared and reset on every call, so each call rebuilds them from scratch.
 */
package app.cytalia;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class ColorMatrixFilters {

  public static ColorMatrix matrix = new ColorMatrix();
  public static ColorMatrix rotateMatrix = new ColorMatrix();
  public static ColorMatrix saturationMatrix = new ColorMatrix();
  public static ColorMatrix scaleMatrix = new ColorMatrix();

  public static void setBrightness(ImageView imageView, float brightness) {
    applyColorMatrix(imageView, 0f, 1f, brightness);
  }

  public static void setHue(ImageView imageView, float hue) {
    applyColorMatrix(imageView, hue, 1f, 1f);
  }

  public static void applyColorMatrix(ImageView imageView, float rotate, float saturation, float brightness) {
    rotateMatrix.reset();
    rotateMatrix.setRotate(0, rotate);
    rotateMatrix.setRotate(1, rotate);
    rotateMatrix.setRotate(2, rotate);

    saturationMatrix.reset();
    saturationMatrix.setSaturation(saturation);

    scaleMatrix.reset();
    scaleMatrix.setScale(brightness, brightness, brightness, 1.0f);

    // postConcat applies rotation first, then saturation, then scaling. For example, saturation 0
    // with brightness 0.5 gives gray at half intensity, while alpha keeps scale 1.
    matrix.reset();
    matrix.postConcat(rotateMatrix);
    matrix.postConcat(saturationMatrix);
    matrix.postConcat(scaleMatrix);

    imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
  }

  public static void setSaturation(ImageView imageView, float saturation) {
    applyColorMatrix(imageView, 0f, saturation, 1f);
  }

  /**
   * LightingColorFilter multiplies each RGB channel by mul and then adds add; these two methods
   * bypass the shared matrices.
   */
  public static void setLightingColorFilter(ImageView imageView, int mul, int add) {
    imageView.setColorFilter(new LightingColorFilter(mul, add));
  }

  public static void setPorterDuffColorFilter(ImageView imageView, @ColorInt int color, @NonNull PorterDuff.Mode mode) {
    imageView.setColorFilter(new PorterDuffColorFilter(color, mode));
  }
}
