/*
 * Base thread for one network task. It holds the task id, the running flag, and the result and
 * HTTP status codes that subclasses read after calling openConnection from their run method.
 * openConnection builds the URL, picks a direct or proxied HttpURLConnection, applies headers and
 * method-specific settings, and writes any POST body. It then either returns the open connection
 * or disconnects and returns null. cancel and execute tie the task to ConnectionServiceHelper,
 * which starts or drops it, and equality rests on taskId alone.
 */
package com.tencent.qqmusiccommon.conn;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.common.conn.ConnectionListener;
import com.tencent.qqmusiccommon.common.conn.HttpHeader;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.protocol.XmlPackUtil;
import com.tencent.qqmusiccommon.session.SessionManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <br>
 * 类描述：网络连接的基类
 * <br>
 * 功能详细描述：网络连接的基类，
 * 封装了基本的网络功能（setTaskId/reportProgress/cancel/execute/openConnection）
 * 本类主要负责网络连接，http请求头的组装，在生成真实httprequest后，
 *          交由子类完成具体的读取工作
 * <br>
 * 类名：com.tencent.qqmusiccommon.conn.ConnectTask <br>
 * 
 * 
 */
public class ConnectTask extends Thread implements ConnectionListener,
		HttpHeader.Req {

	public static final String TAG = "ConnectTask";

	/*------------------------------------
	 * WAP代理网关配置
	 -------------------------------------*/
    private static final String CMWAP = "http://10.0.0.172:80";

	private int taskId;

	/**
	 * Starts at -2. It is overwritten by openConnection's status mapping, by -2 on a filtered
	 * content type, or by -5 on cancel.
	 */
	public int resultCode = -2;

	/**
	 * Raw HTTP status from the last openConnection call, kept even when the connection is returned
	 * as null.
	 */
	public int responseCode;

	private final String scheme;

	/** 任务是否可执行标志，true=执行，false不执行 */
	protected volatile boolean running;

	protected ConnectTask() {
		scheme = "http://";
		running = true;
	}

	/****************************************************************
	 * [Method] setTaskId() <br>
	 * [Summary] 设置taskId <br>
	 * [Returns] [Remarks] <br>
	 ***************************************************************/
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	/****************************************************************
	 * [Method] getTaskId() <br>
	 * [Summary] 获取TaskId <br>
	 * [Returns] [Remarks] <br>
	 ***************************************************************/
	public int getTaskId() {
		return taskId;
	}

	/****************************************************************
	 * [Method] reportProgress() <br>
	 * [Summary] 报告进度 <br>
	 * [Returns] [Remarks] <br>
	 ***************************************************************/
	public void reportProgress(int progress) {

	}

	/****************************************************************
	 * [Method] cancel() <br>
	 * [Summary] 任务取消 <br>
	 * [Returns] [Remarks] <br>
	 ***************************************************************/
	public void cancel() {
		// This does not interrupt I/O in progress; a subclass sees the cleared flag only at its
		// next check of running.
		resultCode = -5;
		running = false;
	}

	/****************************************************************
	 * [Method] execute() <br>
	 * [Summary] 开始执行 <br>
	 * [Returns] [Remarks] <br>
	 ***************************************************************/
	public void execute() {
		// A task cancelled before it started is never run; it is only removed from the helper's
		// map. Thread.start may be called only once, so execute must not be repeated on one task.
		if (running) {
			start();
		} else {
			ConnectionServiceHelper.getInstance().removeTask(this);
		}
	}

	/****************************************************************
	 * [Method] openConnection()
	 * <br> [Summary] 根据request参数生成http请求
	 * <br> [Returns] [Remarks] 1、拼接url 2、取出代理信息，生成HttpUrlConnection
	 * 3、设置http的通讯参数，如果是post请求，按需生成xml包，将内容放入数据流 4、获得responseCode
	 ***************************************************************/
	protected HttpURLConnection openConnection(RequestMsg request)
			throws IOException {
		HttpURLConnection httpResponse = null;
		// 当前IP不受支持时，只放行允许的请求
		if (SessionManager.unsupportedIp && !request.allowUnsupportedIp) {
			// In CommuTask this becomes result code -2, like any other network failure.
			throw new IOException();
		}
		reportProgress(10);
		String url = request.getUrl();

		// 拼接URL
		if (url.indexOf(scheme) == -1 && !url.startsWith("https://")) {
			url = scheme + url;
		}

		// 取出代理信息
		InetSocketAddress apn = ApnManager.getProxy();

		// 生成URL
		URL httpURL = new URL(url);
		// A null proxy address means a direct connection; otherwise all traffic goes through that
		// HTTP proxy.
		if (apn == null) {
			httpResponse = (HttpURLConnection) httpURL.openConnection();
		} else {
			Proxy proxy = new Proxy(Proxy.Type.HTTP, apn);
			httpResponse = (HttpURLConnection) httpURL.openConnection(proxy);
		}
		httpResponse.setRequestMethod(request.getMethod());
		httpResponse.setRequestProperty("Accept", "*/*");
		// These headers are applied after Accept, so an Accept entry in the map replaces the
		// default.
		HashMap<String, String> requestMsgHeaders = request.getHeaders();// 获得http请求头信息
		if (requestMsgHeaders != null) {
			Iterator<Map.Entry<String, String>> iterator = requestMsgHeaders
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> me = iterator.next();
				httpResponse.setRequestProperty(me.getKey(), me.getValue());
			}
		}


		// POST waits at most 60 s per read, while GET or any other method waits 120 s; only POST
		// sends a body.
		if (request.getMethod().equalsIgnoreCase("POST")) {
			httpResponse.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			httpResponse.setReadTimeout(60 * 1000);
			httpResponse.setDoInput(true);
			httpResponse.setDoOutput(true);
			httpResponse.connect();
			// Non-empty string content takes precedence over getPostData. With needXmlPack it is
			// first wrapped with the session user id, sid, app version and user id.
			String content = request.getContent();
			if (content != null && content.length() > 0) {
				if (request.needXmlPack) {
					content = XmlPackUtil.getXmlPack(content,
							SessionManager.getInstance().session.getUserId(),
							SessionManager.getInstance().session.getSid(),
							AppConfig.getAppVersion(),
							User.getInstance().getUserId());
				}
				String post_str = content;
				MusicLog.i(TAG, "post length:" + post_str.length());
				// getBytes uses the platform default charset, so non-ASCII content is encoded in
				// that charset.
				byte[] b = post_str.getBytes();
				DataOutputStream dops = new DataOutputStream(
						httpResponse.getOutputStream());
				dops.write(b);
				dops.flush();
				dops.close();
			} else {
				byte[] b = request.getPostData();
				if (b != null) {
					DataOutputStream dops = new DataOutputStream(
							httpResponse.getOutputStream());
					dops.write(b);
					dops.flush();
					dops.close();
				}
			}
		} else {
			httpResponse.setReadTimeout(120 * 1000);
			httpResponse.setDoInput(true);
			httpResponse.setRequestProperty("Connection", "Keep-Alive");
			httpResponse.connect();
		}

		// 发送http请求
		responseCode = httpResponse.getResponseCode();
		// Example mappings: 206 gives 0, 404 gives -4 and 503 gives -3. A 302 gives -2 and is then
		// dropped below, because it is neither 200 nor 206.
		resultCode = toResultCode(httpResponse.getResponseCode());
		// 接收http请求头信息，检测响应码&错误码
		if (responseCode == 200 || responseCode == 206) {
			
			// For 200 or 206, the response is still dropped with -2 when its content type contains
			// one of the three listed types, e.g. "text/html; charset=utf-8".
			String type=httpResponse.getContentType();
			if(type !=null){
				String lowerType = type.toLowerCase();
				if (lowerType != null) {
					int index = lowerType.indexOf("text/vnd.wap.wml");
					int index2 = lowerType.indexOf("application/vnd.wap.wmlc");
					int index3 = lowerType.indexOf("text/html");
					if (index != -1 || index2 != -1 || index3 != -1) {
						resultCode = -2;
						MusicLog.e(TAG, "mobile pay filter skip");
						httpResponse.disconnect();
						httpResponse = null;
					}
				}
			}
		} else {
			// Any status other than 200 and 206 returns null; for a 204, for example, resultCode
			// stays 0 even though null is returned.
			MusicLog.e(TAG, "error response code:" + responseCode);
			httpResponse.disconnect();
			httpResponse = null;
		}
		return httpResponse;
	}

	/****************************************************************
	 * [Method] createResponse() <br>
	 * [Summary] 根据请求参数,生成响应参数 <br>
	 * [Returns] [Remarks] <br>
	 ***************************************************************/
	public ResponseMsg createResponse(RequestMsg request) {
		// The response carries the request's index as its tag and the request's extras as its
		// args; a null request yields an empty response.
		ResponseMsg response = new ResponseMsg();
		if (request != null) {
			response.setRequestTag(request.getIndex());
			response.setRequestArgs(request.getExtras());
		}
		return response;
	}

	/****************************************************************
	 * [Method] toResultCode() <br>
	 * [Summary] 将http服务的响应码转化为processor里的错误码 <br>
	 * [Returns] [Remarks] <br>
	 ***************************************************************/
	public int toResultCode(int httpCode) {
		int result = 0;
		if (httpCode >= 200 && httpCode < 300) {
			result = 0;
		} else if (httpCode >= 400 && httpCode < 500) {
			result = -4;
		} else if (httpCode >= 500) {
			result = -3;
		} else {
			result = -2;
		}
		return result;
	}

	/****************************************************************
	 * [Method] equals()
	 * [Summary] 比较方法默认只是比较taskId是否相同
	 * [Returns]
	 * [Remarks]
	 ***************************************************************/
	@Override
	public boolean equals(Object o) {
		// Equality uses taskId alone, so two distinct tasks with the same id compare equal.
		if(o!=null && o instanceof ConnectTask){
			return this.taskId == ((ConnectTask)o).getTaskId();
		}
		return false;
	}
}
