/*
 * Leaves the search screen by starting HomeScreen and then finishing SearchActivity, so the search
 * screen is removed rather than kept under the home screen.
 */
package com.lanroren.app;

import android.content.Intent;
import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    HomeClickListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(searchActivity, HomeScreen.class);
        searchActivity.startActivity(intent);
        searchActivity.finish();
    }
}
