/*
 * Plain data holder for an activity's image URL and link.
 */
package com.cyvonex.vipdodo.study.controler;

import androidx.annotation.Keep;

@Keep
public class ActivityData {
    public String activityImage_Url;
    public String activity_link;
}
