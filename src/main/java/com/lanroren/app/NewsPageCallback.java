/*
 * Handles the answer to a news next-page request. On status 200 it unpacks the payload the same
 * way as the first fetch and hands it to AppUtils.updateFeedJson for the stored category. It then
 * lets the fragment refresh its adapter through onPageLoaded; exceptions are only printed.
 */
package com.lanroren.app;

import android.os.Bundle;

import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.AppUtils;

import org.json.JSONObject;

class NewsPageCallback implements BundleCallback<String> {

	private final NewsListFragment fragment;
	private final String category;

	NewsPageCallback(NewsListFragment fragment, String category) {

		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public void onBundleResult(Bundle resultData) {

		// Set first, before anything can throw, so a failed or rejected page still lets the scroll
		// listener ask again.
		fragment.canLoadMore.set(true);

		String httpStatus = resultData.getString(CommonUtils.statusCodeKey);

		String json = resultData.getString(CommonUtils.responseBodyKey);

		boolean success = httpStatus.equalsIgnoreCase("200");

		try {
			if (success) {

				JSONObject mainObject = new JSONObject(json);

				boolean compressed = mainObject
						.has(CommonUtils.compressedDtoKey);
				String jsonData = compressed ? AppUtils
						.decompressGzip(mainObject
								.getString(CommonUtils.compressedDtoKey))
						: mainObject
								.getString(CommonUtils.newsPayloadKey);


				AppUtils.updateFeedJson(fragment.getActivity(),
						jsonData, category);
				fragment.onPageLoaded();

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

}
