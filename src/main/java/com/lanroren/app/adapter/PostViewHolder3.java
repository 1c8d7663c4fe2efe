/*
 * Holds the views of one post row, found by id once when the holder is built. PostListAdapter3
 * fills the image, title, time and like and share counts on each bind, and attaches click
 * listeners to the layout groups.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanroren.app.R;

public class PostViewHolder3 extends RecyclerView.ViewHolder {

    ImageView logo, heartIcon;
    TextView title, likeCounter, shareText, timeText;
    /**
     * On bind, the logo and title group opens the post, the share icon group opens the invite
     * screen, and the inner like counter group sends a like.
     */
    RelativeLayout likeCounterLayout, mainLayout,  shareIconLayout, timeLayout, logoTitleLayout;
    final PostListAdapter3 adapter;

    public PostViewHolder3(PostListAdapter3 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        logo = (ImageView) itemView.findViewById(R.id.list_item_logo);
        title = (TextView) itemView.findViewById(R.id.title);
        likeCounter = (TextView) itemView.findViewById(R.id.like_counter);
        shareText = (TextView) itemView.findViewById(R.id.share_text);
        likeCounterLayout = (RelativeLayout) itemView.findViewById(R.id.inner_like_counter_layout);
        mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
        shareIconLayout = (RelativeLayout) itemView.findViewById(R.id.share_icon_layout);
        heartIcon = (ImageView) itemView.findViewById(R.id.heart_icon);
        timeLayout = (RelativeLayout) itemView.findViewById(R.id.time_layout);
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        logoTitleLayout = (RelativeLayout) itemView.findViewById(R.id.logo_title_layout);
    }
}
