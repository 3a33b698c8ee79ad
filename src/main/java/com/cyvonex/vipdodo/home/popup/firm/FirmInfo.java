/*
 * Plain holder for a "general" popup, filled by PopupRepository.toFirmInfo.
 */
package com.cyvonex.vipdodo.home.popup.firm;

import androidx.annotation.Keep;

@Keep
public class FirmInfo {
    public String title;
    public String textContent;
    public String imageUrl;
    public int popupNum;
    public boolean bindingStatus;
}
