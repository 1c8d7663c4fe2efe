/*
 * On a click, this closes the shared AppUtils.dialog and does nothing when it is null.
 */
package com.lanroren.Util;

import android.view.View;

final class SafeDismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (AppUtils.dialog != null) AppUtils.dialog.dismiss();
    }
}
