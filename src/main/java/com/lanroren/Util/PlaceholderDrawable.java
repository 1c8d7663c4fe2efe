/*
 * Drawable handed to Html before an image has loaded. draw delegates to the image field, which
 * ImageLoadCallback replaces with the loaded bitmap, and draws nothing while image is null.
 */
package com.lanroren.Util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class PlaceholderDrawable extends BitmapDrawable {
	public Drawable image;
	final HtmlImageGetter owner;

	public PlaceholderDrawable(HtmlImageGetter htmlImageGetter, Resources resources, String source) {
		super(resources, source);
		this.owner = htmlImageGetter;
		image = new BitmapDrawable(resources, source);

	}

	@Override
	public void draw(Canvas canvas) {
		if (image != null) {
			image.draw(canvas);
		}
	}

}
