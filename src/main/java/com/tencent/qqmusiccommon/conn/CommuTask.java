/*
 * Runs one HTTP exchange on its own background thread. run asks the ConnectTask base to open the
 * connection, reads the whole body into memory, inflates it when it carries the '@' marker, and
 * passes the result code and ResponseMsg to the callback. Up to three attempts are made while the
 * task is still running. resultCode and responseCode are base-class fields that openConnection
 * sets and run then reports. Once the callback has been told, the task removes itself from
 * ConnectionServiceHelper.
 */
package com.tencent.qqmusiccommon.conn;

import android.os.RemoteException;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.GZIP;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.client.ClientProtocolException;

/**
 * 通讯任务：发送请求，读取响应数据并回调结果
 */
public class CommuTask extends ConnectTask {

	private static final String TAG = "CommuTask";

	private RequestMsg request;
	private ICallbackListener callback;

	/**
	 * Either argument may be null. A null request skips the network and reports the default result
	 * code -2 with an empty response, and a null callback silences both progress and result.
	 */
	public CommuTask(RequestMsg request, ICallbackListener callback) {
        super();
        this.request = request;
        this.callback = callback;
    }

	@Override
	public void run() {
		try {
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			ResponseMsg response = createResponse(request);
			if (request != null) {
				HttpURLConnection httpResponse = null;
				boolean success = false;
				ByteArrayOutputStream baFromBody = null;
				InputStream inputStream = null;
				// 最多尝试3次
				for (int retry = 0; running && retry < 3 && !success; retry++) {
					try {
						httpResponse = openConnection(request);
						if (httpResponse != null) {
							response.setResponseCode(responseCode);
							reportProgress(12);
							// Any non-null connection counts as success, so the loop ends after
							// this attempt even if reading the body throws later; the catch then
							// sets -2.
							success = true;
							resultCode = 0;
							// getContentLength returns -1 when the server declares no length,
							// which turns off the early break below.
							int currentContentLength = httpResponse
									.getContentLength();
							inputStream = httpResponse.getInputStream();
							baFromBody = new ByteArrayOutputStream();
							reportProgress(13);
							final int bufSize = 8192;
							byte[] buf = new byte[bufSize];
							int cl;
							int nTotalRead = 0;
							MusicLog.i(TAG, "start read data="+currentContentLength);
							// Reading stops at end of stream or once the byte count reaches the
							// declared content length, when one is declared.
							while ((cl = inputStream.read(buf)) > 0) {
								if (cl > 0) {
									nTotalRead += cl;
									baFromBody.write(buf, 0, cl);
								}
								if (currentContentLength > 0 && nTotalRead >= currentContentLength) {
									break;
								}
							}
							MusicLog.i(TAG, "end1 read data!!");
							baFromBody.flush();
							MusicLog.i(TAG, "end2 read data!!");
							byte[] bytesFromBody = baFromBody.toByteArray();
							reportProgress(14);
							bytesFromBody = decompress(bytesFromBody);
							response.setData(bytesFromBody);
						} else {
							try {
								Thread.sleep(200);
							} catch (Exception e) {
							}
						}
					} catch (ClientProtocolException e) {
						resultCode = -2;
						MusicLog.e(TAG, e);
					} catch (IOException e) {
						resultCode = -2;
						MusicLog.e(TAG, e);
					} catch (Exception e) {
						MusicLog.e(TAG, e);
						resultCode = -2;
					} finally {
						if (baFromBody != null) {
							try {
								baFromBody.close();
							} catch (IOException e) {
							}
							baFromBody = null;
						}
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
							}
							inputStream = null;
						}
						if (httpResponse != null) {
							MusicLog.i(TAG, "httpResponse release!!!");
						}
					}
				}
			}
			// removeTask calls cancel, which overwrites resultCode with -5, so the callback must
			// be notified first.
			notifyResult(resultCode, response);
			ConnectionServiceHelper.getInstance().removeTask(this);
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		}
	}

	/**
	 * Forwards the stage numbers 10, 12, 13 and 14, sent from openConnection and run, to the
	 * callback; a RemoteException from the binder call is logged and ignored.
	 */
	@Override
	public void reportProgress(int progress) {
		if (callback != null) {
			try {
				callback.handleState(progress);
			} catch (RemoteException e) {
				MusicLog.e(TAG, e);
			}
		}
	}

	private void notifyResult(int resultCode, ResponseMsg response) {
		if (callback != null) {
			try {
				callback.onResult(resultCode,response);
			} catch (Exception e) {
				MusicLog.e(TAG, e);
			}
		}
	}

	// 以'@'开头的数据从第5字节起为GZIP压缩内容
	private byte[] decompress(byte[] source) {
		// The bytes come back unchanged when inflation throws IOException, when the first byte is
		// not '@', or when there are five bytes or fewer; for example, a 3-byte body "@ab" passes
		// through as is.
		if (source != null) {
			if (source.length > 5 && source[0] == '@') {
				try {
					source = GZIP.inflateSyn(source, 5);
				} catch (IOException e) {
					MusicLog.e(TAG, e);
				}
			}
		}
		return source;
	}

}
