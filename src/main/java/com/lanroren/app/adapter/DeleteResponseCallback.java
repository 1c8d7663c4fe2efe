/*
 * Receives the result Bundle of a wishlist DELETE request started by PostListAdapter.deletePost.
 * It closes the progress dialog. On a "200" status it marks the post as no longer liked in the
 * shared category list, drops its row from the adapter and broadcasts a refresh action. On any
 * other status it shows a try-later toast.
 */
package com.lanroren.app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanroren.Util.AppUtils;
import com.lanroren.Util.BundleCallback;
import com.lanroren.app.CommonUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.StoredItem;

/**
 * Only the "news" and "tricks" categories are handled.
 */
class DeleteResponseCallback implements BundleCallback<String> {
	final ProgressDialog progressDialog;
	final String category;
	final PostListAdapter adapter;
	final StoredItem post;
	/**
	 * Adapter row index captured when the card was bound; the row is removed at this index as is.
	 */
	final int position;
	final Context context;

	DeleteResponseCallback(PostListAdapter adapter,
			ProgressDialog progressDialog, String category, StoredItem post,
			int position, Context context) {
		this.adapter = adapter;
		this.progressDialog = progressDialog;
		this.category = category;
		this.post = post;
		this.position = position;
		this.context = context;
	}

	@Override
	public void onBundleResult(Bundle result) {

		// Dismissed first so the dialog closes whatever status comes back.
		progressDialog.dismiss();

		// The status is read as text, so it is compared with the string "200".
		String statusCode = result.getString(CommonUtils.statusCodeKey);

		Intent refreshIntent = null;

		if (statusCode.equalsIgnoreCase("200")) {

			// The shared list is updated by id before this adapter's row is removed by its
			// stored position. Another category with a 200 response changes nothing and sends no
			// broadcast.
			if (this.category.equalsIgnoreCase("news")) {
				adapter.updateWishlistState(AppUtils.wishlistNewsItems,
						post.getId());
				adapter.items.remove(this.position);
				adapter.notifyDataSetChanged();
				refreshIntent = new Intent("WISHLIST.NEWS");
				context.sendBroadcast(refreshIntent);
			} else if (this.category.equalsIgnoreCase("tricks")) {
				adapter.updateWishlistState(AppUtils.wishlistTricksItems,
						post.getId());
				adapter.items.remove(this.position);
				adapter.notifyDataSetChanged();
				refreshIntent = new Intent("WISHLIST.TRICKS");
				context.sendBroadcast(refreshIntent);
			}
		} else {
			AppUtils.showToast(context,
					context.getString(R.string.try_later_text), 2000);
		}

	}

}
