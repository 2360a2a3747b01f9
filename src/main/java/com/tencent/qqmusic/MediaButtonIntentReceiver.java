/*
 * Turns headphone-unplug and media-button broadcasts into command intents for QQPlayerService.
 * Audio becoming noisy always sends "pause". A media key is mapped to a command unless the phone
 * is ringing or in a call. Static fields track the pressed state and the last click time so that
 * held-key repeats are not resent and a quick second headset-hook press becomes "next". Commands
 * reach the service only when AppConfig.mIsLogin is set, and in that case the broadcast is also
 * aborted.
 */
package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    private static final boolean LONG_PRESS_START_ENABLED = false;
    /**
     * True between a key's first ACTION_DOWN and its ACTION_UP. It is static so the press state
     * persists between broadcasts whichever receiver instance handles them.
     */
    private static boolean mDown = false;
    private static boolean mLaunched = false;
    /**
     * Event time of the last press that sent a command, or 0 right after a double-click. For
     * example, a down at 5000 sends its command and stores 5000, and a headset-hook down at 5200
     * is 200 ms later, so it sends "next" and resets this to 0.
     */
    private static long mLastClickTime = 0;
    private static final int LONG_PRESS_DELAY = 1000;
    private static final int MSG_LONGPRESS_TIMEOUT = 1;
    private boolean mAbortFallback = false;
    private static Handler mHandler = new MediaButtonHandler();
    static final String TAG = MediaButtonIntentReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            Intent sIntent = new Intent(context, QQPlayerService.class);
            sIntent.setAction(QQPlayerService.SERVICECMD);
            sIntent.putExtra("command", "pause");
            context.startService(sIntent);
        } else if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            MusicLog.i(TAG, "receive ACTION_MEDIA_BUTTON");
            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return;
            }
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);  
            // Returning here also skips abortBroadcast, so during a ringing or active call the key
            // event goes on to other receivers.
            int state = tm.getCallState();
            Log.i(TAG,"phone state"+state);
            if ((state == TelephonyManager.CALL_STATE_RINGING)||(state == TelephonyManager.CALL_STATE_OFFHOOK))
            {
                return ;
            }
            int keycode = event.getKeyCode();
            int action2 = event.getAction();
            long eventtime = event.getEventTime();
            Log.i(TAG, "keycode=" + keycode);
            Log.i(TAG, "action=" + action2);
            // Keycodes not listed below leave command null, so the event is ignored and not
            // aborted.
            String command = null;
            switch (keycode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    command = "togglepause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    command = "stop";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    command = "next";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    command = "previous";
                    break;
            }

            if (command != null) {
                if (action2 == KeyEvent.ACTION_DOWN) {

                    // A repeated ACTION_DOWN from a held key sends no command. Only toggle-pause
                    // held past LONG_PRESS_DELAY posts the long-press message, for example with
                    // the last click at 5000 and a repeat at 6100 (1100 > 1000). Each later repeat
                    // posts it again.
                    if (mDown) {
                        if ("togglepause".equals(command) && mLastClickTime != 0
                                && (eventtime - mLastClickTime) > LONG_PRESS_DELAY) {
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_LONGPRESS_TIMEOUT,
                                    context));
                            }
                    } else {
                        Intent mIntent = new Intent(context, QQPlayerService.class);
                        mIntent.setAction(QQPlayerService.SERVICECMD);
                        // A double-click is measured from the last stored click time of any
                        // command key, not only from a previous hook press.
                        if (keycode == KeyEvent.KEYCODE_HEADSETHOOK
                                && (eventtime - mLastClickTime < 300)) {
                            mIntent.putExtra("command", "next");
                            // only start the service when logged in
                            if (AppConfig.mIsLogin)
                                context.startService(mIntent);
                            // Resetting to 0 keeps a third quick press from counting as another
                            // double-click.
                            mLastClickTime = 0;
                        } else {
                            mIntent.putExtra("command", command);
                            // only start the service when logged in
                            if (AppConfig.mIsLogin)
                                context.startService(mIntent);
                            mLastClickTime = eventtime;
                            }
                        mLaunched = false;
                        mDown = true;
                    }
                } else {
                    // Key up cancels any pending long-press message and ends the press.
                    mHandler.removeMessages(MSG_LONGPRESS_TIMEOUT);
                    mDown = false;
                }
                // abort the broadcast only when logged in or when the fallback flag is set
                if (AppConfig.mIsLogin)
                    abortBroadcast();
                else if (mAbortFallback) {
                    abortBroadcast();
                }
            }
        }
    }
}
