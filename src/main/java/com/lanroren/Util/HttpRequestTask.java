/*
 * Runs one HTTP request off the main thread through HttpRequester and passes the resulting Bundle
 * of status code and body to a BundleCallback on the main thread. executeRequest uses the url,
 * method and params given to the constructor and ignores its own varargs.
 */
package com.lanroren.Util;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

public class HttpRequestTask extends AsyncTask {
	HttpRequester httpRequester = new HttpRequester();
	private BundleCallback<String> callback;
	String url, method;
	ContentValues params;
	Context context;

	@Override
	protected Object doInBackground(Object[] args) {
		return executeRequest();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Bundle) result);
	}

	public HttpRequestTask(Context context, BundleCallback<String> callback, String url, String method, ContentValues params) {
		this.callback = callback;
		this.url = url;
		this.method = method;
		this.params = params;
		this.context = context;
	}

	protected Bundle executeRequest(String... params) {
		Bundle result = null;
		try {
			result = httpRequester.sendRequest(context, url, method, this.params);
		} catch (Exception e) {
			Log.e("TAG", "" + e.getMessage());
		}
		// The result stays null when sendRequest throws, so the callback can receive null.
		return result;

	}

	protected void deliverResult(Bundle data) {

		try {
			// Exceptions thrown by the callback, including one from reading a null bundle, are
			// printed and swallowed.
			callback.onBundleResult(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
