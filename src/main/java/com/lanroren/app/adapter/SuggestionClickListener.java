package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.app.model.StoredItem;

class SuggestionClickListener implements View.OnClickListener{
	final StoredItem item;
	final SearchSuggestionAdapter holder;
	SuggestionClickListener(SearchSuggestionAdapter holder,StoredItem item){
		this.holder = holder;
		this.item = item;
	}
	@Override
	public void onClick(View view) {
		holder.autoCompleteView.setText(item.getTitle());
		// Puts the caret after the chosen title, so typing continues from its end.
		holder.autoCompleteView.setSelection(holder.autoCompleteView.getText().length());
		holder.autoCompleteView.dismissDropDown();
	}
}
