/*
 * Share tap on a post card: opens the invite screen for the post and the adapter's category,
 * passing true as the last flag.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.model.StoredItem;

class SharePostListener implements View.OnClickListener {

	final StoredItem post;
	final PostListAdapter adapter;

	SharePostListener(PostListAdapter postListAdapter, StoredItem post) {
		this.adapter = postListAdapter;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		AppUtils.openInviteScreen(adapter.context, post, adapter.category, true);
	}

}
