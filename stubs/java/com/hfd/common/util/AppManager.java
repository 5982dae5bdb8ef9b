// Replacement for com.hfd.common.util.AppManager (maker's common library): keeps the open activities
// (CApplication registers it for the lifecycle callbacks), so that appExit can finish them all, and
// notices the app coming back from the background, which BaseActivity uses for the hot-start splash.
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
    private boolean hotStart;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the activities of this application (called by CApplication.onCreate). */
    public void attach(Application application) {
        activities.clear();
        started = 0;
        inBackground = false;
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

    /** True, once, while the activity that brought the app back from the background starts. */
    public boolean takeHotStart() {
        boolean hot = hotStart;
        hotStart = false;
        return hot;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        hotStart = started++ == 0 && inBackground;
        inBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        inBackground = --started == 0 && !activity.isChangingConfigurations();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
