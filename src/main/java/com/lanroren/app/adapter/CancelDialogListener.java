package com.lanroren.app.adapter;

import android.content.DialogInterface;

/**
 * Negative button of the remove dialog built in DeleteLongClickListener.
 */
class CancelDialogListener implements DialogInterface.OnClickListener{
	final DeleteLongClickListener parent;
	CancelDialogListener(DeleteLongClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing to do, the dialog just closes
	}
}
