/*
 * Opens a wishlist post when its card is tapped: it records a "Wishlist_Data" tracking event
 * labelled with category, id and title, then asks the adapter's context, which must be a
 * HomeScreen, to start the iframe activity for the post at its bound position.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.HomeScreen;
import com.lanroren.app.model.StoredItem;

class OpenPostListener implements View.OnClickListener {

	final StoredItem post;
	final PostListAdapter adapter;
	final int position;

	OpenPostListener(PostListAdapter adapter, StoredItem post, int position) {
		this.adapter = adapter;
		this.post = post;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AppUtils.trackEvent(adapter.context, "Wishlist_Data", adapter.category
				+ "_" + post.getId(), post.getTitle());
		((HomeScreen) adapter.context).startIframeActivity(adapter.context, post,
				adapter.category, false, position, false);
	}

}
