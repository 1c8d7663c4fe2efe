/*
 * Click handler for an email prompt. An address that passes AppUtils.isValidEmail dismisses the
 * shared AppUtils.dialog and registers the device with it; otherwise the input shows the
 * incorrect_text error and the dialog stays open.
 */
package com.lanroren.Util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lanroren.app.R;

final class ValidateTextListener implements View.OnClickListener {
	final EditText input;
	final Context context;

	ValidateTextListener(EditText input, Context context) {
		this.input = input;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Validate if text entered is correct
		if (AppUtils.isValidEmail(input.getText().toString())) {
			AppUtils.dialog.dismiss();
			AppUtils.registerDevice(context, input.getText().toString());
		} else {
			input.setError(context.getResources().getString(R.string.incorrect_text));
		}
	}
}
