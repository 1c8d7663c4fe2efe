package com.lanroren.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchReceiver extends BroadcastReceiver {
    final SearchActivity searchActivity;

    SearchReceiver(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    /**
     * The title extra becomes a new search on the screen that registered the receiver, and replaces
     * the results.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        SearchActivity.hideKeyboard(searchActivity);
        searchActivity.performSearch(intent.getStringExtra(CommonUtils.titleKey), true);
    }
}
