/*
 * Toggles the notification drawer of HomeScreen and keeps the main drawer closed while
 * notifications are shown.
 */
package com.lanroren.app;

import android.view.View;

class SecondaryDrawerToggleListener implements View.OnClickListener {

    final HomeScreen screen;

    SecondaryDrawerToggleListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (screen.drawerLayout.isDrawerOpen(screen.notificationLayout)) {
            screen.drawerLayout.closeDrawer(screen.notificationLayout);
        } else {
            // Notifications load before notificationLayout is opened. drawerListContainer is
            // closed afterwards if it is open.
            screen.loadNotifications();
            screen.drawerLayout.openDrawer(screen.notificationLayout);
            if (screen.drawerLayout.isDrawerOpen(HomeScreen.drawerListContainer)) {
                screen.drawerLayout.closeDrawer(HomeScreen.drawerListContainer);
            }
        }
        // Runs in both branches, so the count is cleared whether the drawer is opened or closed.
        screen.clearNotificationCount();
    }
}
