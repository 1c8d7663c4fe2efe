/*
 * Handles the result of a feedback request: a status other than "200" keeps the feedback text
 * under prefsFeedbackValue, and a "200" removes that key, so a failed submission stays stored
 * until a later one succeeds.
 */
package com.lanroren.Util;

import android.content.Context;
import android.os.Bundle;

import com.lanroren.app.CommonUtils;

final class FeedbackCallback implements BundleCallback<String> {
	final Context context;
	final String value;

	FeedbackCallback(Context context, String value) {
		this.context = context;
		this.value = value;
	}

	@Override
	public void onBundleResult(Bundle bundle) {
		if (!bundle.getString(CommonUtils.statusCodeKey).equalsIgnoreCase("200")) {
			PrefsUtil.putString(context, "prefsFeedbackValue", value);
		} else {
			PrefsUtil.removeKey(context, "prefsFeedbackValue");
		}
	}
}
