/*
 * Holds a relative directory path used as the default for images.
 */
package cn.com.cyvonex.widget.constant;

/**
 * @desc sdcard extend
 */
public class SDcardConstant {

    public static final String DEFAULT_IMAGE = "cyvonex/image";
}
