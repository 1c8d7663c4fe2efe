package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.HomeScreen;
import com.lanroren.app.model.StoredItem;

class PostClickListener implements View.OnClickListener {
    final StoredItem post;
    final int position;
    final PostListAdapter3 adapter;

    PostClickListener(PostListAdapter3 adapter, StoredItem post, int position) {
        this.adapter = adapter;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Logs "Home_Data" with source + "_" + id and the title. The adapter's context must be a
        // HomeScreen, or the cast throws ClassCastException.
        AppUtils.trackEvent(adapter.context, "Home_Data", (adapter.source + "_" + post.getId()), post.getTitle());
        ((HomeScreen) adapter.context).startIframeActivity(adapter.context, post, adapter.source, true, position, false);
    }
}
