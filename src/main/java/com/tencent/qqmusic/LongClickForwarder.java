/*
 * Turns a plain tap into a long click on the same view, so the long-click handling runs.
 */
package com.tencent.qqmusic;

import android.view.View;

class LongClickForwarder implements View.OnClickListener {

	final DownloadListAdapter adapter;

	LongClickForwarder(DownloadListAdapter downloadlistadapter) {
		adapter = downloadlistadapter;
	}

	@Override
	public void onClick(View v) {
		v.performLongClick();
	}
}
