package com.lanroren.app.adapter;

import android.content.DialogInterface;

import com.lanroren.Util.LanroRenDbHelper;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
	final DeleteLongClickListener parent;
	DeleteConfirmListener(DeleteLongClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Closes the suggestion dropdown, then deletes the item through a new LanroRenDbHelper.
		parent.holder.autoCompleteView.dismissDropDown();
		new LanroRenDbHelper(parent.holder.context).deleteSearchItem(parent.item);
	}
}
