// Replacement for com.hfd.common.util.AppManager (maker's common library): keeps the open activities
// (CApplication registers it for the lifecycle callbacks) and notices the app coming back from the
// background, which BaseActivity uses for the hot-start splash.
package com.hfd.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();
    private int started;
    private boolean inBackground;
    private Activity hotStartActivity;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the activities of this application (called by CApplication.onCreate). */
    public void attach(Application application) {
        activities.clear();
        started = 0;
        inBackground = false;
        hotStartActivity = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Finishes every open activity. */
    public void appExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** True once for the activity that brought the app back from the background. */
    public boolean takeHotStart(Activity activity) {
        if (hotStartActivity != null && hotStartActivity == activity) {
            hotStartActivity = null;
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && inBackground) {
            inBackground = false;
            hotStartActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0 && !activity.isChangingConfigurations() && !activity.isFinishing()) {
            inBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (hotStartActivity == activity) {
            hotStartActivity = null;
        }
    }
}
