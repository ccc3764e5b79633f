package com.lanmetro.base.ui.activity.passcode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the application when it comes to the foreground, when another of its activities comes to
 * the front, and when it goes to the background (for the passcode lock), and which activity is in
 * front. The app counts as in the foreground while any of its activities is started; a stop during
 * a configuration change does not count as going to the background.
 */
public class QBU_ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground(Activity activity);

        void onForegroundActivitySwitch(Activity activity);

        void onBecameBackground();
    }

    private static QBU_ForegroundCallbacks sInstance;
    private static Application sApplication;

    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private int mStartedCount = 0;
    private boolean mChangingConfigurations = false;
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public static synchronized QBU_ForegroundCallbacks init(Application application) {
        if (sInstance == null || sApplication != application) {
            sInstance = new QBU_ForegroundCallbacks();
            sApplication = application;
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public static synchronized QBU_ForegroundCallbacks get() {
        if (sInstance == null) {
            throw new IllegalStateException("QBU_ForegroundCallbacks is not initialised; call init(Application) first");
        }
        return sInstance;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public boolean isForeground() {
        return mStartedCount > 0;
    }

    /**
     * The activity in front, or null while the app is in the background.
     */
    public Activity getForeGroundActivity() {
        return isForeground() ? mCurrentActivity.get() : null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean firstStarted = mStartedCount++ == 0;
        boolean recreated = mChangingConfigurations;
        mChangingConfigurations = false;
        if (firstStarted) {
            // the activity in front, also when it is only recreated for a configuration change
            mCurrentActivity = new WeakReference<>(activity);
        }
        if (firstStarted && !recreated) {
            for (Listener listener : mListeners) {
                listener.onBecameForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mCurrentActivity.get() != activity) {
            mCurrentActivity = new WeakReference<>(activity);
            for (Listener listener : mListeners) {
                listener.onForegroundActivitySwitch(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        mChangingConfigurations = activity.isChangingConfigurations();
        if (mStartedCount == 0 && !mChangingConfigurations) {
            for (Listener listener : mListeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
