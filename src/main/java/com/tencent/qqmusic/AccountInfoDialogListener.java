/*
 * Handles a dialog button press by telling the summary screen the dialog was confirmed and then
 * closing that screen, whichever button index arrives.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class AccountInfoDialogListener implements DialogInterface.OnClickListener {
    final AccountInfoSummary summary;

    AccountInfoDialogListener(AccountInfoSummary accountinfosummary) {
        summary = accountinfosummary;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        summary.onDialogConfirmed();
        summary.finish();
    }
}
