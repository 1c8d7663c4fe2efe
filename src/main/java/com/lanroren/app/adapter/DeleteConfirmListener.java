package com.lanroren.app.adapter;

import android.content.DialogInterface;

import com.lanroren.Util.LanroRenDbHelper;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
	final DeleteLongClickListener parent;
	DeleteConfirmListener(DeleteLongClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Closes the suggestion dropdown, then deletes the item through a new LanroRenDbHelper.
		parent.adapter.autoCompleteView.dismissDropDown();
		new LanroRenDbHelper(parent.adapter.context).deleteSearchItem(parent.item);
	}
}
