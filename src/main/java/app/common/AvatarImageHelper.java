/*
 * Shows the bundled default icon for default avatar URLs and loads any other URL as a rounded
 * image through GlideImageLoader with radius 100.
 */
package app.common;

import android.text.TextUtils;
import android.widget.ImageView;

import com.cyvonex.app.module_commonbus.R;

/**
 * Loads avatars with default fallback icon.
 */
public class AvatarImageHelper {

    public static void loadAvatar(ImageView imageView, String avatarUrl) {
        if (isDefaultAvatar(avatarUrl)) {
            imageView.setImageResource(R.drawable.m_common_default_dodo_icon);
        } else {
            GlideImageLoader.loadRoundedImage(imageView, avatarUrl, 100);
        }
    }

    public static boolean isDefaultAvatar(String url) {
        // Null or empty URLs do not count as default, so they take the Glide path.
        return !TextUtils.isEmpty(url) && (url.endsWith("defaultHead.png") || url.endsWith("default.png"));
    }
}
