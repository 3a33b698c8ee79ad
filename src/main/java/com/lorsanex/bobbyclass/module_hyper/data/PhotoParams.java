/*
 * Event a page posts through JS module "fileupload" (picture): the container lets the user pick a
 * picture and uploads it; type and product say what it is for.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class PhotoParams {
    public int type;
    public String product;
}
