/*
 * Lists the sub_study preference keys and defaults; StudyPreferences reads and writes the same
 * names and values.
 */
package com.cyvonex.vipdodo.home.popup.preferences;

import me.zeyuan.lib.autopreferences.annotations.Preferences;

@Preferences("sub_study")
interface StudyClass {

    long couponPopupExpiredTime = 0;
    boolean hasShowTeacherGuide = false;
    String promotionVersion = "-1";
    String workOrderForSitVersion = "-1";

}
