/*
 * What the recording screen hands the cover page ("frameList"): the privacy agreement link, the
 * screenshot frames and the saved video's path.
 */
package com.cyvonex.appengine.videoshooting.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Carries the privacy link, the frame list and the video path between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order:
 * string, typed list, string.
 */
public class PassParameter implements Parcelable {
    private String privacyAgreement;
    /**
     * Starts as an empty list so a newly built object never returns null, though
     * setFrameBeans(null) can make it null.
     */
    private ArrayList<FrameBean> frameBeans = new ArrayList<>();
    private String saveVideoPath;

    public PassParameter() {
    }

    protected PassParameter(Parcel in) {
        privacyAgreement = in.readString();
        // Rebuilds each frame with FrameBean.CREATOR; a list written as null comes back null.
        frameBeans = in.createTypedArrayList(FrameBean.CREATOR);
        saveVideoPath = in.readString();
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public ArrayList<FrameBean> getFrameBeans() {
        return frameBeans;
    }

    public void setFrameBeans(ArrayList<FrameBean> frameBeans) {
        this.frameBeans = frameBeans;
    }

    public String getSaveVideoPath() {
        return saveVideoPath;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(privacyAgreement);
        // Writes each FrameBean through its own writeToParcel, after a count that
        // createTypedArrayList reads back.
        dest.writeTypedList(frameBeans);
        dest.writeString(saveVideoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild the object from an Intent or
     * Bundle.
     */
    public static final Creator<PassParameter> CREATOR = new Creator<PassParameter>() {
        @Override
        public PassParameter createFromParcel(Parcel in) {
            return new PassParameter(in);
        }

        @Override
        public PassParameter[] newArray(int size) {
            return new PassParameter[size];
        }
    };
}
