package com.lz.localgameqwzgl.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/** Stack of the live activities, filled by BaseActivity. */
public class AppManager {

    private static AppManager sInstance;

    private final Stack<Activity> mActivityStack = new Stack<>();
    private Context mAppContext;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    /** Called from BaseActivity.onCreate; also keeps the application context for ToastUtils. */
    public void addActivity(Activity activity) {
        Context appContext = activity.getApplicationContext();
        if (appContext != mAppContext) {
            // a new application (one per process; under Robolectric one per test): old entries are dead
            mActivityStack.clear();
            mAppContext = appContext;
        }
        mActivityStack.add(activity);
    }

    /** Called from BaseActivity.onDestroy. */
    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /** The newest live instance of that class, or null. */
    public Activity getActivity(Class<?> cls) {
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** The application context of the activities added, or null before any. */
    public Context getAppContext() {
        return mAppContext;
    }
}
