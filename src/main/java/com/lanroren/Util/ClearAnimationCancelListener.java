/*
 * Stops any animation running on the given TextView when the dialog this listener is attached to
 * is cancelled.
 */
package com.lanroren.Util;

import android.content.DialogInterface;
import android.widget.TextView;

final class ClearAnimationCancelListener implements DialogInterface.OnCancelListener {
    final TextView view;

    ClearAnimationCancelListener(TextView view) {
        this.view = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        view.clearAnimation();
    }
}
