/*
 * Video item with a countdown; both fields feed ActivityTimerView.setTimeData.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.video;

import androidx.annotation.Keep;

@Keep
public class VideoActivityInfo extends VideoInfo{
    public long systemTimeDif;
    public long endTime;
}
