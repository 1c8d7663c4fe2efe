/*
 * Retry button handler that reruns the pass request through RemoveAdsFragment.loadAds with the
 * fragment's attached context.
 */
package com.lanroren.app;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RemoveAdsFragment fragment;

    RetryClickListener(RemoveAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RemoveAdsFragment.loadAds(fragment.context);
    }
}
