// Stand-in for the Tencent Mobile Security SDK's service base class (extended by plugin/SecureService):
// a plain Service with no behaviour of its own (onCreate/onStart are Service's).
package com.tencent.tmsecure.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TMSService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
