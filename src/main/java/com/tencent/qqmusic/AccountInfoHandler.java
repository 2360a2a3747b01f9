/*
 * Handles messages for an AccountInfoSummary screen: what 1 marks the account-info fetch as
 * cancelled, and what 2 shows the fetched uin and dismisses dialog 3. Because dispatchMessage is
 * overridden, a Message's own callback and handleMessage are never run.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

class AccountInfoHandler extends Handler
{

	AccountInfoHandler(AccountInfoSummary accountinfosummary)
	{
		super();
		activity = accountinfosummary;
	}

	@Override
	public void dispatchMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			activity.ssoFetchCancelled = true;
			break;

		case 2:
			// The uin is shown only when it is longer than four characters. A uin that
			// Long.valueOf cannot parse leaves SSO_uin unchanged. Dialog 3 is dismissed whether or
			// not the uin was shown.
			if (activity.statusView != null && activity.ssoAccountInfo.uin != null && activity.ssoAccountInfo.uin.length() > 4)
			{
				activity.statusView.setText(activity.ssoAccountInfo.uin);
				try
				{
					AccountInfoSummary.SSO_uin = Long.valueOf(activity.ssoAccountInfo.uin);
				}
				catch (Exception exception) { }
			}
			activity.dismissDialog(3);
			break;
		}
	}

	final AccountInfoSummary activity;
}
