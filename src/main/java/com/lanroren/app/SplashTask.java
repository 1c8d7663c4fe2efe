/*
 * Timer task, run on the Timer's thread, that starts HomeScreen from MainActivity and then
 * finishes MainActivity. It stores the launch intent in the activity's intent field.
 */
package com.lanroren.app;

import android.content.Intent;

import java.util.TimerTask;

class SplashTask extends TimerTask {
    final MainActivity mainActivity;

    SplashTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.intent = new Intent(mainActivity, HomeScreen.class);
        mainActivity.startActivity(mainActivity.intent);
        mainActivity.finish();
    }
}
