// Stand-in for CocosPlayTiny of the CocosPlay SDK (com.chukong.cocosplay.tiny), which no registry
// here serves. getActivity() answers the activity now in front; CocosPlayTinyInitProvider starts
// the tracking when the app process starts.
package com.chukong.cocosplay.tiny;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class CocosPlayTiny {

    private static WeakReference<Activity> current = new WeakReference<>(null);

    private CocosPlayTiny() {
    }

    /** The activity last resumed (or created), or null when none is alive. */
    public static Activity getActivity() {
        return current.get();
    }

    static void track(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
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
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }
        });
    }
}
