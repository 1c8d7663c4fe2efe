/*
 * An AutoCompleteTextView whose three constructors only forward to the platform ones and whose
 * filtering ignores the typed text.
 */
package com.lanroren.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteView extends AutoCompleteTextView {

	public CustomAutoCompleteView(Context context) {
		super(context);
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyle){
	    super(context, attrs, defStyle);
	}

	// this is how to disable AutoCompleteTextView filter
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
	    // The adapter's filter always gets an empty constraint instead of the typed text; only
	    // keyCode is passed through.
	    super.performFiltering("", keyCode);
	}
}
