/*
 * Opens SearchActivity only when a network connection is present. Offline, it shows a no-internet
 * toast for 2000 ms instead.
 */
package com.lanroren.app;

import android.content.Intent;
import android.view.View;

import static com.lanroren.Util.AppUtils.isNetworkConnected;
import static com.lanroren.Util.AppUtils.showToast;

class SearchClickListener2 implements View.OnClickListener {

    final HomeScreen screen;

    SearchClickListener2(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (isNetworkConnected(screen)) {
            Intent intent = new Intent(screen, SearchActivity.class);
            screen.startActivity(intent);
        } else {
            showToast(screen, screen.getResources().getString(R.string.no_internet_connection), 2000);
        }
    }
}
