package com.lanroren.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

final class SubmitFeedbackListener implements View.OnClickListener {
	final EditText input;
	final Dialog dialog;
	final String url;
	final Context context;
	final String tag;

	SubmitFeedbackListener(EditText feedbackInput, Dialog dialogFlag, String urlItem, Context ctx, String imageUrl) {
		this.input = feedbackInput;
		this.dialog = dialogFlag;
		this.url = urlItem;
		this.context = ctx;
		this.tag = imageUrl;
	}

	@Override
	public void onClick(View v) {
		if (!input.getText().toString().trim().equalsIgnoreCase("")) {
			if (dialog != null) {
				dialog.dismiss();
			}
			AppUtils.sendFlag(url, context, input.getText().toString().trim(), tag);
		} else {
			input.setError("Mandatory field");
		}

	}
}
