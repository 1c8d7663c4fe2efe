/*
 * Holds the views of one native ad row for PostListAdapter2. They are found once in the
 * constructor, so bindNativeAd can fill them without repeated lookups. Depending on the ad's key,
 * adContainer is either handed to the ad object for interaction or given an AdClickListener2, and
 * adChoiceIcon is shown or hidden by that same key. The fields are package-private so the adapter
 * can set them.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanroren.app.R;

public class NativeAdViewHolder2 extends RecyclerView.ViewHolder {

    TextView adTitleText;
    ImageView adIcon;
    TextView adChoiceText;
    ImageView adChoiceIcon;
    ImageView adCoverIcon;
    TextView adButtonText;
    RelativeLayout adContainer;
    final PostListAdapter2 adapter;
    public NativeAdViewHolder2(PostListAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        adTitleText = (TextView) itemView.findViewById(R.id.nativeAdTitle);
        adIcon = (ImageView) itemView.findViewById(R.id.adIcon);
        adChoiceText = (TextView) itemView.findViewById(R.id.adChoiceText);
        adChoiceIcon = (ImageView) itemView.findViewById(R.id.nativeAdChoiceIcon);
        adCoverIcon = (ImageView) itemView.findViewById(R.id.adCoverIcon);
        adButtonText = (TextView)itemView.findViewById(R.id.adButtonText);
        adContainer = (RelativeLayout)itemView.findViewById(R.id.nativeAdsContainer);
    }
}
