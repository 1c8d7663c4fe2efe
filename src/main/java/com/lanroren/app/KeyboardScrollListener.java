/*
 * Checks on each global layout pass of the feedback view whether the soft keyboard looks open, and
 * if so scrolls the fragment's scroll view to the bottom.
 */
package com.lanroren.app;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FeedbackFragment fragment;
    final View rootView;

    KeyboardScrollListener(FeedbackFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        // This is the height hidden below the visible frame. A 2000 px root with a frame bottom of
        // 1200 gives 800, which is above the 300 threshold.
        int keypadHeight = screenHeight - r.bottom;

        // The keyboard is taken as open when it covers more than 15% of the screen
        if (keypadHeight > screenHeight * 0.15) {

            fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }
}
