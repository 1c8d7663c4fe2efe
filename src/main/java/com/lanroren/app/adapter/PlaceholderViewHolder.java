/*
 * Holder for a placeholder row in PostListAdapter3; it binds nothing and only keeps the adapter
 * reference.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
	final PostListAdapter3 adapter;

	public PlaceholderViewHolder(PostListAdapter3 adapter, View groupView) {
		super(groupView);
		this.adapter = adapter;

	}
}
