/*
 * Long-press on a wishlist post: with a network connection it builds a confirmation dialog showing
 * the post title and image, wiring Ok to ConfirmDeleteListener and Cancel to CancelClickListener;
 * without one it shows a no-connection toast.
 */
package com.lanroren.app.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.StoredItem;

class WishlistLongClickListener implements View.OnLongClickListener {

	final StoredItem post;
	final PostListAdapter adapter;
	final int position;

	WishlistLongClickListener(PostListAdapter adapter, StoredItem post,
			int position) {
		this.adapter = adapter;
		this.post = post;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// Show the delete dialog
		if (AppUtils.isNetworkConnected(adapter.context)) {

			AlertDialog.Builder deleteDialog = new AlertDialog.Builder(
					adapter.context);

			// Inflated without a parent; setView places it inside the dialog.
			View dialogView = adapter.inflater.inflate(
					R.layout.delete_post_video_dialog_layout, null);
			TextView deleteText = (TextView) dialogView.findViewById(R.id.delete_text);
			ImageView previewImage = (ImageView) dialogView
					.findViewById(R.id.delete_image);

			deleteText.setText(post.getTitle());

			// Load the summary
			adapter.imageLoader.displayImage(post.getImageUrl(),
					previewImage, adapter.displayOptions,
					adapter.loadingListener);

			deleteDialog.setTitle("Remove from Wishlist").setView(dialogView)
					.setPositiveButton("Ok", new ConfirmDeleteListener(this))
					.setNegativeButton("Cancel", new CancelClickListener(this))
					.show();

		} else {
			AppUtils.showToast(adapter.context, "No Internet Connection", 2000);
		}

		// Returning true consumes the long press, so the click listener on the same layout does
		// not also open the post.
		return true;
	}

}
