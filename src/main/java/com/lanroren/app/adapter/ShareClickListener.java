/*
 * Broadcasts the item's title to any receiver registered for the action "SEARCH.DATA.RESPONSE".
 * The title travels as an intent extra under CommonUtils.titleKey, and the intent is sent through
 * the adapter's context.
 */
package com.lanroren.app.adapter;

import android.content.Intent;
import android.view.View;

import com.lanroren.app.CommonUtils;
import com.lanroren.app.model.StoredItem;

class ShareClickListener implements View.OnClickListener{
	final StoredItem item;
	final SearchSuggestionAdapter adapter;
	ShareClickListener(SearchSuggestionAdapter adapter,StoredItem item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View view) {
		Intent i = new Intent();
		i.putExtra(CommonUtils.titleKey, item.getTitle());
		i.setAction("SEARCH.DATA.RESPONSE");
		adapter.context.sendBroadcast(i);
	}
}
