/*
 * Handler bound to one MediaWidget. MediaWidget posts its what-5 pending-song messages here and
 * clears them when idle.
 */
package com.tencent.qqmusic.common;

import android.os.Handler;
import android.os.Message;

	class WidgetHandler extends Handler {
		
		final MediaWidget widget;
		
		WidgetHandler(MediaWidget received) {
			widget = received;
		}
		
		@Override
		public void handleMessage(Message msg) {}
	}
