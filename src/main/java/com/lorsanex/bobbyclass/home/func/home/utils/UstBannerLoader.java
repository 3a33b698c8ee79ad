/*
 * Banner image loader that draws each page into a plain ImageView, using rounded, fit-center
 * loading and a fixed background drawable.
 */
package com.lorsanex.bobbyclass.home.func.home.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;

import com.youth.banner.loader.ImageLoaderInterface;

public class UstBannerLoader  implements ImageLoaderInterface<ImageView> {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Paths that don't implement BannerDisplayUrl are ignored, leaving the ImageView
        // unchanged.
        if (! (path instanceof BannerDisplayUrl)) {
            return;
        }
        int defaultDrawableResourceId = 0;
        float cornerRadius = 30;
        String url = ((BannerDisplayUrl)path).getBannerUrl();
        RoundGlideUtils.loadCircleUrlWithFitCenter(url,  imageView, defaultDrawableResourceId, cornerRadius);
        // The background is set after the load starts and shows behind the image content,
        // including while it is still loading.
        imageView.setBackgroundResource(R.drawable.bg_ust_banner_item);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
