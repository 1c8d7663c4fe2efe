/*
 * Fades in an image the first time its URL finishes loading, remembering shown URLs in a static
 * list shared by every instance for the life of the process.
 */
package com.lanroren.Util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	public static final List<String> shownImageUrls = Collections.synchronizedList(new LinkedList<String>());
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A failed load with no bitmap neither animates nor records the URL, so a later successful
		// load still fades.
		if(loadedImage!=null){
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !shownImageUrls.contains(imageUri);
			if(firstDisplay){
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				shownImageUrls.add(imageUri);
			}
		}
	}
}
