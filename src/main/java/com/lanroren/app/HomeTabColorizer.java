package com.lanroren.app;

import android.support.v4.content.ContextCompat;
import com.lanroren.Util.AdManager;

/**
 * Gives every tab the same colors; indicator lookups also update the feedback flags.
 */
class HomeTabColorizer implements TabColorizer {

    final HomeFragment fragment;

    HomeTabColorizer(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int i) {
        // Runs on every indicator color lookup, not only on page changes. feedbackShown is cleared
        // first, so the interstitial runs once each time it is set.
        if (i == 2) {
            CommonUtils.pendingFeedbackFlag = true;
            if (CommonUtils.feedbackShown) {
                CommonUtils.feedbackShown = false;
                AdManager.showFbExitInterstitialB();
            }
        }else{
            CommonUtils.pendingFeedbackFlag = false;
        }
        return ContextCompat.getColor(fragment.getActivity(), R.color.tab_strip_color);
    }

    @Override
    public int getDividerColor(int i) {
        return ContextCompat.getColor(fragment.getActivity(), R.color.border_color);
    }
}
