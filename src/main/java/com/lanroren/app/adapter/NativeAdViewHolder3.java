/*
 * Holds the views of one native ad row, found by id once when the holder is built, so a binder can
 * fill the title, icon, cover, sponsored label and call-to-action text without searching the
 * layout again.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanroren.app.R;

public class NativeAdViewHolder3 extends RecyclerView.ViewHolder {

    TextView title;
    ImageView icon;
    TextView choiceText;
    ImageView choiceIcon;
    ImageView coverIcon;
    TextView buttonText;
    RelativeLayout container;
    /**
     * Set at construction; this holder belongs to a NotificationAdapter, while the post list's
     * holders belong to PostListAdapter3.
     */
    final NotificationAdapter adapter;

    public NativeAdViewHolder3(NotificationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        title = (TextView) itemView.findViewById(R.id.nativeAdTitle);
        icon = (ImageView) itemView.findViewById(R.id.adIcon);
        choiceText = (TextView) itemView.findViewById(R.id.adChoiceText);
        choiceIcon = (ImageView) itemView.findViewById(R.id.nativeAdChoiceIcon);
        coverIcon = (ImageView) itemView.findViewById(R.id.adCoverIcon);
        buttonText = (TextView) itemView.findViewById(R.id.adButtonText);
        container = (RelativeLayout)itemView.findViewById(R.id.nativeAdsContainer);
    }

}
