package com.lanroren.app;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eq;

class SearchScrollListener extends eq {
    final SearchActivity searchActivity;

    SearchScrollListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);
    }


    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        super.a(recyclerView, dx, dy);
        // Runs only on downward scrolls. The next page is requested once spareCounterS plus
        // spareCounterR reaches spareCounterT.
        if (dy > 0) {
            searchActivity.spareCounterS = searchActivity.layoutManager.o();
            searchActivity.spareCounterT = searchActivity.layoutManager.w();
            searchActivity.spareCounterR = searchActivity.layoutManager.h();
            if ((searchActivity.spareCounterS + searchActivity.spareCounterR) >= searchActivity.spareCounterT) {
                if (searchActivity.hasMore) {
                    searchActivity.startSearchRequest(searchActivity, searchActivity.lastQuery, false);
                } else {
                    searchActivity.resultsAdapter.page = 0;
                    searchActivity.resultsAdapter.reset();
                    searchActivity.resultsList.b(searchActivity.scrollListener);
                }
            }
        }
    }
}
