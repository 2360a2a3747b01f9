package com.tencent.qqmusic.ui;

/**
 * Marker types for the screens' menus: ModelActivity implements both, one for the options menu and
 * one for the pop (context) menu.
 */
public class QQMusicMenuUtil {
	public interface OptionMenuDef {
	}

	public interface PopMenuDef {
	}
}
