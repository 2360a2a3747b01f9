/*
 * Process-wide coordinator for auto-close that shows an item list dialog and an exit confirmation.
 * It hands itself to the AutoCloseTimeListener, CancelClickListener and ExitConfirmListener it
 * builds, and it keeps the selected index and callback between those calls.
 */
package com.tencent.qqmusic.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.tencent.qqmusic.MusicDialogFragment;
import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.autoclose.AutoCloseListener;
import com.tencent.qqmusiccommon.autoclose.AutoCloseManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;

public class AutoCloseItemManager {
	int selectedIndex = -1;
	AutoCloseListener closeListener;
	
	private static final String TAG = "AutoCloseItemManager";
	
	private QQMusicDialog closeDialog;
	
	private static AutoCloseItemManager mInstance;
	
	/**
	 * Created lazily under the class lock; programStart clears it, so the next call builds a fresh
	 * manager.
	 */
	public static synchronized AutoCloseItemManager getInstance() {
		if (mInstance == null) {
			mInstance = new AutoCloseItemManager();
		}
		return mInstance;
	}
	
	private AutoCloseItemManager() {
		
	}
	
	public static void programStart() {
		mInstance = null;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	/**
	 * -1 means nothing is selected and yields null; otherwise the name is read from a string
	 * resource array at that index.
	 */
	public String getSelectedItemName() {
		return selectedIndex < 0 ? null
				: Resource.getStringArray(2131165185)[selectedIndex];
	}

	public void showCloseDialog(Activity activity) {
		try {
			MusicDialogFragment
					.buildDialog(activity, 2131493106, 2131493107,
							2131492878, new ExitConfirmListener(this)).show();
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		}
	}

	/**
	 * Dismissal errors are logged, so the index reset and timer cancellation below still run.
	 */
	public void cancelCloseTimer() {
		try {
			if (closeDialog != null) {
				closeDialog.dismiss();
			}
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		}
		
		selectedIndex = -1;
		AutoCloseManager.getInstance().cancelTimer();
	}
	
	public void showItemsDialog(Activity activity,
			AutoCloseListener listener) {
		this.closeListener = listener;
		
		new AlertDialog.Builder(activity)
				.setTitle(2131493102)
				.setItems(activity.getResources().getStringArray(2131165184), new AutoCloseTimeListener(this, activity))
				.setNegativeButton(2131492879,
						new CancelClickListener(this))
				.create().show();
	}
}
