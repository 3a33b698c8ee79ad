/*
 * Stand-in for the Sophix hot-fix SDK's application base class, which no registry serves. It is a
 * plain Application: no patch is ever loaded.
 */
package com.taobao.sophix;

import android.app.Application;

public abstract class SophixApplication extends Application {
}
