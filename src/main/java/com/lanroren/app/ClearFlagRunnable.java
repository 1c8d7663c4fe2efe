/*
 * Clears the exitPending flag on the HomeScreen it was given each time it runs.
 */
package com.lanroren.app;

class ClearFlagRunnable implements Runnable {

    final HomeScreen screen;

    ClearFlagRunnable(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.exitPending = false;
    }
}
