/*
 * One screenshot frame of a recording, kept as the path of its saved image; handed to the cover
 * page inside PassParameter.
 */
package com.cyvonex.appengine.videoshooting.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class FrameBean implements Parcelable {
    private final String path;

    public FrameBean(String path) {
        this.path = path;
    }

    protected FrameBean(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FrameBean> CREATOR = new Creator<FrameBean>() {
        @Override
        public FrameBean createFromParcel(Parcel in) {
            return new FrameBean(in);
        }

        @Override
        public FrameBean[] newArray(int size) {
            return new FrameBean[size];
        }
    };
}
