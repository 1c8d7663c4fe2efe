/*
 * Search button handler that searches the field's current, untrimmed text and asks performSearch
 * to replace the shown results.
 */
package com.lanroren.app;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchActivity searchActivity;

    SearchClickListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(View v) {
        searchActivity.performSearch(searchActivity.searchInput.getText().toString(), true);
    }
}
