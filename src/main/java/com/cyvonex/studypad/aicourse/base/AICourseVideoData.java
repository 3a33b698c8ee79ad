/*
 * One media command from an AI-course page: the command code, the media list, the page background
 * and the buffer length (ms) a media needs before it can play. LivingVideoData adds the live-room
 * fields; the presenters read the code, the media and the background.
 */
package com.cyvonex.studypad.aicourse.base;

import cn.com.cyvonex.h5media.bean.Background;
import cn.com.cyvonex.h5media.bean.Media;

import com.cyvonex.study.baseelement.BackVideoParamType;
import com.lorsanex.bobbyclass.module_hyper.base.BaseJsMethodType;

import java.util.ArrayList;

public class AICourseVideoData extends BaseJsMethodType {
    private ArrayList<Media> media;
    private Background mbackground;
    private long canplayBufferLength;
    private BackVideoParamType code;

    public AICourseVideoData() {
    }

    public AICourseVideoData(ArrayList<Media> media, Background background, long canplayBufferLength, BackVideoParamType code) {
        this.media = media;
        this.mbackground = background;
        this.canplayBufferLength = canplayBufferLength;
        this.code = code;
    }

    public ArrayList<Media> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<Media> media) {
        this.media = media;
    }

    public Background getMbackground() {
        return mbackground;
    }

    public BackVideoParamType getCode() {
        return code;
    }

    public void setCode(BackVideoParamType code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AICourseVideoData{code=" + code + ", media=" + media + ", background=" + mbackground
                + ", canplayBufferLength=" + canplayBufferLength + "}";
    }
}
