/*
 * Holder for the footer row that PostListAdapter adds after its items; it binds nothing and only
 * keeps the adapter.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {
	final PostListAdapter adapter;

	public FooterViewHolder(PostListAdapter adapter, View groupView) {
		super(groupView);
		this.adapter = adapter;

	}
}
