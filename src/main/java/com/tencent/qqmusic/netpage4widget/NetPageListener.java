/*
 * Receives a request's outcome: a Vector of SongInfo, or the failing state.
 */
package com.tencent.qqmusic.netpage4widget;

import java.util.Vector;

public interface NetPageListener {
	void onLoadSuccess(int resType, Vector elements);
	void onLoadError(int resType, int errCode);
}
