/*
 * Loads more search pages as the results list is scrolled to its end, and stops listening once the
 * activity reports no more pages. It writes the scroll counts into SearchActivity's fields and
 * reads hasMore, lastQuery, the layout manager and the adapter from there.
 */
package com.lanroren.app;

import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchActivity searchActivity;

    SearchScrollListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Runs only on downward scrolls. The next page is requested once visibleItemCount plus
        // firstVisibleItem reaches totalItemCount.
        if (dy > 0) {
            searchActivity.visibleItemCount = searchActivity.layoutManager.getChildCount();
            searchActivity.totalItemCount = searchActivity.layoutManager.getItemCount();
            searchActivity.firstVisibleItem = searchActivity.layoutManager.findFirstVisibleItemPosition();
            // Example: 10 visible children starting at position 40 of 50 items gives 50 >= 50, so
            // the end is reached.
            if ((searchActivity.visibleItemCount + searchActivity.firstVisibleItem) >= searchActivity.totalItemCount) {
                if (searchActivity.hasMore) {
                    // The next page is requested for lastQuery with false, so the results are not
                    // replaced.
                    searchActivity.startSearchRequest(searchActivity, searchActivity.lastQuery, false);
                } else {
                    // With no more pages, extraCount is zeroed and the list refreshed. The
                    // listener then detaches itself, so no further page checks run.
                    searchActivity.resultsAdapter.extraCount = 0;
                    searchActivity.resultsAdapter.notifyDataSetChanged();
                    searchActivity.resultsList.removeOnScrollListener(searchActivity.scrollListener);
                }
            }
        }
    }
}
