/*
 * Handles a click on an ad banner. It hides the soft keyboard, finds the banner child for the page
 * now showing, counts the click and then acts on its sourceType. Type 0 opens a protocol page,
 * type 4 opens desc as a URI with ACTION_VIEW, and types 1 and 3 play the song. Any exception is
 * logged and swallowed.
 */
package com.tencent.qqmusic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.qqmusic.ui.ADView;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.upload.UserStatistics;

class NetPageItemClickListener implements View.OnClickListener {

	final OnLineMusicActivity activity;

	NetPageItemClickListener(OnLineMusicActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.searchInput != null) {
			if (activity.inputMethodManager != null && activity.inputMethodManager.isActive()) {
				activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput
						.getWindowToken(), 0);
			}
		}
		
		
		// The view's tag must be the ADView, whose own tag holds the parent element; a tag of
		// another type throws ClassCastException, which the catch logs.
		Object tags = v.getTag();
		if (tags != null) {
			try {
				ADView adView = (ADView) tags;

				NetPageProtocolElement ele = (NetPageProtocolElement) adView
						.getTag();
				if (ele != null && ele.getChildren() != null) {
					NetPageProtocolElement data = (NetPageProtocolElement) ele
							.getChildren().elementAt(
									adView.getCurrentPage());
					if (data != null) {
						// 上报广告图片点击统计
						UserStatistics.getInstance().countAdPic(data.songId);
						if (data.sourceType == 0)// 跳转到另外一个页面
						{
							NetPageManager.getInstance()
									.loadProtocolPage(data);
						} else if (data.sourceType == 4) {
							// A null or empty desc skips the launch instead of parsing an empty
							// URI.
							if (data.desc != null && data.desc.length() > 0) {
								Uri uri = Uri.parse(data.desc);
								Intent intent = new Intent(
										Intent.ACTION_VIEW, uri);
								activity.startActivity(intent);
							}

						} else if (data.sourceType == 1
								|| data.sourceType == 3) {
							activity.playSong(data.toSongInfo(),
									true);
						}

					}
				}
			} catch (Exception e) {
				MusicLog.e("@OL:", e);
			}
		}
	}

}
