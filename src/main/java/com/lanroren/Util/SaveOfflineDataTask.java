/*
 * Replaces one page's cached offline rows in the background. When the item list is non-empty it
 * deletes the page's existing rows, then serializes and stores each StoredItem that has a non-null
 * image URL. CustomNativeAd entries are skipped, so ads are never cached.
 */
package com.lanroren.Util;

import android.content.Context;
import android.os.AsyncTask;

import com.lanroren.app.model.CustomNativeAd;
import com.lanroren.app.model.StoredItem;

import java.util.ArrayList;

public class SaveOfflineDataTask extends AsyncTask {
	LanroRenDbHelper dbHelper;
	Context context;
	ArrayList<Object> items;
	String pageName;
	boolean wishList;

	@Override
	protected Object doInBackground(Object[] params) {
		return saveItemsInBackground();
	}

	public SaveOfflineDataTask(Context pContext, ArrayList<Object> storedItems, String pPageName, boolean isWishList) {
		context = pContext;
		items = storedItems;
		pageName = pPageName;
		wishList = isWishList;
	}

	protected Void saveItemsInBackground(Void... params) {
		try {
			dbHelper = new LanroRenDbHelper(context);
			// A null or empty list leaves the existing cache untouched instead of clearing it.
			if (items != null && items.size() > 0) {
				dbHelper.deleteOfflineData(pageName, wishList);
				for (int i = 0; i < items.size(); i++) {
					if (!(items.get(i) instanceof CustomNativeAd) && ((StoredItem) items.get(i)).getImageUrl() != null) {
						dbHelper.saveOfflineData(StoredItem.serialize(items.get(i)), pageName, wishList);

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
