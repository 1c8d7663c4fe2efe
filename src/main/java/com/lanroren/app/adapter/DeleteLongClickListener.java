/*
 * On a long press of a search suggestion row, opens a Remove dialog whose body shows the item's
 * title with the delete image hidden. Ok runs DeleteConfirmListener, which closes the suggestion
 * drop-down and deletes the item through LanroRenDbHelper. Cancel runs CancelDialogListener, which
 * only lets the dialog close. Both listeners reach the item and the adapter through this object.
 */
package com.lanroren.app.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanroren.app.R;
import com.lanroren.app.model.StoredItem;

class DeleteLongClickListener implements View.OnLongClickListener{
	final StoredItem item;
	final SearchSuggestionAdapter adapter;
	DeleteLongClickListener(SearchSuggestionAdapter adapter,StoredItem item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public boolean onLongClick(View v) {
		android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context);
		
		final View view = adapter.inflater.inflate(R.layout.delete_post_video_dialog_layout, null);
		TextView deleteText = (TextView) view.findViewById(R.id.delete_text);
		ImageView deleteImage = (ImageView) view.findViewById(R.id.delete_image);
		deleteImage.setVisibility(View.GONE);
		deleteText.setText(item.getTitle());
		dialog.setTitle("Remove")
		.setView(view)
		.setPositiveButton("Ok", new DeleteConfirmListener(this))
		.setNegativeButton("Cancel", new CancelDialogListener(this))
		.show();
		// Returning true reports the long press as handled, so the row's tap does not fire too.
		return true;
	}
}
