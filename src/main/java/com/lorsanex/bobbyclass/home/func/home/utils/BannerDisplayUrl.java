/*
 * Supplies a banner image URL; UstBannerLoader only loads paths that implement it.
 */
package com.lorsanex.bobbyclass.home.func.home.utils;

public interface BannerDisplayUrl {

    String getBannerUrl();
}
