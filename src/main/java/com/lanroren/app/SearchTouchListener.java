/*
 * Hides the keyboard on every touch of the watched view. Returning false leaves the touch
 * unconsumed, so the view still receives it.
 */
package com.lanroren.app;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity searchActivity;

    SearchTouchListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SearchActivity.hideKeyboard(searchActivity);
        return false;
    }
}
