/*
 * Positive-button handler for the remove-from-wishlist dialog: it starts the delete through the
 * adapter with the post, category and list position captured by the long-click listener.
 */
package com.lanroren.app.adapter;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final WishlistLongClickListener parent;

	ConfirmDeleteListener(WishlistLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter
				.deletePost(parent.adapter.context, parent.post,
						parent.adapter.category, parent.position);
	}

}
