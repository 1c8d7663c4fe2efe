/*
 * Handles a tap on an Appnext native ad by showing the please-wait toast and reporting the click
 * through the AppnextAPI stored with the ad; AdUtils.bindAdViews attaches it to the Appnext ad
 * view.
 */
package com.lanroren.Util;

import android.content.Context;
import android.view.View;

import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;

/**Click listener for Appnext ads.
 */

final class AdClickListener implements View.OnClickListener {
    final Context context;

    final CustomNativeAd adItem;

    AdClickListener(Context context, CustomNativeAd item) {
        this.context = context;
        this.adItem = item;
    }


    @Override
    public void onClick(View v) {
        AppUtils.showToast(context, context.getString(R.string.please_wait_text), 3000);
        adItem.getAppnextApi().adClicked(adItem.getAppnextAd());
    }
}
