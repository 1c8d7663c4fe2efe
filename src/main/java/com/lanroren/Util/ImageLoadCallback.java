/*
 * Finishes an HtmlImageGetter image load. When ImageLoader delivers the bitmap, it computes the
 * display size from the TextView's current width and centres that box horizontally. It then
 * installs the bitmap as the placeholder's image and resets the text so the TextView lays the
 * image out again.
 */
package com.lanroren.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

class ImageLoadCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final HtmlImageGetter owner;
	PlaceholderDrawable placeholder;
	Context context;

	public ImageLoadCallback(HtmlImageGetter htmlImageGetter, PlaceholderDrawable placeholderDrawable, Context ctx) {
		this.owner = htmlImageGetter;
		this.placeholder = placeholderDrawable;
		this.context = ctx;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// get the new drawable of the image
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		ArrayList<Integer> scaledSize = owner.computeImageSize(context, owner.textView.getWidth(), imgWidth, imgHeight);
		int scaleWidth = scaledSize.get(0);
		int scaleHeight = scaledSize.get(1);

		Drawable result = new BitmapDrawable(context.getResources(), bitmap);
		// Left edge is (viewWidth - scaledWidth) / 2; for example, a 1080-wide view and an
		// 800-wide image give bounds 140 to 940, with top 0 and bottom at the scaled height.
		result.setBounds((owner.textView.getWidth() - scaleWidth) / 2, 0, ((owner.textView.getWidth() - scaleWidth) / 2) + scaleWidth, scaleHeight);

		// The placeholder gets the same bounds because it is the drawable the TextView holds and
		// measures; the bitmap drawable only paints inside it.
		placeholder.setBounds((owner.textView.getWidth() - scaleWidth) / 2, 0, ((owner.textView.getWidth() - scaleWidth) / 2) + scaleWidth, scaleHeight);
		// set the new image into drawable
		placeholder.image = result;
		// recalculate image position and load
		owner.textView.invalidate();
		// set text again
		owner.textView.setText(owner.textView.getText());

	}

}
