/*
 * Reacts to edits in the search field. It shows or hides the search button, may search at once and
 * filters suggestions. After each change it cancels any running request and toggles the delayed
 * action.
 */
package com.lanroren.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity searchActivity;

    SearchTextWatcher(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            Log.e("called", "2 " + s.toString());
            // The search button shows only while there is text. Input that isMultiWord accepts is
            // searched at once without replacing results.
            if (s.length() > 0) {
                searchActivity.searchButton.setVisibility(View.VISIBLE);
                if (searchActivity.isMultiWord(searchActivity.searchInput.getText().toString()))
                    searchActivity.performSearch(searchActivity.searchInput.getText().toString(), false);
            } else {
                searchActivity.searchButton.setVisibility(View.GONE);
            }
            // Suggestions are filtered on every change, including when the field becomes empty.
            searchActivity.filterSuggestions(s);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.e("called", "1");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The running request is cancelled before the delayed action is toggled for the new text.
        searchActivity.cancelSearchRequest();
        searchActivity.toggleDelayedAction();
    }
}
