/*
 * Records a CUSTOM_SEARCH event with the item's URL through AppUtils, then asks the hosting
 * SearchActivity to open the item. The adapter's context must be a SearchActivity, or the cast
 * throws ClassCastException.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.SearchActivity;
import com.lanroren.app.model.StoredItem;

class SearchClickListener implements View.OnClickListener{
	final StoredItem item;
	final PostListAdapter2 adapter;
	SearchClickListener(PostListAdapter2 adapter,StoredItem item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View view) {
		AppUtils.trackEvent(adapter.context, "CUSTOM_SEARCH", item.getUrl(), "CUSTOM_SEARCH");
		((SearchActivity)adapter.context).openSearchItem(adapter.context,item);
	}
}
