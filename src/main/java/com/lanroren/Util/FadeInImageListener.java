package com.lanroren.Util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInImageListener extends com.a.a.b.f.c {

	/**
	 * Static and shared by every listener, so the animation below runs only on the first
	 * successful load of each URL.
	 */
	public static final List<String> shownImageUrls = Collections.synchronizedList(new LinkedList<String>());
	
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if(loadedImage!=null){
			ImageView imageView = (ImageView) view;
			// contains and add are separate calls, so two loads of one URL at once may both treat
			// it as new.
			boolean firstDisplay = !shownImageUrls.contains(imageUri);
			if(firstDisplay){
				com.a.a.b.c.b_2.a(imageView, 500);
				shownImageUrls.add(imageUri);
			}
		}
	}
}
