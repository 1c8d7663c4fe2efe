/*
 * Handles the answer to NewsListFragment's first news request. On status 200 it reads the payload,
 * as gzip text under compressedDtoKey when that key exists and as plain text under newsPayloadKey
 * otherwise. It loads the payload into the shared news list, saves a copy for offline use and
 * binds the adapter. Any other status, or any exception along the way, shows the
 * connection-timeout layout.
 */
package com.lanroren.app;

import android.os.Bundle;
import android.view.View;

import com.lanroren.Util.BundleCallback;
import com.lanroren.Util.AppUtils;
import com.lanroren.Util.SaveOfflineDataTask;

import org.json.JSONObject;

import java.util.ArrayList;

class NewsFetchCallback implements BundleCallback<String> {

	private final NewsListFragment fragment;

	NewsFetchCallback(NewsListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onBundleResult(Bundle resultData) {

		String httpStatus = resultData.getString(CommonUtils.statusCodeKey);

		String json = resultData.getString(CommonUtils.responseBodyKey);

		fragment.progressBar.setVisibility(View.GONE);

		boolean success = httpStatus.equalsIgnoreCase("200");

		if (success) {

			try {

				JSONObject mainObject = new JSONObject(json);

				boolean compressed = mainObject
						.has(CommonUtils.compressedDtoKey);
				String jsonData = compressed ? AppUtils
						.decompressGzip(mainObject
								.getString(CommonUtils.compressedDtoKey))
						: mainObject
								.getString(CommonUtils.newsPayloadKey);

				AppUtils.loadFeedJson(fragment.getActivity(), jsonData,
						"news");
				
				// The copy gives the save task its own snapshot, so later changes to
				// AppUtils.newsItems do not reach it.
				SaveOfflineDataTask task = new SaveOfflineDataTask(fragment.getActivity(),new ArrayList<>(AppUtils.newsItems),"news",false);
				task.execute();

				fragment.bindAdapter();

			} catch (Exception e) {
				fragment.connectionTimeoutLayout.setVisibility(View.VISIBLE);
				e.printStackTrace();
			}

		} else {
			fragment.connectionTimeoutLayout.setVisibility(View.VISIBLE);
		}
	}

}
