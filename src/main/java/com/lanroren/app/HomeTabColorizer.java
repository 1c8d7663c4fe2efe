package com.lanroren.app;

import android.support.v4.content.ContextCompat;
import com.lanroren.Util.AdManager;

/**
 * Gives every tab the same colors; indicator lookups also update the viral interstitial flags.
 */
class HomeTabColorizer implements TabColorizer {

    final HomeFragment fragment;

    HomeTabColorizer(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getIndicatorColor(int position) {
        // Runs on every indicator color lookup, not only on page changes. Position 2 is the viral
        // tab. viralInterstitialLoaded is cleared first, so the interstitial runs once each time
        // it is set.
        if (position == 2) {
            CommonUtils.pendingViralInterstitial = true;
            if (CommonUtils.viralInterstitialLoaded) {
                CommonUtils.viralInterstitialLoaded = false;
                AdManager.showFbExitInterstitialB();
            }
        }else{
            CommonUtils.pendingViralInterstitial = false;
        }
        return ContextCompat.getColor(fragment.getActivity(), R.color.tab_strip_color);
    }

    @Override
    public int getDividerColor(int position) {
        return ContextCompat.getColor(fragment.getActivity(), R.color.border_color);
    }
}
