// Stand-in for the vendor plugin SDK's network callback interface (implemented by plugin/ApkDownloadDialog).
package cs.httpeng;

import android.os.Bundle;

import com.qq.taf.jce.JceStruct;

public interface InetCallback {
	void netCallback(int key, JceStruct rsp, Bundle bundle);

	void netCallback(int key, Bundle bundle);

	void netFileProg(int key, int progress, int total);
}
