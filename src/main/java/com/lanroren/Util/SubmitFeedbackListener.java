/*
 * Click handler that submits text typed in a dialog. Non-empty trimmed input dismisses the dialog
 * and goes to AppUtils.sendFlag with the item id and category. Blank or whitespace-only input
 * shows a "Mandatory field" error and leaves the dialog open.
 */
package com.lanroren.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

final class SubmitFeedbackListener implements View.OnClickListener {
	final EditText input;
	final Dialog dialog;
	final String itemId;
	final Context context;
	final String category;

	SubmitFeedbackListener(EditText input, Dialog dialog, String itemId, Context context, String category) {
		this.input = input;
		this.dialog = dialog;
		this.itemId = itemId;
		this.context = context;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
		if (!input.getText().toString().trim().equalsIgnoreCase("")) {
			if (dialog != null) {
				dialog.dismiss();
			}
			AppUtils.sendFlag(itemId, context, input.getText().toString().trim(), category);
		} else {
			input.setError("Mandatory field");
		}

	}
}
