/*
 * Handles the answer to a viral next-page request. A 200 answer is unpacked like the first fetch
 * and passed to AppUtils.updateFeedJson for the stored category, after which onPageLoaded
 * refreshes the adapter and paging state. Exceptions are only printed.
 */
package com.lanroren.app;

import android.os.Bundle;

import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.AppUtils;

import org.json.JSONObject;

class ViralPageCallback implements BundleCallback<String> {

	private final ViralListFragment fragment;
	private final String category;

	ViralPageCallback(ViralListFragment fragment, String category) {

		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public void onBundleResult(Bundle resultData) {

		// Runs before the status check or any parsing, so every answer, failed or not, lets the
		// scroll listener request a page again.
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
