/*
 * Runs a deferred search when the trimmed field text has at least two characters. It passes the
 * untrimmed text and does not replace the shown results.
 */
package com.lanroren.app;

class DelayedSearchRunnable implements Runnable {
    final SearchActivity searchActivity;

    DelayedSearchRunnable(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void run() {
        if (searchActivity.searchInput.getText().toString().trim().length() > 1)
            searchActivity.performSearch(searchActivity.searchInput.getText().toString(), false);
    }
}
