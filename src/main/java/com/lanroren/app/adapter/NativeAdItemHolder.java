/*
 * Caches the views of one native ad card inflated by PostListAdapter, looking each up once by id
 * so bindAdCard can fill title, icon, cover, call-to-action and sponsored label without further
 * searches.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanroren.app.R;

public class NativeAdItemHolder extends RecyclerView.ViewHolder {
	final PostListAdapter adapter;

	TextView titleText, adChoiceText ;
	ImageView coverImage, iconImage, adChoiceIcon;
	TextView ctaText;
	RelativeLayout container;

	public NativeAdItemHolder(PostListAdapter adapter, View groupView) {
		super(groupView);
		this.adapter = adapter;

		titleText = (TextView) groupView.findViewById(R.id.nativeAdTitle);
		iconImage = (ImageView) groupView.findViewById(R.id.adIcon);
		adChoiceText = (TextView) groupView.findViewById(R.id.adChoiceText);
		adChoiceIcon = (ImageView) groupView
				.findViewById(R.id.nativeAdChoiceIcon);
		coverImage = (ImageView) groupView.findViewById(R.id.adCoverIcon);
		ctaText = (TextView) groupView.findViewById(R.id.adButtonText);
		// The container is the view PostListAdapter registers for ad interaction or gives a click
		// listener.
		container = (RelativeLayout) groupView
				.findViewById(R.id.nativeAdsContainer);

	}
}
