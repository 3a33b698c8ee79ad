/*
 * Event a page posts through JS module "loading" (stop): the container hides its loading view.
 */
package com.lorsanex.bobbyclass.module_hyper.data;

public class LoadingStop {

    public final String message;
    public final int code;

    public LoadingStop(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
