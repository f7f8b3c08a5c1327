/*
 * Registers itself for connectivity-change broadcasts and runs the stored callback on each one,
 * using the isRegistered flag so that repeated register or unregister calls do nothing extra.
 */
package com.belronor.android.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Runs a callback whenever the connectivity state changes.
 */
public class WifiStateReceiver extends BroadcastReceiver {

    private Runnable runnable = null;
    private boolean isRegistered = false;

    /**
     * The callback is replaced on every call, even when already registered, so a second call swaps
     * the callback without registering twice.
     */
    public void register(Context context, Runnable runnable){
        this.runnable = runnable;
        if (isRegistered){
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, intentFilter);
        isRegistered = true;
    }

    public void unregister(Context context){
        if (!isRegistered){
            return;
        }
        isRegistered = false;
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        // Does nothing while no callback is set.
        if (runnable != null){
            runnable.run();
        }
    }
}
