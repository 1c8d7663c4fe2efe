package com.lanroren.Util;

import android.content.Context;
import android.content.SharedPreferences;

/** Common functions related to storing values in KeyValuePairs */
public class PrefsUtil {

	/**
	 * Get SharedPreferences object of HackingTricksLauncher application
	 *
	 * @param context The application context
	 * @return The SharedPreferences object for the HackingTricksLauncher
	 * application
	 */
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("com.hackingtrickslauncher.app", Context.MODE_PRIVATE);
	}

	/**
	 * Checks if the given application SharedPreferences object has a key with
	 * the given identifier
	 *
	 * @param context The application context
	 * @param key     The identifier for the key
	 * @return <code>true</code> if the SharedPreferences object has the given
	 * key
	 */
	public static boolean hasKey(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.contains(key);
	}

	/**
	 * Remove a key with the given key identifier
	 *
	 * @param context The application context
	 * @param key     The identifier for the key
	 */
	public static void removeKey(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().remove(key).commit();
	}

	/* String Values */

	/**
	 * Sets the String value of a key in the given application
	 * SharedPreferences.
	 *
	 * @param context The application context
	 * @param key     The identifier for the key
	 * @param value   The String value to set to the key identified by
	 *                the given key
	 */
	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * Returns the String value set to the given key
	 *
	 * @param context The application context
	 * @param key     The identifier for the key
	 * @return The String value set to the key identified by the given key, or
	 * <code>null</code> if the preference system does not have a value
	 * set for the given key
	 */
	public static String getString(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getString(key, null);
	}

	/**
	 * Returns the String value set to the given key
	 *
	 * @param context       The application context
	 * @param key           The identifier for the key
	 * @param defaultString The default value to return if the key does not exists
	 * @return The String value set to the key identified by the given key, or
	 * <code>defaultString</code> if the preference system does not have
	 * a value set for the given key
	 */
	public static String getStringOrDefault(Context context, String key, String defaultString) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getString(key, defaultString);
	}

	/* Integer Values */

	/**
	 * Sets the int value of a key in the given application SharedPreferences.
	 *
	 * @param context   The application context
	 * @param key       The identifier for the key
	 * @param value     The int value to set to the key identified by the
	 *                  given key
	 */
	public static void putInt(Context context, String key, int value) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putInt(key, value).commit();
	}

	/**
	 * Returns the int value set to the given key
	 *
	 * @param context The application context
	 * @param key     The identifier for the key
	 * @return The int value set to the key identified by the given key, or 0 if
	 * the preference system does not have a value set for the
	 * given key
	 */
	public static int getInt(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getInt(key, 0);
	}

	/**
	 * Returns the int value set to the given key
	 *
	 * @param context    The application context
	 * @param key        The identifier for the key
	 * @param defaultInt The default int value to return if the key does not exists
	 * @return The int value set to the key identified by the given key, or <code>defaultInt</code> if the
	 * preference system does not have a value set for the given key
	 */
	public static int getIntOrDefault(Context context, String key, int defaultInt) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getInt(key, defaultInt);
	}

	/* Boolean Values */

	/**
	 * Sets the boolean value of a key in the given application
	 * SharedPreferences.
	 *
	 * @param context The application context
	 * @param key     The identifier for the key
	 * @param value   The boolean value to set to the key identified by
	 *                the given key
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = getPrefs(context);
		prefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * Returns the boolean value set to the given key
	 *
	 * @param context The application context
	 * @param key     The identifier for the key
	 * @return The boolean value set to the key identified by the given key, or
	 * <code>false</code> if the preference system does not have a value
	 * set for the given key
	 */
	public static boolean getBoolean(Context context, String key) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getBoolean(key, false);
	}

	/**
	 * Returns the boolean value set to the given key
	 *
	 * @param context         The application context
	 * @param key             The identifier for the key
	 * @param defaultBoolean The default boolean value to return if the key does not exists
	 * @return The boolean value set to the key identified by the given key, or <code>defaultBoolean</code> if the
	 * preference system does not have a value set for the given key
	 */
	public static boolean getBooleanOrDefault(Context context, String key, boolean defaultBoolean) {
		SharedPreferences prefs = getPrefs(context);
		return prefs.getBoolean(key, defaultBoolean);
	}

}
