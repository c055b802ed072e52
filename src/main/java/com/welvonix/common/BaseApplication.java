package com.welvonix.common;

import android.app.Application;
import android.content.Context;

import com.welvonix.common.interfaces.HCKApplicationInterfaces;

/**
 * Base of the app's Application. It keeps the process-wide context that Toasts and MyPreferences
 * use, and leaves the token refresh (updateToken) to the app, which knows the login data.
 */
public abstract class BaseApplication extends Application implements HCKApplicationInterfaces {

    public static Context application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }
}
