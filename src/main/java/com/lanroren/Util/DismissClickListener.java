/*
 * On a click, this closes the shared AppUtils.dialog, which must be non-null.
 */
package com.lanroren.Util;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        AppUtils.dialog.dismiss();
    }
}
