/*
 * Handles a tap on an appnext native ad row: it shows a please-wait toast for three seconds, then
 * reports the click through the ad's Appnext API object.
 */
package com.lanroren.app.adapter;

import android.view.View;

import com.lanroren.Util.AppUtils;
import com.lanroren.app.R;
import com.lanroren.app.model.CustomNativeAd;

class AdClickListener3 implements View.OnClickListener {
    final CustomNativeAd ad;
    final PostListAdapter3 adapter;

    AdClickListener3(PostListAdapter3 adapter, CustomNativeAd ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        AppUtils.showToast(adapter.context, adapter.context.getString(R.string.please_wait_text), 3000);
        ad.getAppnextApi().adClicked(ad.getAppnextAd());
    }
}
