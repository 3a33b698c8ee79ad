/*
 * Stand-in for GSYVideoPlayer's (not served) render view: a TextureView added to the player's
 * surface container, sized by GSYVideoType's show type and the video size, that hands its surface
 * and each frame update to the player.
 */
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class GSYRenderView {

    /** What the render view tells its player. */
    public interface SurfaceListener {
        void onSurfaceAvailable(Surface surface);

        void onSurfaceDestroyed(Surface surface);

        void onSurfaceUpdated(Surface surface);
    }

    /** The size of the video being shown (0 while unknown). */
    public interface VideoSize {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }

    private RenderTextureView showView;

    public void addView(Context context, ViewGroup container, VideoSize size, SurfaceListener listener) {
        showView = new RenderTextureView(context, size);
        // This stub always renders through a TextureView, while the library chooses a TextureView,
        // SurfaceView or GL view by its render type.
        showView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                listener.onSurfaceAvailable(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                listener.onSurfaceDestroyed(surface);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                listener.onSurfaceUpdated(surface);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        container.addView(showView, params);
    }

    public View getShowView() {
        return showView;
    }

    public void requestLayout() {
        if (showView != null) {
            showView.requestLayout();
        }
    }

    private static final class RenderTextureView extends TextureView {
        private final VideoSize size;

        RenderTextureView(Context context, VideoSize size) {
            super(context);
            this.size = size;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int videoWidth = size.getCurrentVideoWidth();
            int videoHeight = size.getCurrentVideoHeight();
            int type = GSYVideoType.getShowType();
            // Every show type except full (4) and match (-4) fits inside here, keeping the video's
            // own ratio; the library also sizes to fixed ratios such as 16:9 or 4:3.
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0
                    && type != GSYVideoType.SCREEN_MATCH_FULL) {
                float scale = type == GSYVideoType.SCREEN_TYPE_FULL
                        ? Math.max(width / (float) videoWidth, height / (float) videoHeight)
                        : Math.min(width / (float) videoWidth, height / (float) videoHeight);
                width = Math.round(videoWidth * scale);
                height = Math.round(videoHeight * scale);
            }
            setMeasuredDimension(width, height);
        }
    }
}
