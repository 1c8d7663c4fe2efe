/*
 * Caches the views of one native ad card for PostListAdapter3, using the same view ids as
 * NativeAdItemHolder, so each child is found once when the holder is created rather than on every
 * bind.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanroren.app.R;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
	final PostListAdapter3 adapter;

	TextView titleText, adChoiceText;
	ImageView coverImage, iconImage, adChoiceIcon;
	TextView ctaText;
	RelativeLayout container;

	public NativeAdViewHolder(PostListAdapter3 adapter, View groupView) {
		super(groupView);
		this.adapter = adapter;

		// Every lookup assumes the inflated layout contains these ids; a missing one leaves its
		// field null.
		titleText = (TextView) groupView.findViewById(R.id.nativeAdTitle);
		iconImage = (ImageView) groupView.findViewById(R.id.adIcon);
		adChoiceText = (TextView) groupView.findViewById(R.id.adChoiceText);
		adChoiceIcon = (ImageView) groupView
				.findViewById(R.id.nativeAdChoiceIcon);
		coverImage = (ImageView) groupView.findViewById(R.id.adCoverIcon);
		ctaText = (TextView) groupView.findViewById(R.id.adButtonText);
		container = (RelativeLayout) groupView
				.findViewById(R.id.nativeAdsContainer);

	}
}
