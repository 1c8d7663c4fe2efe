/*
 * Ties HomeScreen to a drawer through ActionBarDrawerToggle and rebuilds the screen's options menu
 * whenever the drawer opens or closes.
 */
package com.lanroren.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerCloseListener extends android.support.v7.app.ActionBarDrawerToggle {

    final HomeScreen screen;

    DrawerCloseListener(HomeScreen screen, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
        this.screen = screen;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        screen.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Opening refreshes the notification list and clears the count before the menu is rebuilt,
        // so the rebuilt menu comes after both.
        screen.loadNotifications();
        screen.clearNotificationCount();
        screen.supportInvalidateOptionsMenu();
    }
}
