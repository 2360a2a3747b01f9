/*
 * Timer job that, when it fires, has the manager broadcast EXIT_NOW for type 101 or the
 * cancel-dialog action for type 100; other types do nothing.
 */
package com.tencent.qqmusiccommon.autoclose;

import java.util.TimerTask;

/**
 * 定时退出TimerTask类
 */
class AutoCloseTask extends TimerTask {
	int type;
	final AutoCloseManager manager;
	public AutoCloseTask(AutoCloseManager manager, int type) {
		this.manager = manager;
		this.type = type;
	}

	@Override
	public void run() {
		if (type == 101) {
			manager.sendBroadcast(AutoCloseManager.EXIT_NOW);
		} else if (type == 100) {
			manager.sendBroadcast(AutoCloseManager.SHOW_AUTOCLOSECANCEL_DIALOG);
		}
	}
}
