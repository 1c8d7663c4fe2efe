/*
 * Manages the app's SQLite database, named lanroRen, with the tables notifications, offlineData,
 * offlineWishListData and search_list. offlineData and offlineWishListData share one schema and
 * are chosen by an isWishList flag; their rows hold a serialized StoredItem blob with a page name.
 * The write methods open the writable database and close it when done, while the read methods
 * close only their cursor.
 */
package com.lanroren.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanroren.app.model.NotificationRecord;
import com.lanroren.app.model.StoredItem;

import java.util.ArrayList;
import java.util.List;

public class LanroRenDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases the next
	 * time one is opened.
	 */
	private static int dbVersion=10;

	/**
	 * Unlike the other three statements this has no IF NOT EXISTS, so it runs only from onCreate,
	 * on a database without tables.
	 */
	String createNotificationsTable = "CREATE TABLE notifications(" + "id INTEGER PRIMARY KEY," + "message TEXT," + "time TEXT,"
			+ "url TEXT," + "newsId TEXT," + "type TEXT" + ")";

	/**
	 * offlineDataDto is declared TEXT, yet saveOfflineData stores a byte array in it and
	 * getOfflineData reads it back with getBlob.
	 */
	String createOfflineDataTable = "CREATE TABLE  IF NOT EXISTS offlineData(" + "id INTEGER PRIMARY KEY,"
			+ "offlineDataDto TEXT," + "pageName TEXT" + ")";

	String createOfflineWishListTable = "CREATE TABLE  IF NOT EXISTS offlineWishListData(" + "id INTEGER PRIMARY KEY,"
			+ "offlineDataDto TEXT," + "pageName TEXT" + ")";

	String createSearchListTable = "CREATE TABLE  IF NOT EXISTS search_list(" + "id INTEGER PRIMARY KEY,title TEXT" + ")";

	/**
	 * CUSTOM CONSTRUCTOR OF THE DBHELPER, ALONG WITH DATABASE NAME AND
	 * DATABASE VERSION
	 */
	public LanroRenDbHelper(Context pContext) {
		super(pContext, "lanroRen", null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createNotificationsTable);
		db.execSQL(createOfflineDataTable);
		db.execSQL(createOfflineWishListTable);
		db.execSQL(createSearchListTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int pOldVersion, int pNewVersion) {
		
        // An upgrade drops and recreates both offline caches, discarding their rows, while
        // notifications and search_list keep theirs; search_list is created only if missing, which
        // covers databases that lack it.
        db.execSQL("DROP TABLE IF EXISTS offlineData");
		db.execSQL("DROP TABLE IF EXISTS offlineWishListData");
		db.execSQL(createOfflineDataTable);
		db.execSQL(createOfflineWishListTable);
		db.execSQL(createSearchListTable);
	}

	/**
	 * Save offline data to limit data usage
	 */
	public void saveOfflineData(byte[] pOfflineDataDto, String pPageName, boolean isWishList) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("offlineDataDto", pOfflineDataDto);
		values.put("pageName", pPageName);
		// Inserts only append. SaveOfflineDataTask deletes a page's rows first so that the page is
		// not stored twice.
		if (isWishList) {
			db.insert("offlineWishListData", null, values);
		} else {
			db.insert("offlineData", null, values);
		}
		db.close();
	}

	/**
	 * Get offline data to save data usage
	 */
	public ArrayList<Object> getOfflineData(String pPageName, boolean isWishList) {
		ArrayList<Object> offlineData = new ArrayList<Object>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = null;
		if (isWishList) {
			// String.valueOf turns a null page name into the text "null", which does not match
			// rows saved with a null name.
			cursor = db.query("offlineWishListData", null, "pageName=?", new String[] { String.valueOf(pPageName) }, null, null, null,
					null);
		} else {
			cursor = db.query("offlineData", null, "pageName=?", new String[] { String.valueOf(pPageName) }, null, null, null, null);
		}
		// Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
		if (cursor.moveToFirst()) {
			do {
				// A row whose blob fails to deserialize is skipped with a printed stack trace, so
				// the list can be shorter than the row count.
				try {
					// Create a StoredItem
					Object item = StoredItem.deserialize(cursor.getBlob(cursor.getColumnIndex("offlineDataDto")));
					offlineData.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		return offlineData;
	}

	/**
	 * Delete offline data
	 */
	public void deleteOfflineData(String pPageName, boolean isWishList) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (isWishList) {
			db.delete("offlineWishListData", "pageName=?", new String[] { pPageName });
		} else {
			db.delete("offlineData", "pageName=?", new String[] { pPageName });
		}
		db.close();
	}

	/**
	 * Save notification data to display in notification page
	 */
	public void saveNotification(NotificationRecord notificationRecord) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("message", notificationRecord.getMessage());
		// The record's timestamp goes into the time column as text.
		values.put("time", notificationRecord.getTimestamp());
		values.put("url", notificationRecord.getUrl());
		values.put("newsId", notificationRecord.getNewsId());
		values.put("type",  notificationRecord.getType());
		db.insert("notifications", null, values);
		db.close();
	}

	/**
	 * Fetch all the notifications saved in application
	 */
	public List<NotificationRecord> getNotifications() {
		List<NotificationRecord> storedNotifications = new ArrayList<NotificationRecord>();
		String selectQuery = "SELECT  * FROM notifications";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				NotificationRecord notification = new NotificationRecord();
				// Columns are read by position in the CREATE TABLE order of id, message, time,
				// url, newsId and type, so reordering that definition would shift every field.
				notification.setId(Integer.parseInt(cursor.getString(0)));
				notification.setMessage(cursor.getString(1));
				notification.setTimestamp(cursor.getString(2));
				notification.setUrl(cursor.getString(3));
				notification.setNewsId(cursor.getString(4));
				notification.setType(cursor.getString(5));
				storedNotifications.add(notification);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return storedNotifications;
	}

	/**
	 * Delete a particular notification
	 */
	public void deleteNotification(NotificationRecord notificationRecord) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletion matches the primary key, which getNotifications copies into each record with
		// setId.
		db.delete("notifications", "id = ?", new String[] { String.valueOf(notificationRecord.getId()) });
		db.close();
	}

	/**
	 * Get saved search list
	 */
	public ArrayList<Object> getSearchList() {
		ArrayList<Object> searchDataList = new ArrayList<Object>();
		String selectQuery = "SELECT  * FROM search_list";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				StoredItem item = new StoredItem();
				// Unlike getNotifications, columns here are looked up by name, so column order
				// does not matter.
				item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
				item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				searchDataList.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return searchDataList;
	}

	/**
	 * Save search item
	 */
	public void saveSearchItem(Object searchItem) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The cast accepts only StoredItem; any other object throws ClassCastException. Only the
		// title is stored, and the id comes from the INTEGER PRIMARY KEY.
		values.put("title", ((StoredItem) searchItem).getTitle());
		db.insert("search_list", null, values);
		db.close();
	}

	/**
	 * Delete search item
	 */
	public void deleteSearchItem(StoredItem item) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("search_list", "id = ?", new String[] { String.valueOf(item.getId()) });
		db.close();
	}
	
	public boolean hasSearchItem(String item) {
		SQLiteDatabase db = this.getWritableDatabase();
		// This is an exact, case-sensitive title match. The table has no unique constraint, so
		// this check is the only guard against duplicate titles.
		Cursor cursor = db.rawQuery("Select * from search_list where title = ?", new String[] { String.valueOf(item) });
		boolean exists = (cursor.getCount() > 0);
		cursor.close();
		return exists;
	}

}
