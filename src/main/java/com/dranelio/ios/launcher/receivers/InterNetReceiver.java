package com.dranelio.ios.launcher.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import ads.AdHelper;
import common.Logger;

/**
 * Registered by MyApplication for connectivity changes; it reports whether the device is online
 * (ads and the remote configuration load only then, see AdHelper).
 */
public class InterNetReceiver extends BroadcastReceiver {

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("InterNetReceiver connected: " + AdHelper.getInstance(context).isNetworkAvailable(context));
    }
}
