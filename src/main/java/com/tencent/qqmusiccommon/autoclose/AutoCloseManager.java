/*
 * Schedules an app exit by broadcast: scheduleClose queues two AutoCloseTask jobs on one Timer, a
 * warning ten seconds before the deadline and an exit at it, and each job sends its action through
 * sendBroadcast on the Timer thread. programStart must run first to store the context used for
 * sending.
 */
package com.tencent.qqmusiccommon.autoclose;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.util.Timer;

public class AutoCloseManager {

	private static final String TAG = "AutoCloseManager";
	private static AutoCloseManager mInstance = null;
    /**
     * Must match the literals 101 and 100 that AutoCloseTask.run tests.
     */
    private static final int CLOSE_TYPE = 101;
    private static final int CLOSE_TYPE_BEFORE= 100;
    private Timer timer;
    private static Context mContext;
    
    public static final String SHOW_AUTOCLOSECANCEL_DIALOG = "com.tencent.qqmusiccommon.showautoclosecanceldialog" + AppConfig.getAppName();
    public static final String EXIT_NOW = "com.tencent.qqmusiccommon.exitnow" + AppConfig.getAppName();
    private static final int delayTime = 1000*10;
	
	public  static synchronized AutoCloseManager getInstance() {
		if (mInstance == null) {
			mInstance = new AutoCloseManager();
			mInstance.setup();
		}
		return mInstance;
	}

	private AutoCloseManager() {
        timer= new Timer();
    }
	
	private void setup() {
		
	}
	
	public static void programStart(Context context)
	{
		mInstance=null;
		mContext=null;
		mContext=context;
	}

	/**
	 * 	发送广播
	 * @param action
	 */
    public void sendBroadcast(String action)
    {
        try {
            MusicLog.i("test", "sendBroadcast what="+action);
        	Intent intent = new Intent(action);
            mContext.sendBroadcast(intent);  
        } catch (Exception e) {
            MusicLog.e(TAG, e);
        }
    }

    public void cancelTimer()
    {
		if(timer != null) {
			// A cancelled Timer cannot take new tasks, so it is nulled and the next scheduleClose
			// builds another.
			timer.cancel();
			timer=null;
		}
    }

    /**
     * 启动定时关闭线程
     * @param delay
     */
    public void scheduleClose(long delay)
    {
    	if(timer==null){
    		timer = new Timer();
    	}
		// Example: delay 60000 queues the warning at 50000 ms and the exit at 60000 ms; a delay
		// under 10000 makes this first delay negative, which Timer.schedule rejects with
		// IllegalArgumentException.
		timer.schedule(new AutoCloseTask(this,CLOSE_TYPE_BEFORE), delay - delayTime);
		timer.schedule(new AutoCloseTask(this,CLOSE_TYPE), delay);
    }
}
