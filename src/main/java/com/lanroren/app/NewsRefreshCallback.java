/*
 * Finishes a news pull-to-refresh. Clearing newsLoadTask and stopping the spinner happen before
 * the status check, so every answer allows the next refresh. On status 200 the raw body, not an
 * unpacked payload, goes to AppUtils.mergeFeedFromJson with newsDtoKey, both lists and the
 * adapter; exceptions are only printed.
 */
package com.lanroren.app;

import android.content.Context;
import android.os.Bundle;

import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.AppUtils;

class NewsRefreshCallback implements BundleCallback<String> {

	private final NewsListFragment fragment;
	private final Context context;

	NewsRefreshCallback(NewsListFragment fragment, Context context) {

		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onBundleResult(Bundle resultData) {


		fragment.newsLoadTask = null;
		fragment.swipeRefresh.setRefreshing(false);
		String httpStatus = resultData.getString(CommonUtils.statusCodeKey);

		String json = resultData.getString(CommonUtils.responseBodyKey);

		boolean success = httpStatus.equalsIgnoreCase("200");

		if (success) {

			try {

				AppUtils.mergeFeedFromJson(context, json,
						CommonUtils.newsDtoKey,
						fragment.items, AppUtils.newsItems,
						fragment.adapter);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

	}
}
