/*
 * Event a page posts through JS modules "video" and "audio": what to do (code, a PadVideoParamType) and its values.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

/**
 * Each field is public and also has a setter that only assigns it, so a module may fill it either
 * way; nothing here checks a value against code. An unset number stays 0, an unset URL null and
 * audioAutoPlay false, so readers take only the fields their code uses.
 */
public class VideoParams {

    public int code;
    public String videoUrl;
    public float videoRate;
    public float videoSeektime;
    public double time;
    public String audioUrl;
    public boolean audioAutoPlay;
    public float audioRate;

    public void setCode(int code) {
        this.code = code;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoRate(float videoRate) {
        this.videoRate = videoRate;
    }

    public void setVideoSeektime(float videoSeektime) {
        this.videoSeektime = videoSeektime;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAudioAutoPlay(boolean audioAutoPlay) {
        this.audioAutoPlay = audioAutoPlay;
    }

    public void setAudioRate(float audioRate) {
        this.audioRate = audioRate;
    }
}
