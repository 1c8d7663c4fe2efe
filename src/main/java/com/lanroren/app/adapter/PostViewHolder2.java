/*
 * Caches the views of one post row from show_post_list_adapter, found once in the constructor so
 * each bind skips findViewById. PostListAdapter2.bindPostItem fills the title and logo image,
 * hides the time, share and heart parts, and sets the like counter to a fixed label. It puts a
 * SearchClickListener on logoTitleLayout, so only that area opens the item.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanroren.app.R;

public class PostViewHolder2 extends RecyclerView.ViewHolder{

    TextView titleText;
    TextView likeCounterText;
    TextView shareText;
    ImageView logoImage;
    RelativeLayout innerLikeCounterLayout;
    RelativeLayout mainLayout;
    RelativeLayout shareIconLayout;
    ImageView heartIcon;
    RelativeLayout timeLayout;
    TextView timeText;
    RelativeLayout logoTitleLayout;
    final PostListAdapter2 adapter;
    public PostViewHolder2(PostListAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        logoImage = (ImageView) itemView.findViewById(R.id.list_item_logo);
        titleText = (TextView) itemView.findViewById(R.id.title);
        likeCounterText = (TextView) itemView.findViewById(R.id.like_counter);
        shareText = (TextView) itemView.findViewById(R.id.share_text);
        innerLikeCounterLayout = (RelativeLayout) itemView.findViewById(R.id.inner_like_counter_layout);
        mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
        shareIconLayout = (RelativeLayout) itemView.findViewById(R.id.share_icon_layout);
        heartIcon = (ImageView) itemView.findViewById(R.id.heart_icon);
        timeLayout = (RelativeLayout) itemView.findViewById(R.id.time_layout);
        timeText = (TextView) itemView.findViewById(R.id.time_text);
        logoTitleLayout = (RelativeLayout) itemView.findViewById(R.id.logo_title_layout);
    }
}
