/*
 * Ties HomeScreen to a drawer through ActionBarDrawerToggle, passing the two string resources on
 * to the toggle, and switches the text shown in screen.titleView as the drawer moves. title and
 * originalTitle are read from the screen at each callback, so changes to them show on the next
 * open or close.
 */
package com.lanroren.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerOpenListener extends android.support.v7.app.ActionBarDrawerToggle {

    final HomeScreen screen;

    DrawerOpenListener(HomeScreen screen, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
        this.screen = screen;
    }

    /**
     * onDrawerClosed shows screen.title and onDrawerOpened shows screen.originalTitle; each then
     * rebuilds the options menu.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        screen.titleView.setText(screen.title);
        screen.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        screen.titleView.setText(screen.originalTitle);
        screen.supportInvalidateOptionsMenu();
    }
}
