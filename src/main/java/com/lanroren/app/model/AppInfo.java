/*
 * Plain bean for an app's icon, name, package name and launch intent. No setter checks its
 * argument, so null is stored as given.
 */
package com.lanroren.app.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app that a post or an invite can be shared through.
 */
public class AppInfo {
	private Drawable icon;
	/**
	 * Holds the same Intent object the caller passed, so later changes to that object show through
	 * getLaunchIntent.
	 */
	private Intent launchIntent;
	private String name;
	private String packageName;

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Intent getLaunchIntent() {
		return launchIntent;
	}

	public void setLaunchIntent(Intent launchIntent) {
		this.launchIntent = launchIntent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
