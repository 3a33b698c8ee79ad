/*
 * Holds everything one share request needs: the kind of content, where it goes, the text and
 * images to show, the target link, mini-program fields and tracking options. It is a mutable
 * holder filled through setters, and only two setters do more than assign: setLink normalizes the
 * link and setImgBitmap raises the hasImgData flag. The Keep annotation tells code shrinkers to
 * keep the class and its members.
 */
package com.cyvonex.app.share.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lc.StringUtils;

@Keep
public class ShareDataBean {
    private ShareType type;
    private ShareChannel shareChannel;
    /**
     * Set to true by setImgBitmap when it is given a non-null bitmap, and also settable directly;
     * a later null bitmap does not lower it.
     */
    private boolean hasImgData = false;
    private String id;
    private String title;
    private String description;
    private String hdImage;
    private String thumbnail;
    private Bitmap imgBitmap;
    private String link;
    private String path;
    private boolean withShareTicket;
    private boolean needTrack = false;
    private String trackContent;
    private ArrayList<String> sourcelinks;
    /**
     * Created empty with the object and never replaced, since there is no setter; callers add
     * entries to the map that getSensorMap returns.
     */
    private Map<String, String> sensorMap = new HashMap<>();
    private String qqShareIconUrl;
    private boolean showResultToast = true;
    /**
     * Independent of shareChannel; neither setter changes the other.
     */
    private boolean hasShareChannel = false;

    // Prefixes "https://" when the link has no scheme
    private String parseLink(String link) {
        // Null or empty input becomes null, so getLink never yields an empty string.
        if (StringUtils.isEmpty(link)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(link);
            if (uri != null) {
                String scheme = uri.getScheme();
                if (TextUtils.isEmpty(scheme)) {
                    return "https://" + link;
                }
            } else {
                return "https://" + link;
            }
        } catch (Exception e) {
            return "https://" + link;
        }
        return link;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public void setTypeByName(String type) {
    }

    public ShareType getType() {
        return type;
    }

    public void setShareChanel(ShareChannel shareChannel) {
        this.shareChannel = shareChannel;
    }

    public ShareChannel getShareChanel() {
        return shareChannel;
    }

    public boolean isHasImgData() {
        return hasImgData;
    }

    public void setHasImgData(boolean hasImgData) {
        this.hasImgData = hasImgData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHdImage() {
        return hdImage;
    }

    public void setHdImage(String hdImage) {
        this.hdImage = hdImage;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        if (imgBitmap != null) {
            setHasImgData(true);
        }
        this.imgBitmap = imgBitmap;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        // Every link passes through parseLink, so the stored value is either null or carries a
        // scheme.
        this.link = parseLink(link);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    public void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }

    public String getTrackContent() {
        return trackContent;
    }

    public void setTrackContent(String trackContent) {
        this.trackContent = trackContent;
    }

    public boolean needTrack() {
        return this.needTrack;
    }

    public void setNeedTrack(boolean needTrack) {
        this.needTrack = needTrack;
    }

    public ArrayList<String> getSourcelinks() {
        return sourcelinks;
    }

    public void setSourcelinks(ArrayList<String> sourcelinks) {
        this.sourcelinks = sourcelinks;
    }

    public Map<String, String> getSensorMap() {
        return sensorMap;
    }

    public String getQQShareIconUrl() {
        return qqShareIconUrl;
    }

    public void setQQShareIconUrl(String qqShareIconUrl) {
        this.qqShareIconUrl = qqShareIconUrl;
    }

    public boolean isShowResultToast() {
        return showResultToast;
    }

    public void setShowResultToast(boolean showResultToast) {
        this.showResultToast = showResultToast;
    }

    public boolean hasShareChannel() {
        return hasShareChannel;
    }

    public void setHasShareChannel(boolean hasShareChannel) {
        this.hasShareChannel = hasShareChannel;
    }
}
