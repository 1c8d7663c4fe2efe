/*
 * Caches the views of one post card, looked up once by id when PostListAdapter creates the holder,
 * so bindPostCard can set image, title, time, share count and listeners on each bind without
 * searching again.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanroren.app.R;

public class PostViewHolder extends RecyclerView.ViewHolder {
	final PostListAdapter adapter;
	ImageView logo, heartIcon;
	TextView title, likeCounter, shareText, timeText;
	RelativeLayout mainLayout, shareIconLayout, likeCounterLayout,
			timeLayout, logoTitleLayout;

	public PostViewHolder(PostListAdapter adapter, View groupView) {
		super(groupView);
		this.adapter = adapter;
		
		// logo receives the post image; logoTitleLayout carries the open and long-press delete
		// listeners, and shareIconLayout the share listener.
		logo = (ImageView) groupView.findViewById(R.id.list_item_logo);
		title = (TextView) groupView.findViewById(R.id.title);
		likeCounter = (TextView) groupView.findViewById(R.id.like_counter);
		shareText = (TextView) groupView.findViewById(R.id.share_text);
		likeCounterLayout = (RelativeLayout) groupView.findViewById(R.id.inner_like_counter_layout);
		mainLayout = (RelativeLayout) groupView.findViewById(R.id.main_layout);
		shareIconLayout = (RelativeLayout) groupView.findViewById(R.id.share_icon_layout);
		heartIcon= (ImageView) groupView.findViewById(R.id.heart_icon);
		timeLayout= (RelativeLayout) groupView.findViewById(R.id.time_layout);
		timeText=(TextView) groupView.findViewById(R.id.time_text);
		logoTitleLayout= (RelativeLayout) groupView.findViewById(R.id.logo_title_layout);
	}
}
