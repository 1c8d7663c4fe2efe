/*
 * Wraps a footer row for PostListAdapter2. The footer binds no data, so only the view and the
 * adapter are kept.
 */
package com.lanroren.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder2 extends RecyclerView.ViewHolder{
    final PostListAdapter2 adapter;
    public FooterViewHolder2(PostListAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
