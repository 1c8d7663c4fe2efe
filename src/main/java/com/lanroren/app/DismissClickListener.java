/*
 * Hides the screen's connection timeout layout and then retries the launch through handleLaunch.
 * Any exception from that call is only printed, and the layout stays hidden.
 */
package com.lanroren.app;

import android.view.View;

import static com.lanroren.Util.AppUtils.handleLaunch;

class DismissClickListener implements View.OnClickListener {

    final HomeScreen screen;

    DismissClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.connectionTimeoutLayout.setVisibility(View.GONE);

        try {
            handleLaunch(screen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
