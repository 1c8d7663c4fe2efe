/*
 * Forwards every broadcast it receives to NewsFragment.onWishlistChanged without reading the
 * intent. NewsFragment registers it for the "WISHLIST.NEWS" action.
 */
package com.lanroren.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewsReceiver extends BroadcastReceiver {

    final NewsFragment fragment;

    NewsReceiver(NewsFragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        fragment.onWishlistChanged();
    }
}
