/*
 * Shared default and marker values: a stream id, a non-null string, a view tag and an index.
 */
package cn.com.cyvonex.h5media.constant;

public class Constant {
    public final static String DEFAULT_STREAM_ID = "DEFAULT_STREAM_ID";
    public final static String NOT_NULL = "default_value";

    public final static int SPECIAL_VIEW_TAG = -10000;
    public final static int DEFAULT_INDEX_VALUE = -20000;

}
