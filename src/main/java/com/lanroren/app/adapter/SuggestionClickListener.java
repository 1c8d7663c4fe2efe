/*
 * Puts the tapped suggestion's title into the search box and moves the cursor to the end of the
 * text. It closes the drop-down last, after the text change that may have reopened it.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.app.model.StoredItem;

class SuggestionClickListener implements View.OnClickListener{
	final StoredItem item;
	final SearchSuggestionAdapter adapter;
	SuggestionClickListener(SearchSuggestionAdapter adapter,StoredItem item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View view) {
		adapter.autoCompleteView.setText(item.getTitle());
		adapter.autoCompleteView.setSelection(adapter.autoCompleteView.getText().length());
		adapter.autoCompleteView.dismissDropDown();
	}
}
