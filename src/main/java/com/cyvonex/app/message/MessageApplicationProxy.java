/*
 * Registers, when the application is created, a listener that renames the message preferences
 * whenever the active space changes; the other lifecycle callbacks do nothing.
 */
package com.cyvonex.app.message;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.app.preferences.iinterface.SpaceListener;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

import app.messages.MessagePrefs;

import app.preference.AccountIdSuffix;

import space.SpaceManager;

@Start(name = "LMessage")
public class MessageApplicationProxy implements ApplicationLifecycleCallbacks {

    @Override
    public void onCreate(Application application) {
        // Each change builds the new name from the current name and the new space id, so the
        // result depends on whatever name earlier changes left behind.
        SpaceListener listener = new SpaceListener() {
            @Override
            public void onSpaceChanged(String newSpaceId) {
                MessagePrefs.setPrefsName(AccountIdSuffix.appendSuffix(MessagePrefs.getPrefsName(), newSpaceId));
            }
        };

        SpaceManager.getInstance().addSpaceListener(listener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

}
