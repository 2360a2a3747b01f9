/*
 * Downloads one resource to a local file in ranged chunks, resuming after whatever bytes the file
 * already holds. Each request asks for the next range, and the reply's Content-Range or
 * Content-Length sets the total size. Bytes are appended until the total is reached, the task is
 * cancelled, or three attempts in a row fail to add data. Progress and the final outcome go to a
 * remote ISplitCallbackListener together with an extras bundle. The task then removes itself from
 * ConnectionServiceHelper.
 */
package com.tencent.qqmusiccommon.conn;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.common.conn.HttpHeader;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.session.SessionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;

public class SplitTask extends ConnectTask implements HttpHeader.Resp
{
	private static final String TAG = "SplitTask";
	/**
	 * Bytes written to the file so far; it is also the offset where the next range starts.
	 */
	private long downloadedSize;
	/**
	 * Full resource size from the last response; it stays -1 or 0 when no usable size was
	 * reported, and then the download never counts as complete.
	 */
	private long totalSize;
	private ISplitCallbackListener callback;
	/**
	 * A copy of the request's extras plus its index, passed with every callback so the listener
	 * can tell tasks apart.
	 */
	private Bundle extras;
	private RequestMsg request;
	private Context context;
	private String filePath;
	/**
	 * The exact IOException message that is mapped to result code -6 instead of the generic -2.
	 */
	private final static String detailMessage_fullstore = "No space left on device";

	protected SplitTask(Context context, RequestMsg req, String path, ISplitCallbackListener cb)
	{
		request = req;
		callback = cb;
		extras = new Bundle();
		if (req.getExtras() != null)
		{
			extras.putAll(req.getExtras());
		}
		extras.putInt("index", req.getIndex());
		this.context = context;
		filePath = path;
	}

	/**
	 * Each callback wrapper skips a null listener and logs a RemoteException, so a dead remote
	 * listener never aborts the download.
	 */
	@Override
	public void reportProgress(int state)
	{

		if (callback != null)
		{
			try
			{
				callback.handleState(state);
			}
			catch (RemoteException e)
			{
				MusicLog.e(TAG, e);
			}
		}
	}
	
	private void notifyProgress(long progress, long total){
		if (callback != null)
		{
			try
			{
				callback.onDownloading(extras, progress, total);
			}
			catch (RemoteException e)
			{
				MusicLog.e(TAG, e);
			}
		}
	}
	private void notifySuccess(int state){
		if (callback != null)
		{
			try
			{
				callback.onFinish(state, extras);
			}
			catch (RemoteException e)
			{
				MusicLog.e(TAG, e);
			}
		}
	}
	private void notifyFailure(int state){
		if (callback != null)
		{
			try
			{
				callback.onUnFinish(state, extras);
			}
			catch (RemoteException e)
			{
				MusicLog.e(TAG, e);
			}
		}
	}

	/**
	 * Requires both counts to be positive; for example, 0 of 0 bytes is not complete, while
	 * 5000000 of 5000000 is.
	 */
	private boolean isDownloadComplete()
	{
		return downloadedSize > 0 && totalSize > 0 && downloadedSize >= totalSize;
	}

