package com.belronor.android.framework.app;

import android.app.Application;
import android.content.Context;

/**
 * The weather app's Application class, as the manifest names it.
 */
public class WSIApp extends Application {

    /**
     * The WSIApp that the given context belongs to.
     */
    public static WSIApp from(Context context) {
        return (WSIApp) context.getApplicationContext();
    }

    /**
     * The named system service, or null where the system can't supply it.
     */
    public Object getSafeService(String name) {
        try {
            return getSystemService(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
