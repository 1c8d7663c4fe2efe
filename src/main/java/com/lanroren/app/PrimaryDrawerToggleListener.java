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
        if (screen.drawerLayout.isDrawerOpen(HomeScreen.drawerListContainer)) {
            screen.drawerLayout.closeDrawer(HomeScreen.drawerListContainer);
        } else {
            if (screen.drawerLayout.isDrawerOpen(screen.notificationLayout)) {
                screen.drawerLayout.closeDrawer(screen.notificationLayout);
            }
            screen.drawerLayout.openDrawer(HomeScreen.drawerListContainer);
        }
    }
}
