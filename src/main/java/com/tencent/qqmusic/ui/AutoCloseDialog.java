/*
 * Extends PopListDialog so that its item count comes from itemAdapter, giving 0 while no adapter
 * is set, and drops its activity reference after the base dismissal.
 */
package com.tencent.qqmusic.ui;

import android.app.Activity;

public class AutoCloseDialog extends PopListDialog {
	private Activity ownerActivity;
	
	private static final String TAG = "autoCloseDialog";
	int selectedIndex;
	AutoCloseAdapter itemAdapter;
	
	public AutoCloseDialog(Activity activity) {
		super(activity);
		ownerActivity = activity;
	}

	@Override
	public int getItemCount() {
		return itemAdapter != null ? itemAdapter.getCount() : 0;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		
		ownerActivity = null;
	}

	public abstract interface PopMenuItemListener
	{
	}
}
