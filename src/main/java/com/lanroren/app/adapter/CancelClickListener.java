/*
 * Negative-button handler for the remove-from-wishlist dialog; it does nothing, so pressing Cancel
 * just closes the dialog without deleting.
 */
package com.lanroren.app.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final WishlistLongClickListener parent;

	CancelClickListener(WishlistLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
