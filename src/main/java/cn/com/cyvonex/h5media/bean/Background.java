/*
 * The page background an H5 class page sends with its media commands (parsed with fastjson): an
 * image with its fill mode (0 fit-centre, 1 fit-xy, 2 centre-crop, 3 tiled), or a plain colour, or
 * a linear gradient of colours at an angle in degrees. AiCourseBasePresenter.setBackground draws it.
 */
package cn.com.cyvonex.h5media.bean;

import java.util.List;

public class Background {
    private Image image;
    private String bgColor;
    private List<String> gradualColor;
    private long angle;

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public List<String> getGradualColor() {
        return gradualColor;
    }

    public void setGradualColor(List<String> gradualColor) {
        this.gradualColor = gradualColor;
    }

    public long getAngle() {
        return angle;
    }

    public void setAngle(long angle) {
        this.angle = angle;
    }

    public static class Image {
        private String resUrl;
        private int fillMode;

        public String getResUrl() {
            return resUrl;
        }

        public void setResUrl(String resUrl) {
            this.resUrl = resUrl;
        }

        public int getFillMode() {
            return fillMode;
        }

        public void setFillMode(int fillMode) {
            this.fillMode = fillMode;
        }
    }
}
