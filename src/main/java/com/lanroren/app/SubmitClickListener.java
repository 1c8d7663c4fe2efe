/*
 * Sends the trimmed feedback text from the feedback screen when the entry is non-empty and a
 * userId is stored, then clears the field and hides the keyboard.
 */
package com.lanroren.app;

import android.view.View;
import android.widget.EditText;

import com.lanroren.Util.PrefsUtil;

import static com.lanroren.Util.AppUtils.isNonEmpty;
import static com.lanroren.Util.AppUtils.showToast;
import static com.lanroren.Util.AppUtils.submitFeedback;

class SubmitClickListener implements View.OnClickListener {

    final FeedbackFragment fragment;
    final EditText inputField;

    SubmitClickListener(FeedbackFragment fragment, EditText inputField) {
        this.fragment = fragment;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View v) {
        String feedbackText = inputField.getText().toString().trim();
        if (isNonEmpty(feedbackText)) {
            // Without a stored userId nothing is sent and a server-down toast is shown; the typed
            // text stays in the field.
            if (PrefsUtil.hasKey(fragment.getActivity(), "userId")) {
                submitFeedback(fragment.getActivity(), feedbackText, false);
                inputField.setText("");
                fragment.hideKeyboard(fragment.scrollView);

            } else {
                showToast(fragment.getActivity(), "Server down.Try again later.", 2000);
            }

        } else {
            // Marks the field with an inline error instead of showing a toast.
            inputField.setError("Required field");
        }
    }
}
