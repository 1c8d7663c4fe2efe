/*
 * Handles a tap on a post's like area. A post not yet liked, with network available, is reported,
 * marked liked and counted up locally, and the list is redrawn; otherwise a toast explains why
 * nothing changed.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.model.StoredItem;

class LikeClickListener implements View.OnClickListener {
    final StoredItem post;
    final PostListAdapter3 adapter;

    LikeClickListener(PostListAdapter3 adapter, StoredItem post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // Like status is text, and only "false" in any case allows a new like, so any other value
        // counts as already liked.
        if (post.getLikeStatus().equalsIgnoreCase("false")) {
            if (AppUtils.isNetworkConnected(adapter.context)) {
                AppUtils.sendLike(post.getId(), adapter.context, adapter.source);
                post.setLikeStatus("true");
                // The like counter is text, so "12" becomes "13". Non-numeric
                // text throws after the report is already sent.
                int count = Integer.parseInt(post.getLikeCounter().trim()) + 1;
                post.setLikeCounter("" + count);
                // Only these three sources redraw the list. The post is the same object as the
                // adapter's item, so the redraw shows the new count and filled heart.
                if (adapter.source.equalsIgnoreCase("news")) adapter.notifyDataSetChanged();
                else if (adapter.source.equalsIgnoreCase("tricks")) adapter.notifyDataSetChanged();
                else if (adapter.source.equalsIgnoreCase("viral")) adapter.notifyDataSetChanged();
                AppUtils.clearWishlistItems();
                AppUtils.showToast(adapter.context, "You liked this post", 2000);
            } else AppUtils.showToast(adapter.context, "No Internet Connection", 1000);
        } else AppUtils.showToast(adapter.context, "You already liked this post", 2000);
    }
}
