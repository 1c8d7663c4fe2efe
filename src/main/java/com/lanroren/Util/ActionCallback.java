/*
 * Adds to a share count in AppUtils once an HTTP callback bundle reports status "200". The four
 * fields are set at construction and passed unchanged to AppUtils.incrementShareCount. Any
 * exception from that call is printed, not rethrown.
 */
package com.lanroren.Util;

import android.content.Context;
import android.os.Bundle;

import com.lanroren.app.CommonUtils;

final class ActionCallback implements BundleCallback<String> {
    final Context context;
    final String itemId;
    final String category;
    final boolean fromWishlist;

    ActionCallback(Context context, String itemId, String category, boolean fromWishlist) {
        this.context = context;
        this.itemId = itemId;
        this.category = category;
        this.fromWishlist = fromWishlist;
    }

    @Override
    public void onBundleResult(Bundle result) {
        String status = result.getString(CommonUtils.statusCodeKey);
        // The status is compared ignoring case, and any value other than 200 returns without
        // counting.
        if (!status.equalsIgnoreCase("200")) return;
        try {
            AppUtils.incrementShareCount(context, itemId, category, fromWishlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
