/*
 * Single callback through which a view is told to finish its ads.
 */
package com.cyvonex.vipdodo.home.popup.iview;

public interface IAdsView {
    void finishAds();
}
