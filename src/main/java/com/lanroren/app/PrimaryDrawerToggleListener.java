package com.lanroren.app;

import android.view.View;

class PrimaryDrawerToggleListener implements View.OnClickListener {

    final HomeScreen screen;

    PrimaryDrawerToggleListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // When j is false for drawerListContainer, notificationLayout first gets i if j holds for
        // it, and then drawerListContainer gets h.
        if (screen.drawerLayout.j(HomeScreen.drawerListContainer)) {
            screen.drawerLayout.i(HomeScreen.drawerListContainer);
        } else {
            if (screen.drawerLayout.j(screen.notificationLayout)) {
                screen.drawerLayout.i(screen.notificationLayout);
            }
            screen.drawerLayout.h(HomeScreen.drawerListContainer);
        }
    }
}
