/*
 * Closes dialog 2 of the held AccountInfoSummary whenever any button of the dialog it listens to
 * is pressed.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class AccountDialogClickListener implements DialogInterface.OnClickListener {
	final AccountInfoSummary summary;
	AccountDialogClickListener(AccountInfoSummary summary){
		this.summary = summary;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		summary.dismissDialog(2) ;
	}

}
