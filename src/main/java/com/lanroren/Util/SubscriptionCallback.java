/*
 * Handles the server's answer to a subscription purchase report; the context must be a HomeScreen,
 * since both casts assume it. It first sets paywallPending, then on status "200" clears the four
 * stored in-app keys, toasts success and hides advertisementPanel. Any other status shows a queued
 * message and keeps the keys.
 */
package com.lanroren.Util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanroren.app.CommonUtils;
import com.lanroren.app.HomeScreen;

final class SubscriptionCallback implements BundleCallback<String> {
	final Context context;

	SubscriptionCallback(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void onBundleResult(Bundle bundle) {
		((HomeScreen) context).paywallPending.set(true);
		if (bundle.getString(CommonUtils.statusCodeKey).equalsIgnoreCase("200")) {
			PrefsUtil.removeKey(context, "inAppId");
			PrefsUtil.removeKey(context, "inAppProductId");
			PrefsUtil.removeKey(context, "inAppTrasactionId");
			PrefsUtil.removeKey(context, "inAppJson");
			AppUtils.showToast(context, "Subscription purchased", 2000);
			((HomeScreen) context).advertisementPanel.setVisibility(View.GONE);
		} else {
			AppUtils.showToast(context, "Your request for subscription is in queue." + "Please check Remove ads section for updates.", 5000);
		}
	}
}
