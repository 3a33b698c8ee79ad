/*
 * Registers two things when the application starts: the `Audio` hybrid module, and a listener on
 * account changes that releases the audio player after logout. The `@Start` annotation puts this
 * step after the one named "LHybrid", and the module registration below depends on the hybrid
 * engine. Only `onCreate` does work; the other lifecycle callbacks are empty.
 */
package com.cyvonex.app.lib.audio.player;

import android.app.Application;
import android.content.res.Configuration;

import cn.com.cyvonex.medusa.annotation.Start;

import com.cyvonex.app.account.iinterface.AccountStateChangeListener;
import com.cyvonex.app.lib.audio.player.js2native.Audio;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

import app.audio.AudioPlayerController;

import user.UserInfoManager;

@Start(name = "LAudioPlayer", after = "LHybrid")
public class AudioPlayerApplicationProxy implements ApplicationLifecycleCallbacks {
    @Override
    public void onCreate(Application application) {

        AccountStateChangeListener accountStateChangeListener = new AccountStateChangeListener() {


            @Override
            public void onLogoutAfter(boolean isNormalLogout) {
                // The player is released only when the controller reports that it is active. The
                // other two logout hooks are empty, so nothing changes before logout.
                if (AudioPlayerController.initWithContext(application).isActive()) {
                    AudioPlayerController.initWithContext(application).release();
                }
            }

            @Override
            public void onLogoutBefore(boolean isNormalLogout) {

            }

            @Override
            public void onPreLogout() {

            }


        };
        UserInfoManager.getInstance(application).addAccountStateChangeListener(accountStateChangeListener);
        // Lets web pages reach the `Audio` class under its `@Module` name "audio".
        HyperEngine.registerModule(Audio.class);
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
