package com.lanroren.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import static com.lanroren.Util.AppUtils.registrationChecked;
import static com.lanroren.Util.AppUtils.showAppOfDayIfReady;

/**
 * Acts only if registrationChecked is already true when the broadcast arrives. The context is cast
 * to HomeScreen, and failures are only printed.
 */
final class LaunchResponseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (registrationChecked) {
                showAppOfDayIfReady(context, ((HomeScreen) context).imageOptions, ((HomeScreen)context).backgroundWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
