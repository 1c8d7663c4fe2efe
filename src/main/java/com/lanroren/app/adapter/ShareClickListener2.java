/*
 * Handles a tap on a post's share area by opening the invite screen for that post with the
 * adapter's context and source, passing false.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.model.StoredItem;

class ShareClickListener2 implements View.OnClickListener {
    final StoredItem post;
    final PostListAdapter3 adapter;

    ShareClickListener2(PostListAdapter3 adapter, StoredItem post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openInviteScreen(adapter.context, post, adapter.source, false);
    }
}
