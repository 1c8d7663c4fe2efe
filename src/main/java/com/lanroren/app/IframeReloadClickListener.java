/*
 * Retries loading by calling loadNews again with the activity's current postId and type.
 */
package com.lanroren.app;

import android.view.View;

class IframeReloadClickListener implements View.OnClickListener {

    final IframeActivity activity;

    IframeReloadClickListener(IframeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadNews(activity, activity.postId, activity.type);
    }
}