	@Override
	public void run()
	{
		int retryCounts;
		try
		{
			// Runs the download at Android's background thread priority.
			android.os.Process.setThreadPriority(10);
			PowerManager.WakeLock wakeLock = null;
			try
			{
				// A partial wake lock keeps the CPU running while the download is in progress; if
				// it cannot be taken, the download still goes ahead.
				PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
				wakeLock.acquire();
			}
			catch (Exception e)
			{
				MusicLog.e(TAG, e);
			}
			InputStream inputStream = null;
			RandomAccessFile randomAccessFile;
			try
			{
				// Everything up to and including the last '/' is treated as the directory; for
				// example, "/a/b/song.tmp" gives "/a/b/".
				String dir = filePath.substring(0, filePath.lastIndexOf('/') + 1);
				File saveFileDir = new File(dir);
				if (!saveFileDir.exists())
				{
					saveFileDir.mkdirs();
				}
				File file = new File(filePath);
				boolean fileExists = file.exists();
				if (!fileExists)
				{
					fileExists = file.createNewFile();
				}
				// If the file could be neither found nor created, randomAccessFile stays null and
				// no request is made.
				if (fileExists)
				{
					// resume after the bytes already on disk
					downloadedSize = file.length();
					randomAccessFile = new RandomAccessFile(file, "rw");
					randomAccessFile.seek(downloadedSize);
				}
				else
				{
					randomAccessFile = null;
				}

			}
			catch (FileNotFoundException ex)
			{
				MusicLog.e(TAG, ex);
				randomAccessFile = null;
			}
			catch (IOException ex)
			{
				MusicLog.e(TAG, ex);
				randomAccessFile = null;
			}

			// Without a request or an open file the loop is skipped, and the task ends through the
			// failure branch below.
			if (request != null && randomAccessFile != null)
			{
				setRangeHeader(downloadedSize);
				// Requests are sent only when the session has not marked the IP as unsupported, or
				// when this request explicitly allows it; otherwise the result code is -2.
				if ((!SessionManager.unsupportedIp) || request.allowUnsupportedIp)
				{
					retryCounts = 0;
					// Ends on completion, on cancel (running false), or after 3 attempts in a row
					// that received no bytes.
					while (running && retryCounts < 3 && !isDownloadComplete())
					{
						// The counter goes up before every attempt, including one where
						// openConnection returns null.
						retryCounts++;
						try
						{
							HttpURLConnection conn = openConnection(request);
							if (conn != null)
							{
								reportProgress(12);
								int responseCode = 0;
								resultCode = responseCode;
								if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && downloadedSize > 0)
								{
									// the range was ignored: the body starts at byte 0
									randomAccessFile.setLength(0);
									downloadedSize = 0;
								}
								// A header such as "bytes 0-102400/5000000" gives a total of
								// 5000000; with no such header, Content-Length is used, which is
								// -1 when it is unknown.
								String contentRange = conn.getHeaderField("Content-Range");
								if (contentRange != null)
								{
									totalSize = parseTotalLength(contentRange);
								}
								else
								{
									totalSize = conn.getContentLength();
								}

								// Each attempt opens a new connection, so the previous attempt's
								// stream is closed before it is replaced.
								if (inputStream != null)
								{
									inputStream.close();
								}
								inputStream = conn.getInputStream();
								reportProgress(13);
								// The starting offset is recorded so the check after the read can
								// tell whether this attempt added any bytes.
								long startSize = downloadedSize;
								int len = 0;
								byte[] buffer = new byte[8192];
								// Reading stops as soon as running turns false, which leaves a
								// partial file that a later run can resume.
								while ((len = inputStream.read(buffer)) > 0 && running)
								{
									if (randomAccessFile != null)
									{
										randomAccessFile.write(buffer, 0, len);
										downloadedSize += len;
									}
									notifyProgress(downloadedSize, totalSize);
								}
								// The retry counter is reset only when this attempt made progress;
								// three attempts in a row with no progress end the loop.
								if (!isDownloadComplete() && running && downloadedSize > startSize)
								{
									// chunk finished: request the next range
									retryCounts = 0;
									setRangeHeader(downloadedSize);
								}

							}
						}
						catch (ClientProtocolException e)
						{
							MusicLog.e(TAG, e);
							resultCode = -2;
						}
						catch (SocketTimeoutException ex)
						{
							MusicLog.e(TAG, ex);
							resultCode = -1;
						}
						catch (IOException ex)
						{
							MusicLog.e(TAG, ex);
							String detailMessage = ex.getMessage();
							// A full disk is recognised only by this exact message text.
							if (detailMessage != null && detailMessage.equals(detailMessage_fullstore))
							{
								resultCode = -6;
							}
							else
							{
								resultCode = -2;
							}
						}
						catch (Exception ex){
							MusicLog.e(TAG, ex);
							resultCode = -2;
						}
					}
				}
				else
				{
					resultCode = -2;
				}
			}

			try
			{
				if (randomAccessFile != null)
				{
					randomAccessFile.close();
				}
			}
			catch (IOException ex)
			{
				MusicLog.e(TAG, ex);
			}

			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
			}
			catch (IOException ex)
			{

			}
			// The wake lock is released only after both streams have been closed.
			if (wakeLock != null)
			{
				wakeLock.release();
			}
			// Completion wins even if the task was cancelled; a task that is still running reports
			// its last resultCode, and a cancelled one reports -5.
			if (isDownloadComplete())
			{
				notifySuccess(0);
			}
			else if (running)
			{
				notifyFailure(resultCode);
			}
			else
			{

				notifyFailure(-5);
			}
			// The task leaves the helper on every path that gets this far, whether it succeeded or
			// failed.
			ConnectionServiceHelper.getInstance().removeTask(this);
		}
		catch (Exception ex)
		{
			MusicLog.e(TAG, ex);
		}
	}
	/**
	 * Each chunk is 1024000 bytes on Wi-Fi and 102400 otherwise; for example, pos 0 on Wi-Fi gives
	 * "bytes=0-1024000".
	 */
	private void setRangeHeader(long pos){
		int size = ApnManager.isWifiNetWork() ? 1024000 : 102400;
		
		MusicLog.e(TAG,"rainge=bytes="+pos+"-"+ (size + pos));
		request.setHeader("Range", "bytes=" + pos + "-" + (size + pos));
	}

	/**
	 * Takes the text after the last '/' as the total; a non-numeric tail such as "*" gives -1.
	 */
	private long parseTotalLength(String contentRange)
	{
		int pos = contentRange.lastIndexOf('/') + 1;
		if (pos != -1)
		{
			try
			{
				return Long.parseLong(contentRange.substring(pos));
			}
			catch (Exception e)
			{
				return -1;
			}
		}
		return -1;
	}
}
