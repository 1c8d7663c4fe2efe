package com.lanroren.app;

import android.view.View;

class PrimaryDrawerToggleListener implements View.OnClickListener {

    final HomeScreen screen;

    PrimaryDrawerToggleListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // When drawerListContainer is not open, notificationLayout is first closed if it is open,
        // and then drawerListContainer is opened.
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
