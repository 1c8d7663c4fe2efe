/*
 * Refreshes the notification count on the HomeScreen given at construction for every broadcast it
 * receives, ignoring the intent. Exceptions are only printed.
 */
package com.lanroren.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeScreenReceiver extends BroadcastReceiver {

    final HomeScreen screen;

    HomeScreenReceiver(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            screen.updateNotificationCount(screen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
