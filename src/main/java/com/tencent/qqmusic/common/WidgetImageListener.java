/*
 * Image-load callback holding the MediaWidget that creates it as its imageListener field. It is
 * given the path of each load that succeeds or fails.
 */
package com.tencent.qqmusic.common;

import com.tencent.qqmusic.image.ImageLoadListener;

	class WidgetImageListener implements ImageLoadListener
	{
		final MediaWidget widget;
		
		WidgetImageListener(MediaWidget received) {
			widget = received;
		}
		
		@Override
		public void onLoadFailed(String path) {}

		@Override
		public void onLoadSuccess(String path) {}
	}
