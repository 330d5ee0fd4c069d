package com.renledex.game.game7724.base;

import android.app.Application;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.renledex.game.newfram.jichen.CrashHandler;

/**
 * The app's Application. It keeps the application context for code without one, holds the
 * open status the splash screen fetches, and sets up what the screens expect to be ready: the
 * crash handler and the Facebook SDK that the login and share screens use.
 */
public class Game7724Application extends Application {

    public static Context context;

    /** Whether the full app (games and downloads) is shown; set from api/app/checkstatus. */
    public static boolean isOpen = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        CrashHandler.getInstance().init(context);

        // The app id comes from the manifest (com.facebook.sdk.ApplicationId). Automatic event
        // logging stays off: the login screen reports its own activation.
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.sdkInitialize(context);
    }
}
