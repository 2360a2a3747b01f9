package com.tencent.qqmusiccommon.volume;

import android.app.Activity;
import android.view.View;

import com.tencent.qqmusic.ui.PopVolume;

/**
 * Keeps the app's one volume panel. The first show hands a PopVolume over (usePopVolume asks for
 * one while none is held); later shows pass null and reuse it under the new anchor.
 */
public class VolumeController {
	private static VolumeController controller = null;
	private PopVolume volumePanel = null;

	public static synchronized VolumeController getVolumeController() {
		if (controller == null) {
			controller = new VolumeController();
		}
		return controller;
	}

	public boolean usePopVolume() {
		return volumePanel == null;
	}

	public void showVolumePanel(Activity activity, View anchor, PopVolume popVolume) {
		if (popVolume != null) {
			hideVolumePanel();
			volumePanel = popVolume;
		}
		if (volumePanel != null) {
			volumePanel.show(activity, anchor);
		}
	}

	public void hideVolumePanel() {
		if (volumePanel != null) {
			volumePanel.hide();
		}
	}

	public boolean isVolumePanelShowing() {
		return volumePanel != null && volumePanel.isShowing();
	}

	public PopVolume getVolumePanel() {
		return volumePanel;
	}
}
