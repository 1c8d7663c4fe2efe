/*
 * Plain holder of one pass row's views, filled once by PassListAdapter.getView and kept in the
 * row's tag for reuse.
 */
package com.lanroren.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PassViewHolder {
	TextView title, description;
	RelativeLayout mainLayout;
	View line1, line2, divider;
	ImageView starIcon;
	final PassListAdapter adapter;

	public PassViewHolder(PassListAdapter adapter) {
		this.adapter = adapter;

	}
}
