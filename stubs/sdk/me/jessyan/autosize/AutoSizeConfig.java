/*
 * Stand-in for AndroidAutoSize's AutoSizeConfig (the library is not served by a registry). Holds
 * the design size read from the manifest's meta-data (design_width_in_dp, design_height_in_dp) and
 * the adapt strategy, and once init has run (InitProvider calls it) applies the strategy to every
 * activity as it is created. Without a strategy set, an activity implementing CustomAdapt is
 * adapted to its own size and every other one to the design size.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application application;
    private AutoAdaptStrategy autoAdaptStrategy = new AutoAdaptStrategy() {
        @Override
        public void applyAdapt(Object target, Activity activity) {
            if (target instanceof CustomAdapt) {
                CustomAdapt adapt = (CustomAdapt) target;
                AutoSize.autoConvertDensity(activity, adapt.getSizeInDp(), adapt.isBaseOnWidth());
            } else {
                AutoSize.autoConvertDensityOfGlobal(activity);
            }
        }
    };
    private int designWidthInDp;
    private int designHeightInDp;
    private boolean baseOnWidth = true;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the design size and starts adapting activities; a second call does nothing.
     */
    public AutoSizeConfig init(Application application) {
        if (this.application != null) {
            return this;
        }
        this.application = application;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
                designHeightInDp = info.metaData.getInt("design_height_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the running package always exists
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                autoAdaptStrategy.applyAdapt(activity, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public AutoSizeConfig setAutoAdaptStrategy(AutoAdaptStrategy autoAdaptStrategy) {
        this.autoAdaptStrategy = autoAdaptStrategy;
        return this;
    }

    public AutoAdaptStrategy getAutoAdaptStrategy() {
        return autoAdaptStrategy;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }
}
