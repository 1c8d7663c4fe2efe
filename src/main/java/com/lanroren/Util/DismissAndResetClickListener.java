/*
 * On a click, this closes the shared AppUtils.dialog and then calls AppUtils.resetAppState with
 * the stored context. AppUtils.dialog must be non-null at that point.
 */
package com.lanroren.Util;

import android.content.Context;
import android.view.View;

final class DismissAndResetClickListener implements View.OnClickListener {
    final Context context;

    DismissAndResetClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.dialog.dismiss();
        AppUtils.resetAppState(context);
    }
}
