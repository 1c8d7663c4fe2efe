/*
 * Handles the result of a search request made by SearchActivity. It first restores the search
 * controls, then shows the parsed results or the empty text.
 */
package com.lanroren.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

class SearchResponseCallback implements com.lanroren.Util.BundleCallback<String> {
    final SearchActivity searchActivity;
    final Context context;
    final boolean replaceResults;

    /**
     * replaceResults is passed through to showResults unchanged.
     */
    SearchResponseCallback(SearchActivity searchActivity, Context context, boolean replaceResults) {
        this.searchActivity = searchActivity;
        this.context = context;
        this.replaceResults = replaceResults;
    }

    @Override
    public void onBundleResult(Bundle bundle) {
        // The controls are restored and searchTask cleared before the status is checked, so this
        // happens on failure as well as on success.
        searchActivity.searchInput.setEnabled(true);
        searchActivity.searchButton.setEnabled(true);
        searchActivity.progressBar.setVisibility(View.GONE);
        searchActivity.searchTask = null;
        // Removing the watcher before adding it means repeated responses do not stack extra
        // registrations of the same watcher.
        searchActivity.searchInput.removeTextChangedListener(searchActivity.textWatcher);
        searchActivity.searchInput.addTextChangedListener(searchActivity.textWatcher);
        String statusCode = bundle.getString(CommonUtils.statusCodeKey);
        String response = bundle.getString(CommonUtils.responseBodyKey);
        if (statusCode.equalsIgnoreCase("200")) {
            try {
                ArrayList<Object> results = com.lanroren.Util.AppUtils.parseItemList(context, response);
                searchActivity.showResults(results, replaceResults);
            } catch (Exception e) {
                searchActivity.emptyText.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } else {
            // A non-200 status shows the empty text, as a parse failure does.
            searchActivity.emptyText.setVisibility(View.VISIBLE);
        }
    }

}
