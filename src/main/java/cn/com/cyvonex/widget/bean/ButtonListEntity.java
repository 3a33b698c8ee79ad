/*
 * One button of an EasyFloatBean popup: its content entries (text label and icons), its style
 * name, how it shows (SHOW, GRAY or GRAY_CLICK) and the route it opens.
 */
package cn.com.cyvonex.widget.bean;

import java.io.Serializable;
import java.util.List;

public class ButtonListEntity implements Serializable {
    public List<TipContentsEntity> text;
    public String buttonStyle;
    public String showType;
    public String route;
}
