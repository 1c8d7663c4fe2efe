package com.lanroren.app;

import android.Manifest;
import android.content.DialogInterface;

import com.lanroren.Util.PrefsUtil;

import java.util.List;

import static com.lanroren.Util.AppUtils.openAppSettings;

/**
 * On a dialog click, either requests the permissions again or opens the app settings.
 */
class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    final HomeScreen screen;
    final List permissions;

    PermissionDialogClickListener(HomeScreen screen, List permissions) {
        this.screen = screen;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Until "checkedPermission" is stored, the request always goes out, whatever the rationale
        // flags say; it is stored here, so a later refusal leads to the settings.
        if (!PrefsUtil.hasKey(screen, "checkedPermission")) {
            PrefsUtil.putBoolean(screen, "checkedPermission", true);
            // The request code must match the code checked when results arrive. Every list element
            // must be a String, or toArray throws ArrayStoreException.
            screen.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), screen.PERMISSION_REQUEST_CODE);
        } else {
            if (screen.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE) || screen.shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                screen.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), screen.PERMISSION_REQUEST_CODE);
            } else {
                // Permissions were permanently denied: send the user to the app settings
                openAppSettings(screen);
                // Marks the permission check as not done before the progress dialog is dismissed.
                screen.permissionsChecked.set(false);

                if (screen.progressDialog != null && screen.progressDialog.isShowing()) {
                    screen.progressDialog.dismiss();
                }
            }
        }

    }

}
