/*
 * Supplies rows for a search suggestion drop-down backed by an ArrayAdapter over the same items
 * list. getView reuses each row's SuggestionViewHolder through the view tag, shows the post title
 * and attaches fresh share, click and long-click listeners built with this adapter and the row's
 * post.
 */
package com.lanroren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanroren.app.CustomAutoCompleteView;
import com.lanroren.app.R;
import com.lanroren.app.model.StoredItem;

import java.util.ArrayList;

public class SearchSuggestionAdapter extends ArrayAdapter<Object> {
	/**
	 * Every element must be a StoredItem; getView casts it without a check.
	 */
	ArrayList<Object> items;
	LayoutInflater inflater;
	Context context;
	int layoutId;
	CustomAutoCompleteView autoCompleteView;

	public SearchSuggestionAdapter(Context context, int layoutId, ArrayList<Object> items,
			CustomAutoCompleteView autoCompleteView) {
		super(context, layoutId, items);
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		this.layoutId = layoutId;
		this.autoCompleteView = autoCompleteView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SuggestionViewHolder holder;

		if (convertView == null) {
			holder = new SuggestionViewHolder(this);
			// The layout passed as layoutId must contain searchText and searchIcon views.
			convertView = inflater.inflate(this.layoutId, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.searchText);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.searchIcon);
			convertView.setTag(holder);
		} else {
			holder = (SuggestionViewHolder) convertView.getTag();
		}
		final StoredItem item = (StoredItem) items.get(position);

		holder.titleText.setText(item.getTitle());
		// Listeners are replaced on every bind, so a recycled row acts on its current post, not an
		// earlier one.
		holder.iconImage.setOnClickListener(new ShareClickListener(
				this, item));

		convertView.setOnClickListener(new SuggestionClickListener(this, item));

		convertView.setOnLongClickListener(new DeleteLongClickListener(
				this, item));
		return convertView;

	}

}
