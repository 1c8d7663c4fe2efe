/*
 * Finishes a viral pull-to-refresh. Resetting viralLoadTask and stopping the spinner come first,
 * so any answer allows the next refresh. On status 200 the raw body goes to
 * AppUtils.mergeFeedFromJson with trendingDtoKey, the fragment's list, the shared list and the
 * adapter; exceptions are only printed.
 */
package com.lanroren.app;

import android.content.Context;
import android.os.Bundle;

import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.AppUtils;

class ViralRefreshCallback implements BundleCallback<String> {

	private final ViralListFragment fragment;
	private final Context context;

	ViralRefreshCallback(ViralListFragment fragment, Context context) {

		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onBundleResult(Bundle resultData) {

		fragment.viralLoadTask = null;
		fragment.swipeRefresh.setRefreshing(false);
		String httpStatus = resultData.getString(CommonUtils.statusCodeKey);

		String json = resultData.getString(CommonUtils.responseBodyKey);

		boolean success = httpStatus.equalsIgnoreCase("200");

		if (success) {

			try {

				AppUtils.mergeFeedFromJson(context, json,
						CommonUtils.trendingDtoKey,
						fragment.items, AppUtils.viralItems,
						fragment.adapter);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}

}
