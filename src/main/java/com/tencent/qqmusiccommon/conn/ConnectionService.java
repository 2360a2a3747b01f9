/*
 * Android service that components bind to for an IConnectionService binder, which is built in the
 * constructor. While it exists, it registers receivers for media mount and eject, the player's
 * exit broadcast, and screen on and off, plus a telephony listener. onDestroy removes these
 * registrations. It also hands out increasing sequence numbers.
 */
package com.tencent.qqmusiccommon.conn;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.common.conn.IConnectionService;
import com.tencent.qqmusiccommon.common.util.MusicLog;

public class ConnectionService extends Service {

    private static final String TAG = "ConnectionService";

	private TelephonyManager telephonyManager;

	private PhoneStateListener phoneStateListener;

	Handler handler;

	Toast toast;

	int networkType;

	private int sequence;

	/**
	 * Each helper object receives this service as an argument; the binder returned by onBind is
	 * created once per service instance.
	 */
	public ConnectionService() {
		mediaReceiver = null;
		screenReceiver = new ScreenStateReceiver(this);
		handler = new ServiceStopHandler(this);
		phoneStateListener = new DataConnectionListener(this);
		sequence = 0;
		binder = new ConnectionServiceBinder(this);
        MusicLog.i(TAG,"new ConnectionService");
	}

	public void onRebind(Intent intent) {
        MusicLog.i(TAG, "[ConnectionService]onRebind");
	}

	/**
	 * Returning true makes the system call onRebind, not onBind, when clients bind again after all
	 * of them have unbound.
	 */
	public boolean onUnbind(Intent intent) {
		MusicLog.i(TAG, "[ConnectionService]onUnbind");
		return true;
	}

	@Override
	public void onCreate() {
        MusicLog.i(TAG, "[ConnectionService]onCreate");
		super.onCreate();
		toast = Toast.makeText(this, "", 1000);
		toast.setGravity(0, 0, 0);
		networkType = ApnManager.getNetWorkType(getApplicationContext());
		if (mediaReceiver == null) {
			mediaReceiver = new ConnectionMediaReceiver(this);
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentfilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// With a data scheme in the filter, only intents carrying a file: URI match, so the
			// data-less SERVICE_EXIT gets a filter of its own.
			intentfilter.addDataScheme("file");
			// One receiver object is registered for both filters, so the single unregisterReceiver
			// in onDestroy removes both registrations.
			registerReceiver(mediaReceiver, intentfilter);
			registerReceiver(mediaReceiver, new IntentFilter(QQPlayerService.SERVICE_EXIT));
		}
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) getSystemService("phone");
			// listen for data connection state changes
			telephonyManager.listen(phoneStateListener, 64);
		}
		IntentFilter screenfilter = new IntentFilter();
		screenfilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenfilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, screenfilter);
	}

	@Override
	public void onDestroy() {
		if (mediaReceiver != null) {
			unregisterReceiver(mediaReceiver);
			mediaReceiver = null;
		}
		// The screen receiver is registered without a guard in onCreate, so it is unregistered
		// here without one.
		unregisterReceiver(screenReceiver);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			telephonyManager = null;
		}
		super.onDestroy();
	}

	public IBinder onBind(Intent intent) {
		return binder;
	}

	final void onMediaChanged() {
	}

	final void onScreenChanged() {
	}

	/**
	 * Synchronized, so concurrent binder calls never get the same number. Values run from 1 to
	 * Integer.MAX_VALUE; once the counter reaches MAX_VALUE it resets, and the next call returns
	 * 1.
	 */
	final synchronized int nextSequence() {
		if (sequence >= 0x7fffffff) {
			sequence = 0;
		}
		return (++sequence);
	}

	private final IConnectionService.Stub binder;
	private BroadcastReceiver mediaReceiver;
	private final BroadcastReceiver screenReceiver;

}
