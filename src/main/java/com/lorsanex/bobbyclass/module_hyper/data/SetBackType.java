/*
 * What the hybrid container does on Back, as a page sets it through JS module "ipadcommon" (setBackType).
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class SetBackType {

    public static int mBackType;
}
