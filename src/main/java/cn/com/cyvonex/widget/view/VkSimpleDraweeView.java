/*
 * The widget library's Fresco picture view: a SimpleDraweeView that can load a network picture
 * decoded at a given size (setImageWithSize), so a large background is not decoded at full size.
 */
package cn.com.cyvonex.widget.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class VkSimpleDraweeView extends SimpleDraweeView {

    public VkSimpleDraweeView(Context context) {
        super(context);
    }

    public VkSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VkSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads url, decoded at the size of options. */
    public void setImageWithSize(String url, ResizeOptions options) {
        setController(Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(options).build())
                .build());
    }
}
