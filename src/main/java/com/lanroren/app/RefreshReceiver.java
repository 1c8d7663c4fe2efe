package com.lanroren.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast tells the fragment that the wishlist changed; the intent's contents are never read.
 */
class RefreshReceiver extends BroadcastReceiver {

    final TricksFragment fragment;

    RefreshReceiver(TricksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.onWishlistChanged();
    }
}
