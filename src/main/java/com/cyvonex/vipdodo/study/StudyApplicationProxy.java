/*
 * Hooks the study module into application startup: onCreate registers a space listener that
 * renames the discovering and study preference stores whenever the active space changes, then
 * initialises publish configuration with the application. The memory and configuration callbacks
 * do nothing.
 */
package com.cyvonex.vipdodo.study;

import android.app.Application;
import android.content.res.Configuration;

import com.cyvonex.app.preferences.iinterface.SpaceListener;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

import publish.PublishConfigHelper;

import discovering.DiscoveringPrefs;

import app.preference.AccountIdSuffix;

import com.cyvonex.vipdodo.home.popup.preferences.StudyPreferences;

import space.SpaceManager;

public class StudyApplicationProxy implements ApplicationLifecycleCallbacks {

    @Override
    public void onCreate(Application application) {
        SpaceListener spaceListener = new SpaceListener() {
            @Override
            public void onSpaceChanged(String spaceName) {
                // Each new name comes from AccountIdSuffix.appendSuffix applied to the store's
                // current name and the space name. Both stores are renamed in the same callback so
                // they always follow the same space.
                DiscoveringPrefs.setPrefsName(AccountIdSuffix.appendSuffix(DiscoveringPrefs.getPrefsName(), spaceName));
                StudyPreferences.setPreferencesName(AccountIdSuffix.appendSuffix(StudyPreferences.getPreferencesName(), spaceName));
            }
        };
        SpaceManager.getInstance().addSpaceListener(spaceListener);
        PublishConfigHelper.init(application);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
