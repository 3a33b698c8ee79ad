/*
 * A video recording's result for the page (JS module "fileupload"): type 1 a UST video, 0 a short
 * video; code 1 when it could not be recorded (no permission).
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class ShortVideoParams {
    public int type;
    public int code;
}
