/*
 * Keeps the send screen's counter in step with the message. After each edit it shows how many
 * characters remain, or how far the text is over maxLength, along with a warning hint and
 * background.
 */
package com.tencent.qqmusic;

import android.text.Editable;
import android.text.TextWatcher;

class SendSongTextWatcher implements TextWatcher {
    private CharSequence lastText;
    final SendSongActivity activity;

    SendSongTextWatcher(SendSongActivity sendsongactivity) {
        activity = sendsongactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: maxLength 140 with 150 characters gives i of -10, so the else branch shows 10.
        int i = activity.maxLength - editable.length();
        if (i >= 0) {
            activity.remainingView.setText((new StringBuilder()).append("").append(i).toString());
            activity.hintView.setText(activity.getResources().getString(0x7f0c011c));
            // Clearing the background undoes the warning background set while the text was too
            // long.
            activity.remainingView.setBackgroundDrawable(null);
        } else {
            activity.remainingView.setText((new StringBuilder()).append("").append(-i).toString());
            activity.hintView.setText(activity.getResources().getString(0x7f0c011d));
            activity.remainingView.setBackgroundResource(0x7f09001e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        lastText = charsequence;
    }
}
