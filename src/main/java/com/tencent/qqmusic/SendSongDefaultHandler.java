/*
 * Handler for SendSongActivity that acts on no message code; every message is passed to the base
 * Handler implementation.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

class SendSongDefaultHandler extends Handler {

    SendSongDefaultHandler(SendSongActivity sendsongactivity) {
        super();
        activity = sendsongactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                super.handleMessage(message);
                break;
        }
    }

    final SendSongActivity activity;
}
