package com.lanroren.app.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanroren.app.R;
import com.lanroren.app.model.StoredItem;

class DeleteLongClickListener implements View.OnLongClickListener{
	final StoredItem item;
	final SearchSuggestionAdapter holder;
	DeleteLongClickListener(SearchSuggestionAdapter holder,StoredItem item){
		this.holder = holder;
		this.item = item;
	}
	@Override
	public boolean onLongClick(View arg0) {
		android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(holder.context);
		
		// The dialog shows only the item's title. The image in the shared delete layout is hidden.
		final View view = holder.inflater.inflate(R.layout.delete_post_video_dialog_layout, null);
		TextView t = (TextView) view.findViewById(R.id.delete_text);
		ImageView iv = (ImageView) view.findViewById(R.id.delete_image);
		iv.setVisibility(View.GONE);
		t.setText(item.getTitle());
		dialog.setTitle("Remove")
		.setView(view)
		.setPositiveButton("Ok", new DeleteConfirmListener(this))
		.setNegativeButton("Cancel", new CancelDialogListener(this))
		.show();
		// Returning true reports the long press as handled, so the row's tap does not fire too.
		return true;
	}
}
