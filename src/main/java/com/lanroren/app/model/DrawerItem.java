/*
 * Immutable pair of a title and an icon resource id, set in the constructor and only read
 * afterward.
 */
package com.lanroren.app.model;

/**
 * An entry of the side menu.
 */
public class DrawerItem {
	private final String title;
	private final int iconResId;

	public DrawerItem(String title, int iconResId) {
		this.title = title;
		this.iconResId = iconResId;
	}

	public String getTitle() {
		return title;
	}

	public int getIconResId() {
		return iconResId;
	}
}
