/*
 * The look of a medal image: a medal not yet obtained is shown in grey, an obtained one in its own
 * colours.
 */
package medal;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class MedalImageStyle {

    public static void showNotObtained(ImageView imageView) {
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(grey));
    }

    public static void showObtained(ImageView imageView) {
        imageView.clearColorFilter();
    }
}
