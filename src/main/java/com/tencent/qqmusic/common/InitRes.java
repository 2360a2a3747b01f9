package com.tencent.qqmusic.common;

import android.content.Context;

import com.tencent.qqmusiccommon.MediaAppWidgetProvider;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;

/**
 * Static startup hooks. The init* resource methods are empty, so init() changes nothing.
 */
public class InitRes {
	/** [方法]　初始资源 [入参]　无 [出参]　无 [返回]　无 */
	public static void init() {
		initDrawable();
		initId();
		initLayout();
		initAnim();
		initColor();
		initDimen();
	}
	
	/** [方法]　初始其他 [入参]　无 [出参]　无 [返回]　无 */
	public static void init2() {
		// Installs the template objects that the player service and the song download manager use
		// to build their notifications, and the player widget's drawing template.
		QQPlayerService.setStatusNotificationTemplate(new StatusNotificationGenerator());
		DownloadManager_Songs.getInstance().setNotificationTemplate(new DownloadNotificationGenerator());
		MediaAppWidgetProvider.getInstance().setWidgetTemplate(new MediaWidget());
	}
	
	/** [方法]　初始drawable资源 [入参]　无 [出参]　无 [返回]　无 */
	public static void initDrawable() {}
	
	/** [方法]　初始id资源 [入参]　无 [出参]　无 [返回]　无 */
	public static void initId() {}
	
	/** [方法]　初始layout资源 [入参]　无 [出参]　无 [返回]　无 */
	public static void initLayout() {}
	
	/** [方法]　初始anim资源 [入参]　无 [出参]　无 [返回]　无 */
	public static void initAnim() {}
	
	/** [方法]　初始颜色资源 [入参]　无 [出参]　无 [返回]　无 */
	public static void initColor() {}
	
	/** [方法]　初始dimen资源 [入参]　无 [出参]　无 [返回]　无 */
	public static void initDimen() {}
	
	public static void initDownloadNotification(Context context) {}
}
