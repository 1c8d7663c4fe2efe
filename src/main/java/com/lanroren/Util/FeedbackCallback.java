package com.lanroren.Util;

import android.content.Context;
import android.os.Bundle;

import com.lanroren.app.CommonUtils;

final class FeedbackCallback implements BundleCallback<String> {
	final Context context;
	final String value;

	FeedbackCallback(Context ctx, String string) {
		this.context = ctx;
		value = string;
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
