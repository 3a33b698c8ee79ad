/*
 * An interface marked with @Preferences that holds one boolean flag.
 */
package com.cyvonex.app.protocol;

import me.zeyuan.lib.autopreferences.annotations.Preferences;

@Preferences("loginImgConfig")
public interface LoginImgConfig {

    boolean isLoginConfigShow= false;
}
