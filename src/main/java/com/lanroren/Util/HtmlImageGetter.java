/*
 * Supplies drawables for img tags when HTML is rendered into a TextView. getDrawable returns a
 * PlaceholderDrawable at once and starts an asynchronous load through the shared ImageLoader.
 * ImageLoadCallback later sizes the bitmap with computeImageSize and swaps it into that
 * placeholder.
 */
package com.lanroren.Util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HtmlImageGetter implements Html.ImageGetter {

	Context context;
	TextView textView;

	public HtmlImageGetter(View textV, Context ctx) {
		this.context = ctx;
		this.textView = (TextView) textV;
	}

	@Override
	public Drawable getDrawable(String source) {
		PlaceholderDrawable placeholder = new PlaceholderDrawable(this, context.getResources(), source);

		ImageLoader.getInstance().loadImage(source, new ImageLoadCallback(this, placeholder, context));

		return placeholder;
	}

	public ArrayList<Integer> computeImageSize(Context context, float displayWidth, float imageWidth, float imageHeight) {
		int bucket = AppUtils.getDensityBucket(context);

		// Density buckets above 3 use a threshold of one third, the others one half. For example,
		// with factor 0.5 and a 1080-wide view, a 400x300 image (ratio 0.37) becomes 800x600, a
		// 700-wide image keeps 700, and a 1600x800 image becomes 1080x540. The returned list holds
		// width then height.
		float factor = ((bucket > 3) ? 0.33333334f : 0.5f);
		// Images narrower than the view are doubled or kept at their own width, wider ones are
		// scaled down to the view; the aspect ratio stays
		if (imageWidth < displayWidth) {
			if (imageWidth / displayWidth <= factor) {
				displayWidth = imageWidth + imageWidth;
				imageHeight += imageHeight;
			} else {
				displayWidth = imageWidth;
			}
		} else {
			imageHeight = imageHeight * displayWidth / imageWidth;
		}
		ArrayList<Integer> scaledDim = new ArrayList<Integer>();
		scaledDim.add((int) displayWidth);
		scaledDim.add((int) imageHeight);

		return scaledDim;
	}

}
