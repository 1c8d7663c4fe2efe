/*
 * Click listener that hides the soft keyboard attached to the given EditText's window, using the
 * InputMethodManager from the stored context; the flags argument 0 requests no special hide
 * behaviour.
 */
package com.lanroren.Util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardListener implements View.OnClickListener {
	final Context context;
	final EditText editText;

	HideKeyboardListener(Context context, EditText editText) {
		this.context = context;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
