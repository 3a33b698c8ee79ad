/*
 * One media command of a class playback page (posted to the playback screen): the command code,
 * its media, the page background and the buffer length a media needs before it plays.
 */
package com.cyvonex.studypad.aicourse.backplay.bean;

import cn.com.cyvonex.h5media.bean.Background;
import cn.com.cyvonex.h5media.bean.Media;

import com.cyvonex.study.baseelement.BackVideoParamType;
import com.cyvonex.studypad.aicourse.base.AICourseVideoData;

import java.util.ArrayList;

public class BackVideoData extends AICourseVideoData {

    public BackVideoData(ArrayList<Media> media, Background background, long canplayBufferLength, BackVideoParamType code) {
        super(media, background, canplayBufferLength, code);
    }
}
