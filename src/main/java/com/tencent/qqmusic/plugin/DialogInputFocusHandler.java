package com.tencent.qqmusic.plugin;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

class DialogInputFocusHandler extends Handler {

    final QqDialog dialog;

    DialogInputFocusHandler(QqDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000: {
                final EditText edit = ((EditText) dialog.findViewById(dialog.inputId));
                edit.requestFocus();
                dialog.inputMethodManager.showSoftInput(edit, 0);
                break;
            }
        }
    }

}
