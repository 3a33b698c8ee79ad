/*
 * Configurable popup read from the "data" parameter of an easy-float route: size, title, head
 * image, close button, description entries, buttons, background and the "don't show again"
 * choice. Passed to EasyCommonDialog as a Serializable argument.
 */
package cn.com.cyvonex.widget.bean;

import java.io.Serializable;
import java.util.List;

public class EasyFloatBean implements Serializable {
    public String popupType;
    public String popupSize;
    public String tittle;
    public String headImage;
    public String closeButtonPos;
    public String closeButtonImage;
    public List<TipContentsEntity> tipContents;
    public List<ButtonListEntity> buttonList;
    public String backGroundImg;
    public String backImageRoute;
    public String notShowText;
    public Integer notShowDays;
}
