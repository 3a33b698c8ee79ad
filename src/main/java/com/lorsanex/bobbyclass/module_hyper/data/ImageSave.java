/*
 * Event a page posts through JS module "image" (save): the picture to save, as base64 text.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class ImageSave {

    public final String data;

    public ImageSave(String data) {
        this.data = data;
    }
}
