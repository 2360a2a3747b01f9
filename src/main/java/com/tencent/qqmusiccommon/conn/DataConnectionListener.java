/*
 * Watches the phone's data connection for the service. When a data connection comes up and the
 * network type differs from the one last stored on the service, it stores the new type and shows
 * one of two toast messages, depending on whether the type equals 1024.
 */
package com.tencent.qqmusiccommon.conn;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.common.conn.ApnManager;

class DataConnectionListener extends PhoneStateListener
{
	final ConnectionService service;
	DataConnectionListener(ConnectionService service){
		this.service = service;
	}
	@Override
	public void onDataConnectionStateChanged(int state)
	{
		// Only DATA_CONNECTED is handled; all other states are ignored.
		switch (state)
		{
			case TelephonyManager.DATA_CONNECTED:
				int newType = ApnManager.getNetWorkType(service.getApplicationContext());
				// The toast appears only when the type changes, so reconnecting on the same
				// network shows nothing.
				if (service.networkType != newType)
				{
					service.networkType = newType;
					if(service.networkType == 1024){
						service.toast.setText(Resource.getString(2131492898));
					}
					else{
						service.toast.setText(Resource.getString(2131492899));
					}
					service.toast.show();
				}
				break;
		}

	}

}
