package com.lanroren.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import static com.lanroren.Util.AppUtils.registrationChecked;
import static com.lanroren.Util.AppUtils.showAppOfDayIfReady;

/**
 * Acts only if registrationChecked is already true when the broadcast arrives, on the HomeScreen
 * that registered it, and failures are only printed.
 */
final class LaunchResponseReceiver extends BroadcastReceiver {
    final HomeScreen screen;

    LaunchResponseReceiver(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (registrationChecked) {
                showAppOfDayIfReady(screen, screen.imageOptions, screen.backgroundWebView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
