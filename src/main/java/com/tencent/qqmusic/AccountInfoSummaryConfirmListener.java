/*
 * Dialog button handler that asks the owning account summary screen to start signing in, whatever
 * button index it receives.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class AccountInfoSummaryConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    AccountInfoSummaryConfirmListener(AccountInfoSummary account_info_summary)
    {
        super();
        summary = account_info_summary;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        summary.startSignIn();
    }

    final AccountInfoSummary summary;
}
